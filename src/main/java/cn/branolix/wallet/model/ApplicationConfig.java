/*
 * Keeps app-wide settings: a ticket switch held in memory, the account supervision text and image
 * URL cached in fields and in shared preferences, the platform contact phone and its image URL
 * kept only in preferences, and the screen width read once at construction. The constructor loads
 * stored values with fallbacks. Every setter that persists ignores null or empty input, so a blank
 * server value never replaces a saved one. queryAppConfig runs the config task and, on success,
 * feeds the result's four fields through the app's own config instance before calling the
 * callback. On failure it resets the ticket switch and reports false with a null bean.
 */
package cn.branolix.wallet.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import cn.branolix.wallet.StoneApp;
import cn.branolix.wallet.bean.AppConfigBean;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.utils.SharedPreferencesUtil;

/**
 * App配置信息
 */
public class ApplicationConfig {

    /**
     * 默认选择投资满应获票是否开启
     */
    public static final Boolean DEFAULT_TICKET_OPEN = false;

    /**
     * Used only by the log lines in the ticket switch getter and setter.
     */
    private static final String TAG = ApplicationConfig.class.getSimpleName();

    /**
     * Shared store for the four persisted keys: "accountMonitor", "iconUrlSecurity",
     * "platformContactPhone" and "platformContactPhoneImg".
     */
    private static final SharedPreferencesUtil SPU = SharedPreferencesUtil.getInstance();

    private Context mAppContext;

    /** 投资使用应获票开关是否开启 */
    private boolean mTicketSwitchOpen;

    /** 平台账户资金描述 */
    private String accountMonitor;
    /** 平台账户资金描述图片地址 */
    public String accountMonitorImg;

    /** 屏幕宽度 */
    public static int SCREEN_WIDTH;

    public ApplicationConfig(Context appContext){
        mAppContext = appContext;
        // The ticket switch is never persisted, so each new instance starts at DEFAULT_TICKET_OPEN
        // (false) until setTicketSwitchOpen is called.
        mTicketSwitchOpen = DEFAULT_TICKET_OPEN;
        // The built-in description is used only when nothing has been saved under
        // "accountMonitor".
        accountMonitor = SPU.get("accountMonitor",
                "平台账户资金由国有银行实时监管");
        accountMonitorImg = SPU.get("iconUrlSecurity","");

        WindowManager wm = (WindowManager) mAppContext.getSystemService(Context.WINDOW_SERVICE);

        // SCREEN_WIDTH is static, so each construction overwrites the value that every reader
        // sees; it is taken once here and not refreshed afterwards.
        SCREEN_WIDTH = wm.getDefaultDisplay().getWidth();
    }

    public void setTicketSwitchOpen(boolean open) {
        Log.d(TAG, "setTicketSwitchOpen:" + open);
        mTicketSwitchOpen = open;
    }

    public boolean isTicketSwitchOpen() {
        Log.d(TAG, "ismTicketSwitchOpen:" + mTicketSwitchOpen);
        return mTicketSwitchOpen;
    }

    /**
     * 设置平台账户资金描述
     */
    public void setAccountMonitor(String accountMonitor) {
        // Null or empty input leaves both the field and the stored value unchanged.
        if(!TextUtils.isEmpty(accountMonitor)){
            this.accountMonitor = accountMonitor;
            SPU.put("accountMonitor",accountMonitor);
        }
    }

    public String getAccountMonitor() {
        return accountMonitor;
    }

    public String getAccountMonitorImg() {
        return accountMonitorImg;
    }

    /**
     * 保存监管图片路径
     */
    public void setAccountMonitorImg(String accountMonitorImg) {
        if(!TextUtils.isEmpty(accountMonitorImg)){
            this.accountMonitorImg = accountMonitorImg;
            SPU.put("iconUrlSecurity",accountMonitorImg);
        }
    }

    /**
     * 保存平台联系电话
     */
    public void setPlatformContactPhone(String platformContactPhone) {
        if(!TextUtils.isEmpty(platformContactPhone)){
            SPU.put("platformContactPhone",platformContactPhone);
        }
    }

    /**
     * 获取平台电话
     */
    public String getPlatformContactPhone() {
        // Read from preferences on each call; returns an empty string if nothing was ever saved.
        return SPU.get("platformContactPhone","");
    }

    /**
     * 保存联系电话图片路径
     */
    public void setPlatformContactPhoneImg(String platformContactPhoneImg) {
        if(!TextUtils.isEmpty(platformContactPhoneImg)){
            SPU.put("platformContactPhoneImg",platformContactPhoneImg);
        }
    }

    /**
     * 获取联系电话图片路径
     */
    public String getPlatformContactPhoneImg() {
        return SPU.get("platformContactPhoneImg","");
    }

    /**
     * isSuc is true with the server bean on success, and false with a null bean on failure.
     */
    public interface IQueryAppConfigCallback {
        void finished(boolean isSuc , AppConfigBean bean);
    }

    /**
     * 查询App配置并保存
     */
    public static void queryAppConfig(Async<AppConfigBean> queryAppConfigTask ,
                                      final IQueryAppConfigCallback callback){
        Task.queryAppConfig(queryAppConfigTask, new Async.TaskBack<AppConfigBean>() {
            @Override
            public void onSuccess(AppConfigBean result) {
                // The values go to the app's shared config, not to an instance passed in. Any
                // exception, such as a null result, is caught and printed so the callback below
                // still runs.
                try{
                    StoneApp.getApp().getAppConfig().setAccountMonitor(result.accountMonitor);
                    StoneApp.getApp().getAppConfig().setAccountMonitorImg(result.accountMonitorImg);
                    StoneApp.getApp().getAppConfig().setPlatformContactPhone(result.platformContactPhone);
                    StoneApp.getApp().getAppConfig().setPlatformContactPhoneImg(result.platformContactPhoneImg);
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(callback != null){
                    callback.finished(true , result);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Failure resets only the ticket switch; the saved supervision and phone values
                // are kept.
                StoneApp.getApp().getAppConfig().setTicketSwitchOpen(DEFAULT_TICKET_OPEN);
                if(callback != null){
                    callback.finished(false , null);
                }
            }
        });
    }
}
