/*
 * The app's main screen, with three bottom tabs: recommend, find and mine. switchTabHost is the
 * single path that marks the tab, hides every fragment, and shows or lazily adds the chosen one,
 * recording it in selected_tab and mCurrentFragment. Tab changes come from clicks, an "index"
 * extra in onNewIntent, saved state and onResume. The activity also refetches the current
 * fragment's data when the network comes back, and runs an ActionTools action carried in the
 * intent. Around pause and resume it tells the current fragment that it is hidden or shown.
 */
package cn.branolix.wallet.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.branolix.wallet.BaseActivity;
import cn.branolix.wallet.BaseFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.StoneApp;
import cn.branolix.wallet.bean.CityBean;
import cn.branolix.wallet.bean.StatisticBean;
import cn.branolix.wallet.extra.ActionTools;
import cn.branolix.wallet.receiver.NetWorkStatusChangeReceiver;
import cn.branolix.wallet.ui.fragment.FindFragment;
import cn.branolix.wallet.ui.fragment.HomepageFragment;
import cn.branolix.wallet.ui.fragment.MineFragment;
import cn.branolix.wallet.utils.UIUtils;

import com.luki.x.XParser;
import com.luki.x.db.DBHelper;
import com.luki.x.db.DBSelection;
import com.luki.x.util.NetStatusUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener,
		NetWorkStatusChangeReceiver.NetWorkListener {

	public static final int NAVIGATION_TYPE_RECOMMEND = 1;
	public static final int NAVIGATION_TYPE_FIND = 2;
	public static final int NAVIGATION_TYPE_MINE = 3;
	public final static String TAG = "MainActivity";
	/**
	 * Shared database helper, used only by getProvince.
	 */
	private static final DBHelper DB_HELPER = XParser.INSTANCE.getDBHelper();
	/**
	 * 0 means no tab is chosen yet; because switchTabHost ignores a position equal to this value,
	 * the first real switch always goes through.
	 */
	private int selected_tab = 0;
	private HomepageFragment mHomepageFragment = null;
	private FindFragment mFindFragment = null;
	private MineFragment mMineFragment = null;
	private BaseFragment mCurrentFragment;
	private LinearLayout vRecommendLayout;
	private ImageView ivRecommend;
	private TextView tvRecommend;
	private LinearLayout vMineLayout;
	private ImageView ivMine;
	private TextView tvMine;
	private LinearLayout vFindLayout;
	private ImageView ivFind;
	private TextView tvFind;
	private NetWorkStatusChangeReceiver netWorkStatusChangeReceiver;
	/**
	 * Set in onPause only when the fragment was told it is hidden, and cleared in onResume after
	 * it is told it is shown, so the two calls stay paired.
	 */
	private boolean isSendEnd = false;// 标识本APP当前有没有发送关屏的消息

	/**
	 * True from onCreate until the first onPause; while it is true, switching to Find without a
	 * connection shows the network-error toast.
	 */
	private boolean mFindNeedPopupNetworkStatus;
	private boolean mProjectNeedPopupNetworkStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLock(true);
		setContentView(R.layout.activity_main, NO_HEAD_ID);
		// The fragment manager restores its fragments itself. Adopting them here stops
		// switchTabHost from adding a second copy of each on top.
		if (savedInstanceState != null && fragmentManager.getFragments() != null) {
			// 重建时取回已恢复的 Fragment，initView 后切到保存的 tab
			for (Fragment f : fragmentManager.getFragments()) {
				if (f instanceof HomepageFragment) {
					mHomepageFragment = (HomepageFragment) f;
				} else if (f instanceof FindFragment) {
					mFindFragment = (FindFragment) f;
				} else if (f instanceof MineFragment) {
					mMineFragment = (MineFragment) f;
				}
			}
		}
		StoneApp.register(this);
		initView();
		if (savedInstanceState != null) {
			// Restores the saved tab. A saved 0 makes this a no-op, leaving onResume to pick the
			// recommend tab.
			switchTabHost(savedInstanceState.getInt("selected_tab"));
		}

		// Registered here and unregistered in onDestroy.
		netWorkStatusChangeReceiver = new NetWorkStatusChangeReceiver(this);
		registerReceiver(netWorkStatusChangeReceiver, new IntentFilter(
				"android.net.conn.CONNECTIVITY_CHANGE"));
		// Runs any action carried by the launching intent; later intents go through onNewIntent.
		action(getIntent());
		getProvince();
		mFindNeedPopupNetworkStatus = true;
		mProjectNeedPopupNetworkStatus = true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		action(intent);
		// Keeps getIntent returning the newest intent.
		setIntent(intent);
		String id = intent.getStringExtra("index");
		// "0", "1" and "2" select recommend, find and mine; any other value is ignored. The
		// statistic event is sent only when the tab actually changes.
		if (!TextUtils.isEmpty(id)) {
			System.out.println(id);
			switch (id) {

			case "0":
				if (selected_tab != NAVIGATION_TYPE_RECOMMEND) {
					StatisticBean.onEvent("22", "1");

				}
				switchTabHost(NAVIGATION_TYPE_RECOMMEND);
				break;
			case "1":
				if (selected_tab != NAVIGATION_TYPE_FIND) {
					StatisticBean.onEvent("24", "1");

				}
				switchTabHost(NAVIGATION_TYPE_FIND);
				break;
			case "2":
				if (selected_tab != NAVIGATION_TYPE_MINE) {
					StatisticBean.onEvent("25", "1");

				}
				switchTabHost(NAVIGATION_TYPE_MINE);
				break;
			default:
				break;
			}
		}
	}

	private void action(Intent intent) {
		// The "_DATA" extra must be an ActionTools instance, otherwise this cast throws.
		ActionTools bean = (ActionTools) intent.getSerializableExtra("_DATA");
		// 动作
		if (bean != null) {
			StoneApp.register(this, false);

			bean.doAction();
		}
	}

	private void initView() {
		vRecommendLayout = (LinearLayout) findViewById(R.id.main_recommend_layout);
		vMineLayout = (LinearLayout) findViewById(R.id.main_mine_layout);
		vFindLayout = (LinearLayout) findViewById(R.id.main_find_layout);

		ivRecommend = (ImageView) findViewById(R.id.main_recommend_iv);
		ivMine = (ImageView) findViewById(R.id.main_mine_iv);
		ivFind = (ImageView) findViewById(R.id.main_find_iv);
		tvRecommend = (TextView) findViewById(R.id.main_recommend_tv);
		tvMine = (TextView) findViewById(R.id.main_mine_tv);
		tvFind = (TextView) findViewById(R.id.main_find_tv);

		vRecommendLayout.setOnClickListener(this);
		vMineLayout.setOnClickListener(this);
		vFindLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_net_help:
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			startActivity(intent);
			break;
		case R.id.main_recommend_layout:
			// Each tab click sends its statistic only when switching to a different tab, but logs
			// the analytics event on every click.
			if (selected_tab != NAVIGATION_TYPE_RECOMMEND) {
				StatisticBean.onEvent("22", "1");

			}
			switchTabHost(NAVIGATION_TYPE_RECOMMEND);
			MobclickAgent.onEvent(mContext, "main_tab", "首页");
			break;
		case R.id.main_find_layout:
			if (selected_tab != NAVIGATION_TYPE_FIND) {
				StatisticBean.onEvent("24", "1");

			}
			switchTabHost(NAVIGATION_TYPE_FIND);
			MobclickAgent.onEvent(mContext, "main_tab", "发现");
			break;
		case R.id.main_mine_layout:
			if (selected_tab != NAVIGATION_TYPE_MINE) {
				StatisticBean.onEvent("25", "1");

			}
			switchTabHost(NAVIGATION_TYPE_MINE);
			MobclickAgent.onEvent(mContext, "main_tab", "我的");
			// The title is set only when the mine tab is clicked, not when that tab is reached by
			// other paths.
			setTitle("我");
			break;

		}
	}

	/**
	 * 在主页无需右滑结束
	 */
	@Override
	protected void onRightFling() {

	}

	/**
	 * Clears all six selection states first, then selects one icon and its label, so exactly one
	 * tab looks selected.
	 */
	private void switchTabStatus(ImageView iv, TextView tv) {
		ivRecommend.setSelected(false);
		ivMine.setSelected(false);
		ivFind.setSelected(false);
		tvRecommend.setSelected(false);
		tvMine.setSelected(false);
		tvFind.setSelected(false);
		iv.setSelected(true);
		tv.setSelected(true);
	}

	public void switchTabHost(int position) {
		// Same position as the current tab does nothing. For example, going from 1 to 2 selects
		// the Find icon, hides Home, and adds Find the first time or shows it later.
		if (selected_tab != position) {
			selected_tab = position;
			switch (position) {
			case NAVIGATION_TYPE_RECOMMEND:
				switchTabStatus(ivRecommend, tvRecommend);
				break;
			case NAVIGATION_TYPE_MINE:
				switchTabStatus(ivMine, tvMine);

				break;
			case NAVIGATION_TYPE_FIND:
				switchTabStatus(ivFind, tvFind);
				// The offline toast appears only while the flag is set, which is from creation
				// until the first pause, or after onResume finds Find offline.
				if (mFindNeedPopupNetworkStatus) {
					if (!NetStatusUtils.isNetworkConnected()) {
						UIUtils.show(getString(R.string.network_error));
					}
				}
				break;
			}

			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			// Hiding every existing fragment and then showing or adding one, all in the same
			// transaction, leaves exactly one visible.
			hideAllFragment(transaction);
			switch (position) {

			case NAVIGATION_TYPE_RECOMMEND:
				if (mHomepageFragment == null) {
					mHomepageFragment = new HomepageFragment();
					transaction.add(R.id.content_frame, mHomepageFragment);
				} else {
					transaction.show(mHomepageFragment);
				}
				mCurrentFragment = mHomepageFragment;
				break;
			case NAVIGATION_TYPE_MINE:
				if (mMineFragment == null) {
					mMineFragment = new MineFragment();
					transaction.add(R.id.content_frame, mMineFragment);
				} else {
					transaction.show(mMineFragment);
				}
				mCurrentFragment = mMineFragment;
				break;
			case NAVIGATION_TYPE_FIND:
				if (mFindFragment == null) {
					mFindFragment = new FindFragment();
					transaction.add(R.id.content_frame, mFindFragment);
				} else {
					transaction.show(mFindFragment);
				}
				mCurrentFragment = mFindFragment;
				break;
			}
			// Committing with possible state loss avoids an exception when a switch happens after
			// the state has been saved.
			transaction.commitAllowingStateLoss();
		}
	}

	private void hideAllFragment(FragmentTransaction transaction) {
		if (mHomepageFragment != null) {
			transaction.hide(mHomepageFragment);
		}
		if (mMineFragment != null) {
			transaction.hide(mMineFragment);
		}
		if (mFindFragment != null) {
			transaction.hide(mFindFragment);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate to restore the tab.
		outState.putInt("selected_tab", selected_tab);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
		// After a fresh start selected_tab is 0, so the first resume opens the recommend tab.
		// Later resumes pass the current tab, which is a no-op.
		if (selected_tab != 0) {
			switchTabHost(selected_tab);
		} else {
			switchTabHost(NAVIGATION_TYPE_RECOMMEND);
		}
		// While Find is showing, each resume while offline shows the toast again and re-arms the
		// flag for the next switch.
		if (selected_tab == NAVIGATION_TYPE_FIND) {
			if (!NetStatusUtils.isNetworkConnected()) {
				UIUtils.show(getString(R.string.network_error));
				mFindNeedPopupNetworkStatus = true;
			}
		}
		// Undoes the hide sent in onPause, but only if that hide actually happened.
		if (isScreenOn && isSendEnd && mCurrentFragment != null) {
			mCurrentFragment.onHiddenChanged(false);
			isSendEnd = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mProjectNeedPopupNetworkStatus = false;
		mFindNeedPopupNetworkStatus = false;
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
		// Tells the visible fragment it is hidden while the activity is paused, and records that
		// it did so.
		if (isScreenOn && mCurrentFragment != null) {
			mCurrentFragment.onHiddenChanged(true);
			isSendEnd = true;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i(TAG, "resultCode1001");
		// Forwards results to the share SDK so its sharing and login flows complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isScreenOn && mCurrentFragment != null) {
			// The fragment is told it is hidden without setting isSendEnd, since the activity will
			// not resume.
			mCurrentFragment.onHiddenChanged(true);
		}

		// Pairs with the registration in onCreate.
		unregisterReceiver(netWorkStatusChangeReceiver);
		StoneApp.unRegister(this);
	}

	@Override
	public void none() {

	}

	@Override
	public void net(int type) {
		// Refetches only once the current fragment's activity has been created; losing the
		// connection, through none(), does nothing.
		if ((mCurrentFragment != null && mCurrentFragment.isActivityCreated())) {
			mCurrentFragment.getData();
		}
	}

	private void getProvince() {
		// Selects the CityBean rows whose parentId is "0".
		DBSelection<CityBean> dbSelection = new DBSelection<>();
		dbSelection.selection = "parentId=?";
		dbSelection.selectionArgs = new String[] { "0" };
		List<CityBean> detailBeans = DB_HELPER.selectBySelection(
				CityBean.class, dbSelection);
		if (detailBeans != null && detailBeans.size() != 34) {

		}
	}

}
