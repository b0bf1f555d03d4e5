/*
 * Screen navigation for the app, gathered in static helpers. Almost every helper builds an Intent
 * aimed at CommonActivity, stores the fragment class to show under "_CLASS" and its arguments
 * under keys such as "_TITLE", "_ID" and "_DATA", then passes it to skip or skipForResult. Those
 * two read "_CLASS" back from the extras. Inside a CommonActivity they hand the intent to the top
 * fragment so the screen opens as a fragment. From any other context they start the activity
 * instead. LoginFragment is singled out everywhere and always uses request code 32768, so callers
 * can recognise a returning login.
 */
package cn.branolix.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import cn.branolix.wallet.adapter.IAdapter;
import cn.branolix.wallet.bean.InvestListBean;
import cn.branolix.wallet.bean.MessageResultBean;
import cn.branolix.wallet.bean.ProjectBean;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.ui.MainActivity;
import cn.branolix.wallet.ui.ScreenSlideActivity;
import cn.branolix.wallet.ui.SudokuUnlockActivity;
import cn.branolix.wallet.ui.fragment.AlbumShowFragment;
import cn.branolix.wallet.ui.fragment.AllAssetsFragment;
import cn.branolix.wallet.ui.fragment.BuyFailedFragment;
import cn.branolix.wallet.ui.fragment.FeedbackFragment;
import cn.branolix.wallet.ui.fragment.ManagerGesturePassword;
import cn.branolix.wallet.ui.fragment.ProjectDetailFragment;
import cn.branolix.wallet.ui.fragment.SettingFragment;
import cn.branolix.wallet.ui.fragment.WalletDetailFragment;
import cn.branolix.wallet.ui.fragment.WalletFragment2;
import cn.branolix.wallet.ui.fragment.base.StoneListFragment;
import cn.branolix.wallet.ui.fragment.base.StonePagerFragment;
import cn.branolix.wallet.ui.fragment.base.WebPowerfulFragment;
import cn.branolix.wallet.ui.fragment.personal.InvestDetailFragment;
import cn.branolix.wallet.ui.fragment.personal.LoginFragment;
import cn.branolix.wallet.ui.fragment.personal.MessageFragment;
import cn.branolix.wallet.ui.fragment.personal.ModifyBankInfoFragment;
import cn.branolix.wallet.ui.fragment.personal.PersonalCoinFragment;
import cn.branolix.wallet.ui.fragment.personal.PersonalFragment;
import cn.branolix.wallet.utils.DESUtil;
import cn.branolix.wallet.utils.ProjectUtils;
import cn.branolix.wallet.utils.UIUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * 页面跳转
 */
@SuppressWarnings("unchecked")
public class Skip {

    public static void toSudoku(Context context, int type) {
        Intent intent = new Intent(context, SudokuUnlockActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses an unlock screen already on top, delivering the new
        // "_TYPE" through onNewIntent instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("_TYPE", type);
        context.startActivity(intent);
    }
    
    /* -------------------- 用户相关 ----------------------------- */
    public static void toLoginActivity(Context context,boolean isLock) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", LoginFragment.class);
        skip(context, intent);
    }

    public static void toLoginActivity(Context context,boolean isLock, boolean bWaitForResult) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", LoginFragment.class);
        intent.putExtra("_DATA", bWaitForResult);
        skip(context, intent);
    }

    public static void toManagerGesturePassword(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", ManagerGesturePassword.class);
        skip(context, intent);
    }

    public static void toScreenSlide (Context context) {
        Intent intent = new Intent(context, ScreenSlideActivity.class);
        context.startActivity(intent);
    }
    /* -------------------- Main Activity ----------------------------- */
    public static void toMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void toMain(Context context,int index) {
        Intent intent = new Intent(context, MainActivity.class);
        // The index is sent as a String, so 2 becomes "2". The receiver must read it with
        // getStringExtra, not getIntExtra.
        intent.putExtra("index",index+"");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /* -------------------- 理财相关 ----------------------------- */

    public static void toProjectDetail(Context context, ProjectBean bean) {
        // Projects flagged isH5 == 1 open as a web page. Any other value goes through the native
        // wallet or project-detail screens below.
        if (bean.isH5 == 1) {
            String t = "";
            try {
                // The encrypted session token is appended as a "data" query parameter only for a
                // logged-in user. If encryption throws, t keeps its earlier value and the page
                // opens without the parameter.
                if(UserSession.isLogin()){
                    t = DESUtil.encrypt(UserSession.getToken(),"YOUR_KEY");
                    t = "&data=" + t;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            toWeb(context, "https://h5.app.example/AppBlock/pdetail?id="+bean.id+t);
        } else {
             if (ProjectUtils.isWallet(bean)) {
                 // For wallet projects, clickAction picks the target: 1 opens the native wallet
                 // detail, 2 opens the wallet web page, 3 asks the user to log in. Any other value
                 // does nothing.
                 if(bean.clickAction ==1){
                     toWalletDetail(context, bean.title, bean.id, bean.type);
                 }else if(bean.clickAction == 2){
                     toWeb(context, "https://h5.app.example/AppBlock/wallet.html");
                 }else if(bean.clickAction == 3){
                     toLoginActivity(context, false);
                 }
             } else {
                 toProjectDetail(context, bean.title, bean.id, bean.type);
             }
        }
    }
    public static void toWalletDetail(Context context, String title, long id, int type) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", WalletDetailFragment.class);
        intent.putExtra("_TYPE", type);
        intent.putExtra("_TITLE", title);
        intent.putExtra("_ID", id);
        skip(context, intent);
    }

    public static void toWalletFragment(Context context, String title) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", WalletFragment2.class);
        intent.putExtra("_TITLE", title);
        skip(context, intent);
    }

    public static void toProjectDetail(Context context, String title, long id, int type) {
        Intent intent = new Intent(context, CommonActivity.class);
        // An id of -1 routes to WalletDetailFragment instead of ProjectDetailFragment. For
        // example, id -1 with type 3 opens wallet detail, and id 57 opens project detail. Both
        // receive the same "_TYPE", "_TITLE" and "_ID" extras.
        if (id == -1) {
            intent.putExtra("_CLASS", WalletDetailFragment.class);
        } else {
            intent.putExtra("_CLASS", ProjectDetailFragment.class);
        }
        intent.putExtra("_TYPE", type);
        intent.putExtra("_TITLE", title);
        intent.putExtra("_ID", id);
        skip(context, intent);
    }
    
    public static void toProjectDetail(Context context, String title, long id, int type,
                                       int action) {

    }

    public static void toProjectDetail(Context context, long id) {
        Intent intent = new Intent(context, CommonActivity.class);
        // Same -1 routing as the overload above, but only "_ID" is sent. The target fragment gets
        // no title or type.
        if (id == -1) {
            intent.putExtra("_CLASS", WalletDetailFragment.class);
        } else {
            intent.putExtra("_CLASS", ProjectDetailFragment.class);
        }
        intent.putExtra("_ID", id);
        skip(context, intent);
    }

    public static void toBuyDetail(Context context, InvestListBean bean) {
        // termType 1 opens the native invest-detail screen with the whole bean. Every other term
        // type opens the buy-detail web page with the id.
        if (bean.termType == 1) {
            toProjectRateDetail(context, bean);
        } else {
            String t = "";
            try {
                // Unlike toProjectDetail, this path encrypts the token without checking
                // UserSession.isLogin(). A failure in encrypt is caught, and the URL is built
                // without the data parameter.
                t = DESUtil.encrypt(UserSession.getToken(),"YOUR_KEY");
                t = "&data=" + t;
            } catch (Exception e) {
                e.printStackTrace();
            }
            toWeb(context, "https://h5.app.example/AppBlock/pbuydetail?id="+bean.id+t);
        }

    }

    public static void toFeedback(Context context) {
    	Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", FeedbackFragment.class);
        skip(context, intent);
    }

    public static void toBuyFaile(Context context,String error_msg) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", BuyFailedFragment.class);
        intent.putExtra("ERROR_MSG", error_msg);
        skip(context, intent);
    }
    
    public static void toSetting(Context context) {
    	Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", SettingFragment.class);
        skip(context, intent);
    }

    public static void toPersonal(Context context) {
    	Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", PersonalFragment.class);
        skip(context, intent);
    }
    
    /* -----------------------钱包相关------------- */
    public static void toAllIncomeFragment(Context context,String walletTotle) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", AllAssetsFragment.class);
        intent.putExtra("_WALLETTATLE",walletTotle);
        skip(context, intent);
    }
	/** 修改绑定银行卡 */
	public static void toModifyBank(Context context,String cardNo) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CARD", cardNo);
		intent.putExtra("_CLASS", ModifyBankInfoFragment.class);
		skip(context, intent);
	}
    /** 直投详情*/
    public static void toProjectRateDetail(Context context, InvestListBean bean) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", InvestDetailFragment.class);
        // A null bean is replaced by an empty InvestListBean, so InvestDetailFragment always finds
        // a non-null "_SER_DATA" extra.
        intent.putExtra("_SER_DATA", bean == null ? new InvestListBean() : bean);
        skip(context, intent);
    }

    public static void toProjectRateDetail(Activity context, long id) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", InvestDetailFragment.class);
        // This overload sends only "_ID" and no "_SER_DATA". InvestDetailFragment has to handle
        // either extra being the one present.
        intent.putExtra("_ID",id);
        skip(context, intent);
    }
    /** 活动详情 */
    public static void toActivities(Context context, MessageResultBean.MessageBean bean) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_TITLE", bean.title);
        // TextUtils.isEmpty treats null and "" alike. When the message has no url, a fallback
        // activity page address is built from bean.id.
        String url = TextUtils.isEmpty(bean.url)?"https://www.app.example/mobile/activities/" + bean.id:bean.url;
        intent.putExtra("_ID", bean.id);
        // "_IS_ACTIVITIES" tells the web fragment the page is an activity page. toWebAndShare sets
        // the same flag.
        intent.putExtra("_IS_ACTIVITIES", true);
        intent.putExtra("_CLASS", WebPowerfulFragment.class);
        intent.putExtra("_DATA", url);
        skip(context, intent);
    }
    /** 网页链接 */
    public static void toWeb(Context context, String url) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", WebPowerfulFragment.class);
        intent.putExtra("_DATA", url);
        skip(context, intent);
    }

    public static void toWeb(Context context, String url, String title) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", WebPowerfulFragment.class);
        intent.putExtra("_DATA", url);
        intent.putExtra("_TITLE",title);
        skip (context, intent);
    }

    public static void toWeb(Context context, String url, boolean isAnim) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", WebPowerfulFragment.class);
        intent.putExtra("_DATA", url);
        intent.putExtra("_ANIM", isAnim);
        skip (context, intent);
    }

    public static void toWebAndShare(Context context, String url, long id) {
    	Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", WebPowerfulFragment.class);
        intent.putExtra("_DATA", url);
        intent.putExtra("_ID", id);
        intent.putExtra("_IS_ACTIVITIES", true);
        skip(context, intent);
    }

    public static void toWebAndShare(Context context, String url) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", WebPowerfulFragment.class);
        intent.putExtra("_DATA", url);
        intent.putExtra("_IS_ACTIVITIES", true);
        skip(context, intent);
    }

    /** 我的钱包 */
    public static void toPersonalCoin(Context context) {
        Intent intent = new Intent(context , CommonActivity.class);
        intent.putExtra("_CLASS" , PersonalCoinFragment.class);
        skip(context,intent);
    }
    /**打电话**/
    public static void toDial(Context mContext){
   	 //周一到周五9点-20点打电话拨打市场部电话，周末9点-17点
   	 Calendar calendar = Calendar.getInstance();
   	 int hour = calendar.get(Calendar.HOUR_OF_DAY);
   	 int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);

   	 // Outside 9:00–20:59 on any day, the user is sent to the feedback screen instead of the
   	 // dialer. At 20:30 hour is 20 and the call goes ahead; at 21:05 hour is 21 and feedback
   	 // opens.
   	 if (hour < 9 ||hour > 20){
   		 toFeedback(mContext);
   		 return;
	   }

   	 Intent intent = null;
   	 // Weekends narrow the window to 9:00–17:59. At 18:10 on a Saturday hour is 18, which exceeds
   	 // 17, so feedback opens.
   	 if (day_of_week == Calendar.SUNDAY || day_of_week == Calendar.SATURDAY){
   		 if (hour < 9 || hour > 17){
	         toFeedback(mContext);
	         return;
	       }else{
	      	 // ACTION_DIAL only fills in the number in the dialer; the user still has to press
	      	 // call.
	      	 intent = new Intent(Intent.ACTION_DIAL);
	           String iphone = StoneApp.getApp().getAppConfig().getPlatformContactPhone();
	           // The configured platform phone is used when non-empty. Otherwise the built-in
	           // number is dialled.
	           if (!TextUtils.isEmpty(iphone)) {
	        	   intent.setData(Uri.parse("tel:" + iphone));
	           } else {
	        	   intent.setData(Uri.parse("tel:400-0000-000"));
	           }
	           mContext.startActivity(intent);
	       }
   	 }else{
   		 intent = new Intent(Intent.ACTION_DIAL);
         String iphone = StoneApp.getApp().getAppConfig().getPlatformContactPhone();
         if (!TextUtils.isEmpty(iphone)) {
             intent.setData(Uri.parse("tel:" + iphone));
         } else {
             intent.setData(Uri.parse("tel:400-0000-000"));
         }
         mContext.startActivity(intent);
	 	}
    }

    public static <T extends BaseAdapter & IAdapter>  void toList (Context context, String title, Class<T> adapter, Bundle bundle) {
        Intent intent = new Intent(context, CommonActivity.class);
        // The caller's bundle is copied first, so the "_CLASS", "_TITLE" and "LIST_ADAPTER" values
        // set afterwards overwrite any keys with the same name in it.
        intent.putExtras(bundle == null ? new Bundle() : bundle);
        intent.putExtra("_CLASS", StoneListFragment.class);
        intent.putExtra("_TITLE", title);
        // The adapter is passed as a Class, not an instance. The generic bound requires it to be
        // both a BaseAdapter and an IAdapter for StoneListFragment.
        intent.putExtra("LIST_ADAPTER", adapter);
        skip(context, intent);
    }

    public static void toAlbumShow(Context context, List<String> data, String title) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", AlbumShowFragment.class);
        // The cast needs the list to be a Serializable implementation such as ArrayList; otherwise
        // putExtra's cast throws ClassCastException.
        intent.putExtra("_DATA", (Serializable) data);
        intent.putExtra("_TITLE", title);
        skip(context, intent);
    }

    public static void toWalletIncome (Context context, String title) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", WalletIncomeFragment.class);
        intent.putExtra("_TITLE", title);
        skip(context, intent);
    }

    public static void toMessage (Context context, String title) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", MessageFragment.class);
        intent.putExtra("_TITLE", title);
        skip(context, intent);
    }

    public static void toPager (Context context, StonePagerFragment.PagerTab data, String title, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, CommonActivity.class);
        // Caller extras go in first and are overridden by "_CLASS", "_DATA" and "_TITLE". The
        // PagerTab must itself be Serializable for the cast to succeed.
        intent.putExtras(bundle == null ? new Bundle() : bundle);
        intent.putExtra("_CLASS", StonePagerFragment.class);
        intent.putExtra("_DATA", (Serializable) data);
        intent.putExtra("_TITLE", title);
        // skipForResult is used so the opener can receive the pager screen's result under
        // requestCode, unless the context is not an Activity.
        skipForResult(context, intent,requestCode);
    }

    /**
     * Opens any BaseFragment subclass inside CommonActivity. The caller's bundle becomes the
     * fragment's arguments, and "_CLASS" and "_TITLE" take precedence over same-named keys.
     */
    public static void toFragment (Context context, Class<? extends BaseFragment> clazz, String title, Bundle bundle) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtras(bundle == null ? new Bundle() : bundle);
        intent.putExtra("_CLASS", clazz);
        intent.putExtra("_TITLE", title);
        skip(context, intent);
    }
    public static void toFragmentForResult (Context context, Class<? extends BaseFragment> clazz, String title, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtras(bundle == null ? new Bundle() : bundle);
        intent.putExtra("_CLASS", clazz);
        intent.putExtra("_TITLE", title);
        skipForResult(context, intent,requestCode);

    }

    public static void toInvite (Context context, String url) {
        try {
            // A null or empty url falls back to the default invite page. Any exception while
            // opening it is caught and shown as a short "please retry" message.
            Skip.toWeb(context, TextUtils.isEmpty(url) ? "https://share.app.example/build/html/invite/app_invite_index.html" : url);
        } catch (Exception e) {
            UIUtils.show("请重试");
        }
    }
    /** **********************     内部实现 ********************************** */
    private static void skip(Context context, Intent intent) {

        // "_CLASS" holds a Class object, which is Serializable, so it is read back with
        // getSerializable. Every caller must have put "_CLASS" into the extras, or cls is null.
        Class<?> cls =(Class<?>) intent.getExtras().getSerializable("_CLASS");
        // Inside CommonActivity, the new screen is opened as a fragment by the current top
        // fragment rather than as a new activity.
        if (context instanceof CommonActivity) {
            final CommonActivity commonActivity = (CommonActivity) context;
            BaseFragment bf = commonActivity.getTopFragment();
            // The intent's component is switched from CommonActivity to the fragment class, the
            // form the top fragment's startFragment methods are given here.
            intent.setClass(context, cls);
            if (cls ==LoginFragment.class){
                // Login always opens for a result under code 32768, so the calling fragment can
                // react when login finishes.
                bf.startFragmentForResult(intent, 32768);
            }else {
                bf.startFragment(intent);
            }

        }
        else {
            // Outside CommonActivity, login waits for a result only when the context is an
            // Activity; a plain Context cannot receive results.
            if (cls ==LoginFragment.class && context instanceof Activity){
                Activity a = (Activity) context;
                a.startActivityForResult(intent, 32768);
            }else {
                // FLAG_ACTIVITY_NEW_TASK is required by Android when startActivity is called from
                // a non-Activity context such as the Application. It is also added here when the
                // context is an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }
    }

    private static void skipForResult(Context context, Intent intent,int requestCode) {
        final Class<?> cls =(Class<?>) intent.getExtras().getSerializable("_CLASS");
        if (context instanceof CommonActivity) {
            final CommonActivity commonActivity = (CommonActivity) context;
            BaseFragment bf = commonActivity.getTopFragment();
            intent.setClass(context, cls);
            // Login overrides the caller's requestCode with 32768, keeping one code for login
            // results on every path.
            if (cls ==LoginFragment.class){
                bf.startFragmentForResult(intent, 32768);
            }else {
                bf.startFragmentForResult(intent, requestCode);
            }

        }else {
            if (cls ==LoginFragment.class && context instanceof Activity){
                Activity a = (Activity) context;
                a.startActivityForResult(intent, 32768);
            }else if (context instanceof Activity) {
                Activity a = (Activity) context;
                a.startActivityForResult(intent, requestCode);
            }else {
                // A non-Activity context cannot get a result, so the screen simply starts in a new
                // task and requestCode is dropped.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Only "_CLASS" is sent, so the chosen fragment gets no title or arguments.
     */
    public static void toTicketFragment (Context context, Class<? extends BaseFragment> clazz){
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", clazz);
        skip(context, intent);
    }
    public static void ToBrowser(Context context,String url){
        // The URL goes to whichever external app handles ACTION_VIEW for it. Starting from a
        // non-Activity context would need FLAG_ACTIVITY_NEW_TASK, which is not added here.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    public static void toHomePageFragment(Context context,Class<? extends BaseFragment> clazz) {
        // The intent targets MainActivity. From a CommonActivity, skip swaps the component for
        // clazz and opens it as a fragment. From any other context, MainActivity starts with the
        // class in its "_CLASS" extra.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("_CLASS", clazz);
        skip(context,intent);
    }
}
