/*
 * Maps an in-page link string, split on "$", to a native screen or a share dialog. A single
 * segment is matched by substring, testing "login" first, then "index", then "invest". More than
 * four segments open a share dialog, and two to four segments do nothing.
 */
package cn.branolix.wallet.extra;

import android.content.Context;
import android.os.Bundle;

import cn.branolix.wallet.BaseActivity;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.StoneApp;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.ui.MainActivity;
import cn.branolix.wallet.ui.fragment.WalletInOutFragment;
import cn.branolix.wallet.widget.ChooseBankDialog;
import cn.branolix.wallet.widget.ShareDialog;

public class H5JumpRuleTools {
	public static void JumpToNative(String url, Context context) {



		MainActivity mainActivity = (MainActivity) StoneApp.getActivityByName(MainActivity.class.getSimpleName());
		BaseActivity topActivity = (BaseActivity) StoneApp.getActivityTop();
		// 参数以"$"分隔
		String[] urlSplit=url.split("\\$");
		
		if (urlSplit.length == 1) {//不带参数
			if (urlSplit[0].contains("login")) {
				if (!UserSession.isLogin())
					Skip.toLoginActivity(context, false);
			}
			else
			{
				if (urlSplit[0].contains("index")) {
					if (mainActivity != topActivity)
						Skip.toMain(topActivity);
					if (mainActivity != null)
						mainActivity.switchTabHost(MainActivity.NAVIGATION_TYPE_RECOMMEND);
				}
				else
				{
					if (urlSplit[0].contains("invest")) {
						Bundle  bundle =new Bundle();
						bundle.putInt("_TYPE", ChooseBankDialog.MODE_DEPOSIT);
						// Unlike ActionTools, this deposit screen is opened for a result, with
						// request code 2.
						Skip.toFragmentForResult(context,WalletInOutFragment.class,"", bundle,2);
					}
				}
			}
		}else if (urlSplit.length > 4) {//带参数

			// For "a$b$c$d$e" the dialog shares url "e" with description "c"; segments 0, 1 and 3
			// are not read.
			ShareDialog dialog = new ShareDialog(context, 3);
			dialog.setUrl(urlSplit[4]);
			dialog.setDis(urlSplit[2]);
			dialog.show();
		}

	}
}
