/*
 * Shows the ticket wallet as three tabs over a ViewPager, each page a StoneListFragment that its
 * LIST_ADAPTER argument points at one adapter class: available, used and expired tickets. Clicking
 * a tab sets the pager's current item, and each page change marks the matching tab as selected and
 * slides an indicator image under it. offset and currIndex are shared between onInitView and the
 * page listener. onGetData builds the pages and sets the adapter on vPager, so it needs the pager
 * found in onInitView. onResume refreshes the list on the page in view.
 */
package cn.branolix.wallet.ui.fragment;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.adapter.AbandonTicketAdapter;
import cn.branolix.wallet.adapter.AlreadyUsedTicketAdapter;
import cn.branolix.wallet.adapter.AvailableTicketAdapter;
import cn.branolix.wallet.adapter.TabAdapter;
import cn.branolix.wallet.ui.fragment.base.StoneListFragment;
import cn.branolix.wallet.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class TicketFragment extends BaseActionbarFragment {

    private TabAdapter mAdapter;
    private ViewPager vPager;
    private ImageView iv_bottom;
    /**
     * Left margin in pixels that centres the indicator inside one third of the screen width; set
     * once in onInitView.
     */
    private int offset;
    /**
     * Page the indicator currently sits under, 0 at start; the page listener reads it to choose
     * where the animation starts, then overwrites it.
     */
    private int currIndex;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket, container, false);
        iv_bottom = (ImageView) view.findViewById(R.id.iv_bottom);
        return view;
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setRightViewStatus(R.drawable.ticket_summer, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Skip.toWeb(mContext, "https://wallet.example/banklimit.html");

            }
        });
    }

    @Override
    protected void onInitView(View view) {
        super.onInitView(view);
        final ViewGroup vTabs = (ViewGroup) view.findViewById(R.id.find_tabs);
        // Tab 0 is marked selected to match the pager's first page before any page change fires;
        // the same call is made again at the end of this method.
        vTabs.getChildAt(0).setSelected(true);
        vPager = (ViewPager) view.findViewById(R.id.find_viewPager);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Starting x of the tab indicator, which is centred in its tab. With screenW 1080 and an
        // indicator image 240 wide this is (360 - 240) / 2 = 60.
        offset = (screenW / 3 - iv_bottom.getDrawable().getIntrinsicWidth()) / 2;
        // The matrix places the indicator image at offset before any page change; later moves are
        // TranslateAnimations applied to the view.
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        iv_bottom.setImageMatrix(matrix);
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // one and two are the indicator x positions for tabs 1 and 2, one and two tab
                // widths. With offset 60 and an image 240 wide they are 360 and 720.
                int one = offset * 2 + iv_bottom.getDrawable().getIntrinsicWidth();
                int two = one * 2;
                // Every tab child is visited, so only the child at position ends up selected and
                // any earlier selection is cleared.
                for (int i = 0; i < vTabs.getChildCount(); i++) {
                    if (i == position) {
                        vTabs.getChildAt(i).setSelected(true);
                    } else {
                        vTabs.getChildAt(i).setSelected(false);
                    }
                }

                Animation animation = null;
                // The animation depends on both the new page and currIndex. For example, with
                // offset 60 and one 360, going from page 0 to page 2 animates x from 60 to 720,
                // and going from page 2 back to page 0 animates from 720 to 0.
                switch (position) {
                    case 0:
                        if (currIndex == 1) {
                            animation = new TranslateAnimation(one, 0, 0, 0);
                        } else if (currIndex == 2) {
                            animation = new TranslateAnimation(two, 0, 0, 0);
                        }
                        break;
                    case 1:
                        if (currIndex == 0) {
                            animation = new TranslateAnimation(offset, one, 0, 0);
                        } else if (currIndex == 2) {
                            animation = new TranslateAnimation(two, one, 0, 0);
                        }
                        break;
                    case 2:
                        if (currIndex == 0) {
                            animation = new TranslateAnimation(offset, two, 0, 0);
                        } else if (currIndex == 1) {
                            animation = new TranslateAnimation(one, two, 0, 0);
                        }
                        break;
                }
                // Updated before the animation starts so the next page change animates from this
                // page.
                currIndex = position;
                // setFillAfter keeps the indicator at its end position once the 300 ms animation
                // finishes; without it the image would jump back to where it started.
                animation.setFillAfter(true);
                animation.setDuration(300);
                iv_bottom.startAnimation(animation);

            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Each listener captures its own index through the final local position; setCurrentItem
        // then changes the page, and the page listener moves the indicator.
        for (int i = 0; i < vTabs.getChildCount(); i++) {
            View v = vTabs.getChildAt(i);
            final int position = i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vPager.setCurrentItem(position);
                }
            });
        }

        vTabs.getChildAt(0).setSelected(true);
    }

    @Override
    protected void onGetData() {
        super.onGetData();
        // Pages are added as available, used, expired; this order has to match the order of the
        // tab children, since one index selects both.
        List<Fragment> data = new ArrayList<Fragment>();
        StoneListFragment ft = new StoneListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LIST_ADAPTER", AvailableTicketAdapter.class);
        ft.setArguments(bundle);// 待领取 unused
        data.add(ft);
        StoneListFragment ft1 = new StoneListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("LIST_ADAPTER", AlreadyUsedTicketAdapter.class);
        ft1.setArguments(bundle1);// 已使用 usedd
        data.add(ft1);
        StoneListFragment ft2 = new StoneListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("LIST_ADAPTER", AbandonTicketAdapter.class);
        ft2.setArguments(bundle2);// 已过期 expired
        data.add(ft2);

        // The child fragment manager makes this fragment the owner of the three page fragments.
        mAdapter = new TabAdapter(getChildFragmentManager(), data, this);
        vPager.setAdapter(mAdapter);

    }

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
    }

    @Override
    protected String getTitle() {
        return "我的券包";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gets the page fragment for the current item from the adapter and restarts its list
        // refresh. Each step is null-checked because onResume can run before the pager, the
        // adapter or the page's list exists. The cast holds because onGetData adds only
        // StoneListFragment pages.
        if (vPager != null) {
            int nItem = vPager.getCurrentItem();
            if (mAdapter != null) {
                StoneListFragment fragment = (StoneListFragment) mAdapter.getItem(nItem);
                if (fragment != null) {
                    XListView lv = fragment.getListView();
                    if (lv != null) {
                        lv.startRefresh();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
