package cn.branolix.wallet.constant;

import android.text.TextUtils;

import cn.branolix.wallet.StoneApp;
import cn.branolix.wallet.bean.AccountInfoBean;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.utils.SharedPreferencesUtil;
import cn.branolix.wallet.utils.SharedPreferencesUtil.Key;

/**
 * The logged-in user, kept in the default SharedPreferences file under the names in
 * SharedPreferencesUtil.Key. A session exists while a token is stored.
 */
public class UserSession {

    private static SharedPreferencesUtil spu() {
        return SharedPreferencesUtil.getInstance();
    }

    private static String getString(String key) {
        String value = spu().get(key, "");
        return TextUtils.isEmpty(value) ? null : value;
    }

    public static boolean isLogin() {
        return getToken() != null;
    }

    /**
     * @return the token, or null when no one is logged in
     */
    public static String getToken() {
        return getString(Key.TOKEN);
    }

    public static void setToken(String token) {
        spu().put(Key.TOKEN, token);
    }

    public static long getUserId() {
        return spu().get(Key.USER_ID, 0L);
    }

    public static void setUserId(long userId) {
        spu().put(Key.USER_ID, userId);
    }

    public static String getUsername() {
        return getString(Key.USERNAME);
    }

    public static void setUsername(String username) {
        spu().put(Key.USERNAME, username);
    }

    public static String getUserAvatar() {
        return getString(Key.AVATAR);
    }

    public static void setAvatar(String avatar) {
        spu().put(Key.AVATAR, avatar);
    }

    public static String getUserPhone() {
        return getString(Key.PHONE);
    }

    public static void setMobile(String mobile) {
        spu().put(Key.PHONE, mobile);
    }

    /**
     * Stores the account details; a null field keeps the value stored before.
     */
    public static void setUser(AccountInfoBean user) {
        if (user == null) {
            return;
        }
        if (!TextUtils.isEmpty(user.userId) && TextUtils.isDigitsOnly(user.userId)) {
            setUserId(Long.parseLong(user.userId));
        }
        setUsername(user.username);
        setAvatar(user.avatar);
        setMobile(user.mobile);
    }

    /**
     * 清除本地登录信息
     */
    public static void logoutInfo() {
        spu().put(Key.TOKEN, "");
        spu().put(Key.USER_ID, 0L);
        spu().put(Key.USERNAME, "");
        spu().put(Key.AVATAR, "");
        spu().put(Key.PHONE, "");
    }

    /**
     * 退出登录: tells the server (user/logout, sent with the current token) and clears the local
     * session at once, without waiting for the answer.
     */
    public static void doLogout() {
        Task.logout(new Async<String>(StoneApp.getApp()), new Async.TaskBack<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            protected void onShowError(String msg) {
            }
        });
        logoutInfo();
    }
}
