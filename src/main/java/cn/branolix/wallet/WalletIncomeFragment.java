/*
 * Shows three wallet record lists as pages of a ViewPager under a row of tabs, with one bottom
 * indicator image visible per page. onCreateFragmentView inflates the layout and keeps the three
 * indicators. onInitView keeps tab selection, indicator visibility and the current page in step,
 * whether the user swipes or taps. onGetData builds one StoneListFragment per page, each told
 * through its arguments which adapter class to use. onGetData sets the adapter on vPager, so
 * onInitView must have run first. Tab taps and drag starts also report statistics events.
 */
package cn.branolix.wallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.branolix.wallet.adapter.IncomeDetailsAdapter;
import cn.branolix.wallet.adapter.TabAdapter;
import cn.branolix.wallet.adapter.TransferredToAdapter;
import cn.branolix.wallet.adapter.TurnOutAdapter;
import cn.branolix.wallet.bean.StatisticBean;
import cn.branolix.wallet.ui.fragment.base.StoneListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包收益明细fragment
 */
public class WalletIncomeFragment extends BaseActionbarFragment {

  private TabAdapter mAdapter;
  private ViewPager vPager;
  /**
   * The indicators map to page indexes 0, 1 and 2, and only one of them is visible at a time.
   */
  private ImageView iv_bottom1;
  private ImageView iv_bottom2;
  private ImageView iv_bottom3;

  @Override
  protected void onInitActionBar() {
    super.onInitActionBar();
    setLeftVisibility(true);
    setTitle("收支明细");
  }

  @Override protected String getTitle() {
    return null;
  }

  @Override public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view =  inflater.inflate(R.layout.fragment_wallet_income, container, false);
    iv_bottom1 = (ImageView) view.findViewById(R.id.iv_bottom1);
    iv_bottom2 = (ImageView) view.findViewById(R.id.iv_bottom2);
    iv_bottom3 = (ImageView) view.findViewById(R.id.iv_bottom3);
    return view;
  }

  @Override protected void onInitView(final View view) {
    final ViewGroup vTabs = (ViewGroup) view.findViewById(R.id.find_tabs);
    // The first tab starts selected and only the first indicator is shown, to match page 0, which
    // the pager opens on.
    vTabs.getChildAt(0).setSelected(true);
    vPager = (ViewPager) view.findViewById(R.id.find_viewPager);
    iv_bottom1.setVisibility(View.VISIBLE);
    iv_bottom2.setVisibility(View.GONE);
    iv_bottom3.setVisibility(View.GONE);
    vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageSelected(int position) {
        // Only the tab at position is selected and all others are cleared, so a swipe moves the
        // highlight just as a tap does.
        for (int i = 0; i < vTabs.getChildCount(); i++) {
          if (i == position) {
            vTabs.getChildAt(i).setSelected(true);
          } else {
            vTabs.getChildAt(i).setSelected(false);
          }
        }
        // Positions above 2 leave the indicators unchanged, but onGetData builds only three pages.
        switch (position) {
          case 0:
            iv_bottom1.setVisibility(View.VISIBLE);
            iv_bottom2.setVisibility(View.GONE);
            iv_bottom3.setVisibility(View.GONE);
            break;
          case 1:
            iv_bottom1.setVisibility(View.GONE);
            iv_bottom2.setVisibility(View.VISIBLE);
            iv_bottom3.setVisibility(View.GONE);
            break;
          case 2:
            iv_bottom1.setVisibility(View.GONE);
            iv_bottom2.setVisibility(View.GONE);
            iv_bottom3.setVisibility(View.VISIBLE);
            break;
        }
      }

      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageScrollStateChanged(int state) {
        switch (state) {
          case ViewPager.SCROLL_STATE_DRAGGING:
            // This reports only when a drag starts, so the value names the page being left: page 0
            // sends "5" and any other page sends "6".
            String value = vPager.getCurrentItem()==0?"5":"6";
            StatisticBean.onEvent("28", value);
            break;
        }
      }
    });
    for (int i = 0; i < vTabs.getChildCount(); i++) {
      View v = vTabs.getChildAt(i);
      // Each listener captures its own final copy of i, so tab 2 always moves the pager to page 2.
      final int position = i;
      v.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Tab 1 reports event "29", while tabs 0 and 2 both report "30". The setCurrentItem call
          // then fires onPageSelected, which updates the tabs and indicators.
          if (position == 1) {
            StatisticBean.onEvent("29", "1");
          } else {
            StatisticBean.onEvent("30", "1");

          }
          vPager.setCurrentItem(position);

        }
      });
    }
  }

  @Override protected void onGetData() {
    // Page order must match tab order and the indicator switch: 0 is income details, 1 is
    // transferred in and 2 is turned out. Each page receives its adapter class under the
    // "LIST_ADAPTER" key.
    List<Fragment> data = new ArrayList<>();
    Fragment ft = new StoneListFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("LIST_ADAPTER", IncomeDetailsAdapter.class);
    ft.setArguments(bundle);
    data.add(ft);
    Fragment ft1 = new StoneListFragment();
    Bundle bundle1 = new Bundle();
    bundle1.putSerializable("LIST_ADAPTER", TransferredToAdapter.class);
    ft1.setArguments(bundle1);
    data.add(ft1);
    Fragment ft2 = new StoneListFragment();
    Bundle bundle2 = new Bundle();
    bundle2.putSerializable("LIST_ADAPTER", TurnOutAdapter.class);
    ft2.setArguments(bundle2);
    data.add(ft2);
    // The child fragment manager ties the pages to this fragment rather than to the activity.
    mAdapter = new TabAdapter(getChildFragmentManager(), data, this);
    vPager.setAdapter(mAdapter);
  }

}
