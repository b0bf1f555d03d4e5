/*
 * Shows the message centre as a two-page ViewPager: page 0 lists personal messages and page 1
 * system messages. Each page is a StoneListFragment that receives its adapter class in its
 * arguments, and the row of tab views in find_tabs plus two underline images stay in step with the
 * current page. The "all read" button in the action bar takes the current page's fragment and asks
 * its adapter to mark every message of that type as read. onCreateFragmentView must set the
 * underline fields before onInitView uses them, and onInitView must assign vPager before onGetData
 * attaches the adapter.
 */
package cn.branolix.wallet.ui.fragment.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.adapter.AbstractMessageAdapter;
import cn.branolix.wallet.adapter.PersonalMessageAdapter;
import cn.branolix.wallet.adapter.SystemMessageAdapter;
import cn.branolix.wallet.adapter.TabAdapter;
import cn.branolix.wallet.bean.StatisticBean;
import cn.branolix.wallet.extra.MobClickName;
import cn.branolix.wallet.ui.fragment.base.StoneListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
@MobClickName("消息中心")
public class MessageFragment extends BaseActionbarFragment {

	private TabAdapter mAdapter;

	private ViewPager vPager;

	// 上点 下横 图标
	private ImageView iv_bottom1;
	private ImageView iv_bottom2;

	/*
	 * 初始化Actionbar
	 */
	@Override
	protected void onInitActionBar() {
		super.onInitActionBar();

		setLeftVisibility(true);
		// 全部已读按钮
		setRightViewStatus("全部已读", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The page index is passed on as the message type: 0 is the personal list and 1
				// the system list, matching the order in which onGetData adds the pages.
				int type = vPager.getCurrentItem();
				// The casts hold because both pages built in onGetData are StoneListFragments
				// whose adapters extend AbstractMessageAdapter.
				StoneListFragment fragment = (StoneListFragment) mAdapter.mData
						.get(type);
				AbstractMessageAdapter adapter = (AbstractMessageAdapter) fragment.mAdapter;
				adapter.MarkAllMessageRead(type);

			}
		});

		setTitle("消息中心");
	}

	@Override
	protected String getTitle() {
		return null;
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message, container, false);

		// These are looked up here rather than in onInitView because onInitView already reads them
		// to set the initial underline.
		iv_bottom1 = (ImageView) view.findViewById(R.id.iv_bottom1);
		iv_bottom2 = (ImageView) view.findViewById(R.id.iv_bottom2);

		return view;
	}

	/**
	 * setOnPageChangeListener is deprecated in the support library, which is why the warning is
	 * suppressed.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onInitView(View view) {
		final ViewGroup vTabs = (ViewGroup) view.findViewById(R.id.find_tabs);
		// The pager starts on page 0, so the first tab is marked selected by hand; onPageSelected
		// is not called for the initial page.
		vTabs.getChildAt(0).setSelected(true);
		// 初始状态第一个选中
		iv_bottom1.setVisibility(View.VISIBLE);
		iv_bottom2.setVisibility(View.GONE);
		vPager = (ViewPager) view.findViewById(R.id.find_viewPager);
		vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int page) {
				// Exactly one tab ends up selected: the one whose child index equals the new page.
				for (int i = 0; i < vTabs.getChildCount(); i++) {
					if (i == page) {
						vTabs.getChildAt(i).setSelected(true);
					} else {
						vTabs.getChildAt(i).setSelected(false);
					}
				}

				// Only two underline images exist, so for any page beyond 1 they are left as they
				// were.
				switch (page) {
				case 0:
					iv_bottom1.setVisibility(View.VISIBLE);
					iv_bottom2.setVisibility(View.GONE);
					break;
				case 1:
					iv_bottom1.setVisibility(View.GONE);
					iv_bottom2.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// The event is logged once when a drag starts, and its second argument depends on
				// the page shown at that moment, before any page change.
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					StatisticBean.onEvent("28", vPager.getCurrentItem() == 0 ? "5" : "6");
				}
			}
		});
		for (int i = 0; i < vTabs.getChildCount(); i++) {
			View v = vTabs.getChildAt(i);
			// A final copy of i lets each listener keep its own tab index.
			final int position = i;
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (position == 1) {
						StatisticBean.onEvent("29", "1");
					} else {
						StatisticBean.onEvent("30", "1");
					}
					// When this changes the page, onPageSelected runs and updates the tab
					// selection and underline, so the click handler does not need to.
					vPager.setCurrentItem(position);
				}
			});
		}
	}

	@Override
	protected void onGetData() {
		// The order of this list fixes each page index, and that index is the type the all-read
		// button sends.
		List<Fragment> data = new ArrayList<>();
		Fragment ft = new StoneListFragment<>();
		Bundle bundle = new Bundle();
		bundle.putSerializable("LIST_ADAPTER", PersonalMessageAdapter.class);
		ft.setArguments(bundle);
		data.add(ft);
		Fragment ft1 = new StoneListFragment<>();
		Bundle bundle1 = new Bundle();
		bundle1.putSerializable("LIST_ADAPTER", SystemMessageAdapter.class);
		ft1.setArguments(bundle1);
		data.add(ft1);

		// The child fragment manager is used because the pages are nested inside this fragment.
		mAdapter = new TabAdapter(getChildFragmentManager(), data, MessageFragment.this);
		vPager.setAdapter(mAdapter);

	}
}
