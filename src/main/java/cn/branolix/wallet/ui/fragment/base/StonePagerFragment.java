/*
 * Shows a row of tabs above an XViewPager, with one child fragment per entry of a PagerTab passed
 * in the arguments. PagerTab keeps three parallel arrays (fragment class, title, arguments); add
 * grows them in steps of five and trim cuts them to the used length. onInitData trims before
 * onInitView, so the tab width math and the page count both use the number of filled entries. Tab
 * clicks move the pager, and each page selection slides the indicator view and moves the selected
 * state between tab views. PagerTab can travel as either Serializable or Parcelable.
 */
package cn.branolix.wallet.ui.fragment.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.utils.UIUtils;
import cn.branolix.wallet.view.XViewPager;

import java.io.Serializable;

public class StonePagerFragment extends BaseActionbarFragment {

	private ViewGroup vTabLayout;

	private View vTab;

	private XViewPager vpPager;

	public PagerTab tabs;

	private String mTitle;

	/**
	 * Initial page from "_SELECT_TAB", defaulting to 0; it is applied only if it is below the page
	 * count.
	 */
	public int selectTab;

	public int mClickPosition;

	/**
	 * Index of the page whose tab is currently marked selected; it starts at 0, the first tab.
	 */
	private int pageSelected;

	@Override
	protected void onInitData(Bundle bundle) {
		super.onInitData(bundle);
		mTitle = bundle.getString("_TITLE");
		tabs = (PagerTab) bundle.getSerializable("_DATA");
		// Without trimming, length would be the array capacity (a multiple of five) rather than
		// the real tab count.
		tabs.trim();
		selectTab = bundle.getInt("_SELECT_TAB", 0);
	}

	@Override
	protected String getTitle() {
		return mTitle;
	}

	@Override
	protected View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pager, container, false);
	}

	@Override
	protected void onInitView(View view) {
		vTabLayout = (ViewGroup) findViewById(R.id.pager_tab_layout);
		vTab = findViewById(R.id.pager_tab);
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vTab
				.getLayoutParams();
		// The indicator is two thirds of one tab's width and centred under the first tab, e.g. a
		// 1080px screen with 3 tabs gives tabWidth 360, width 240 and leftMargin 60.
		float tabWidth = UIUtils.screenWidth(mContext) * 1.0F / tabs.length;
		layoutParams.width = (int) (tabWidth / 3.0F * 2.0F);
		layoutParams.leftMargin = (int) ((tabWidth - layoutParams.width) / 2.0F);
		vpPager = (XViewPager) findViewById(R.id.pager_pager);
		vpPager.setOnPageChangeListener(new PageChangeListener());
		AdapterPager adapter = new AdapterPager(getChildFragmentManager());
		vpPager.setAdapter(adapter);
		// Keeps up to five pages on each side of the current one alive, so switching among up to
		// six tabs does not recreate fragments.
		vpPager.setOffscreenPageLimit(5);
		generateTabs();
		if (selectTab < adapter.getCount()) {
			vpPager.setCurrentItem(selectTab);
		}
	}

	private void generateTabs() {
		vTabLayout.removeAllViews();
		for (int i = 0; i < tabs.length; i++) {
			TextView v = (TextView) LayoutInflater.from(mContext).inflate(
					R.layout.fragment_pager_tab, vTabLayout, false);
			v.setText(tabs.tabs[i]);
			// The tag holds the tab index that the click listener reads back.
			v.setTag(i);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					vpPager.setCurrentItem((Integer) v.getTag());
				}
			});
			vTabLayout.addView(v);
			// With attachToRoot true the divider is appended directly, so n tabs produce 2n-1
			// children.
			if (i != tabs.length - 1) {
				LayoutInflater.from(mContext).inflate(
						R.layout.fragment_pager_divider, vTabLayout, true);
			}
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Screen width captured once when the listener is created and used for every offset.
		 */
		private int width;

		public PageChangeListener() {
			width = UIUtils.screenWidth(mContext);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int page) {
			// Tabs sit at even child positions, with a divider between each two.
			vTabLayout.getChildAt(pageSelected * 2).setSelected(false);
			// Moves from the old tab's offset to the new one, e.g. width 1080 with 3 tabs going
			// from page 0 to 2 animates x from 0 to 720. Integer division applies before
			// conversion to float.
			TranslateAnimation animation = new TranslateAnimation(pageSelected
					* width / tabs.length, page * width / tabs.length, 0, 0);
			animation.setDuration(300);
			// The view's layout position never changes, so fill-after holds it at the end offset;
			// the next animation starts from the previous page's offset, recomputed.
			animation.setFillAfter(true);
			vTab.startAnimation(animation);
			pageSelected = page;
			vTabLayout.getChildAt(pageSelected * 2).setSelected(true);
		}

	}

	private class AdapterPager extends FragmentPagerAdapter {

		public AdapterPager(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			try {
				// Needs an accessible no-argument constructor; if creation fails the exception is
				// printed and null is returned.
				fragment = tabs.clazzs[position].newInstance();
				fragment.setArguments(tabs.bundles[position]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// After trim this equals tabs.length, so pages and tab views line up one to one.
			return tabs.clazzs.length;
		}

	}

	public static class PagerTab implements Serializable, Parcelable {

		private static final long serialVersionUID = 5554517450000129384L;

		/**
		 * Count of entries added so far and the slot the next add writes to.
		 */
		private int index;

		/**
		 * Array capacity, not the number of entries; only trim and the Parcel constructor make it
		 * match the used length.
		 */
		private int length = 5;

		Class<? extends Fragment>[] clazzs = new Class[length];

		String[] tabs = new String[length];

		Bundle[] bundles = new Bundle[length];

		@SuppressWarnings("unchecked")
		public PagerTab add(Class<? extends Fragment> clazz, String tab,
				Bundle args) {
			// Grows when full, e.g. the sixth add finds index 5 equal to length 5 and copies the
			// arrays into new ones of size 10.
			if (index >= length) {
				Class<? extends Fragment>[] clazzs = new Class[length + 5];
				String[] tabs = new String[length + 5];
				Bundle[] bundles = new Bundle[length + 5];
				System.arraycopy(this.clazzs, 0, clazzs, 0, length);
				System.arraycopy(this.tabs, 0, tabs, 0, length);
				System.arraycopy(this.bundles, 0, bundles, 0, length);
				length += 5;
				this.clazzs = clazzs;
				this.tabs = tabs;
				this.bundles = bundles;
			}
			this.clazzs[index] = clazz;
			this.tabs[index] = tab;
			this.bundles[index] = args;
			index++;
			return this;
		}

		/**
		 * Scans from the end for the last non-null class and keeps everything up to it, including
		 * any null gaps, e.g. 3 entries in capacity 5 give length 3, and no entries give length 0.
		 * index is left unchanged.
		 */
		public void trim() {
			int length = 0;
			for (int i = this.clazzs.length - 1; i >= 0; i--) {
				if (this.clazzs[i] != null) {
					length = i + 1;
					break;
				}
			}
			Class<? extends Fragment>[] clazzs = new Class[length];
			String[] tabs = new String[length];
			Bundle[] bundles = new Bundle[length];
			System.arraycopy(this.clazzs, 0, clazzs, 0, length);
			System.arraycopy(this.tabs, 0, tabs, 0, length);
			System.arraycopy(this.bundles, 0, bundles, 0, length);
			this.clazzs = clazzs;
			this.tabs = tabs;
			this.bundles = bundles;
			this.length = length;
		}

		/**
		 * Rebuilds a PagerTab through the Parcel constructor when read from a Parcel.
		 */
		public static final Parcelable.Creator<PagerTab> CREATOR = new Parcelable.Creator<StonePagerFragment.PagerTab>() {

			@Override
			public PagerTab createFromParcel(Parcel source) {
				return new PagerTab(source);
			}

			@Override
			public PagerTab[] newArray(int size) {
				return new PagerTab[size];
			}
		};

		public PagerTab() {

		}

		public PagerTab(Parcel source) {
			// readArray gives an Object[]: its items are copied into typed arrays of its length.
			Object[] clazzs = source.readArray(this.getClass().getClassLoader());
			this.clazzs = new Class[clazzs.length];
			System.arraycopy(clazzs, 0, this.clazzs, 0, clazzs.length);
			this.tabs = source.createStringArray();
			Object[] bundles = source.readArray(this.getClass().getClassLoader());
			this.bundles = new Bundle[bundles.length];
			System.arraycopy(bundles, 0, this.bundles, 0, bundles.length);
			this.index = source.readInt();
			// Capacity is set to the array length that was read back, so it matches the written
			// arrays.
			this.length = this.clazzs.length;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Writes classes, titles, bundles and index in that order. The Parcel constructor reads
			// them back in the same order.
			dest.writeArray(clazzs);
			dest.writeStringArray(tabs);
			dest.writeArray(bundles);
			// index is written last, matching the final readInt in the Parcel constructor.
			dest.writeInt(index);
		}
	}
}
