/*
 * Describes a navigation action, usually decoded from JSON, and carries it out against the app's
 * activities. toAction builds the bean and tolerates empty or malformed input. doAction reads the
 * foreground activity and the MainActivity instance from StoneApp, then routes by action code to a
 * tab switch, a web page, a wallet screen or the login page.
 */
package cn.branolix.wallet.extra;

import android.os.Bundle;
import android.text.TextUtils;

import cn.branolix.wallet.BaseActivity;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.StoneApp;
import cn.branolix.wallet.bean.BaseBean;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.ui.MainActivity;
import cn.branolix.wallet.ui.fragment.WalletInOutFragment;
import cn.branolix.wallet.widget.ChooseBankDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ActionTools extends BaseBean {
	/**
	 * actionTools 标记
	 */

	public static final int ACTION_HOMEPAGE = 1;
	public static final int ACTION_FIND = 2;
	public static final int ACTION_WEB = 3;
	public static final int ACTION_WEB_WITH_SHARE = 4;//webview是否需要分享功能
	public static final int ACTION_MINE = 5;
	public static final int ACTION_MINE_WAITINCOME = 6;
	public static final int ACTION_WAILET_DETAIL = 7;
	public static final int ACTION_WAILET_OUT_IN = 8;

	private static final long serialVersionUID = 8805305776465357035L;
	public String text;
	/**
	 * Action code; 0 means no action, so doAction returns at once and toAction replaces it with
	 * the default.
	 */
	public int action;

	public String url;
	public String content;
	public int type;
	public String title;
	/**
	 * Passed along with url only for ACTION_WEB_WITH_SHARE.
	 */
	public long id;
	
	

	public String cardNo;
	
	/**
	 * Gson fills only the fields present in the JSON, and an empty string or any parse exception
	 * yields a blank bean. A zero action then takes defaultAction: toAction(3, "{\"url\":\"u\"}")
	 * gives action 3 with url u, while an explicit action 2 in the JSON is kept.
	 */
	public static ActionTools toAction(int defaultAction, String json) {
		ActionTools bean;

		if (TextUtils.isEmpty(json)) {
			bean = new ActionTools();
		} else {
			try {
				bean = new Gson().fromJson(json,new TypeToken<ActionTools>() {
				}.getType());
			} catch (Exception e) {
				bean = new ActionTools();
			}
		}
		bean.action = (bean.action != 0 ? bean.action : defaultAction);
		return bean;
	}

	public void doAction() {
		// 对StoneApp.getActivityTop()的操作是想不跳转到与当前展示的Activity相同的Activity中

		if (action == 0)
			return;

		MainActivity mainActivity = (MainActivity) StoneApp
				.getActivityByName(MainActivity.class.getSimpleName());
		BaseActivity topActivity = (BaseActivity) StoneApp.getActivityTop();

		switch (action) {
		case ActionTools.ACTION_HOMEPAGE:
			// Launches MainActivity only when it is not already in front; the tab switch needs an
			// existing MainActivity, so when none exists only the launch happens.
			if (mainActivity != topActivity)
				Skip.toMain(topActivity);
			if (mainActivity != null)
				mainActivity.switchTabHost(MainActivity.NAVIGATION_TYPE_RECOMMEND);

			break;
		case ActionTools.ACTION_FIND:
			if (mainActivity != topActivity)
				Skip.toMain(topActivity);
			if (mainActivity != null)
				mainActivity.switchTabHost(MainActivity.NAVIGATION_TYPE_FIND);

			break;

		case ActionTools.ACTION_MINE:
			if (mainActivity != topActivity)
				Skip.toMain(topActivity);
			if (mainActivity != null)
				mainActivity.switchTabHost(MainActivity.NAVIGATION_TYPE_MINE);

			break;
		case ActionTools.ACTION_WEB:
			// Web actions do nothing without a url.
			if (!TextUtils.isEmpty(url))
				Skip.toWeb(topActivity, url);
			break;
		case ActionTools.ACTION_WEB_WITH_SHARE:
			if (!TextUtils.isEmpty(url))
				Skip.toWebAndShare(topActivity, url, id);
			break;

		
		case ActionTools.ACTION_MINE_WAITINCOME:
			if (UserSession.isLogin()) {
				Skip.toWalletIncome(topActivity,"收益");	
			}else {
				Skip.toLoginActivity(topActivity, false);
			}
			break;
		case ActionTools.ACTION_WAILET_DETAIL:
			Skip.toWalletFragment(topActivity, "石头钱包");
			
			break;
		case ActionTools.ACTION_WAILET_OUT_IN:
			// Opens the wallet in/out screen in deposit mode as a plain fragment, without a result
			// request.
			Bundle bundle =new Bundle();
			bundle.putInt("_TYPE", ChooseBankDialog.MODE_DEPOSIT);
			Skip.toFragment(topActivity, WalletInOutFragment.class, "", bundle);
			break;
		default:
			break;
		}

	}

}
