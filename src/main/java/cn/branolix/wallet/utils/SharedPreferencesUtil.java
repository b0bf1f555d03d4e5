/*
 * Wraps Android SharedPreferences so typed values go through one generic put and one generic get,
 * each choosing the storage type from the runtime class of the value or default passed in.
 * Instances are cached per file name in a static map, and init must run first to create the
 * "config.xml" instance that the no-argument getInstance returns. Each instance keeps one Editor
 * and commits after every write.
 */
package cn.branolix.wallet.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cn.branolix.wallet.net.task.MD5;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 针对SharedPreferences封装
 */
@SuppressWarnings("unused")
public class SharedPreferencesUtil {
    private SharedPreferences sp;
    /**
     * Single Editor reused by clearSp and every put, each of which commits at once, so no edit is
     * left pending between calls.
     */
    private SharedPreferences.Editor spe;

    private static Map<String, SharedPreferencesUtil> mInstances = new HashMap<>();
    /**
     * Stays null until init runs, so getInstance() returns null before that.
     */
    private static SharedPreferencesUtil mInstance;
    private static final String CONFIG = "config.xml";

    @SuppressLint("CommitPrefEdits")
    private SharedPreferencesUtil(Context context, String configxml) {
        // Bound to the application context, so the instance does not keep the Activity or other
        // Context passed in.
        sp = context.getApplicationContext().getSharedPreferences(configxml, Context.MODE_PRIVATE);
        spe = sp.edit();
    }

    /**
     * Always builds a fresh instance, so calling it twice replaces the cached CONFIG entry, and
     * later lookups of CONFIG return the new object.
     */
    public static void init(Context context) {
        mInstance = new SharedPreferencesUtil(context, CONFIG);
        mInstances.put(CONFIG, mInstance);
    }

    public static SharedPreferencesUtil getInstance() {
        return mInstance;
    }

    /**
     * Creates the instance on first use of a file name, and the context matters only on that call;
     * after init, a call with "config.xml" returns mInstance itself.
     */
    public static SharedPreferencesUtil getInstance(Context context, String configxml) {
        SharedPreferencesUtil spu = mInstances.get(configxml);

        if (spu == null) {
            mInstances.put(configxml, spu = new SharedPreferencesUtil(context, configxml));
        }

        return spu;
    }

    /**
     * 清空数据
     */
    public void clearSp() {
        // Removes every key in this file, not only the keys listed in Key.
        spe.clear();
        spe.commit();
    }

    /**
     * SharedPreferences put方法
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void put(String key, Object obj) {
        // A null value writes nothing and leaves any stored value for the key in place.
        if (null != obj) {
            if (obj instanceof Boolean) {
                spe.putBoolean(key, (Boolean) obj);
            } else if (obj instanceof Float) {
                spe.putFloat(key, (Float) obj);
            } else if (obj instanceof Integer) {
                spe.putInt(key, (Integer) obj);
            } else if (obj instanceof Long) {
                spe.putLong(key, (Long) obj);
            } else if (obj instanceof String) {
                spe.putString(key, (String) obj);
            } else if (obj instanceof Set) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    spe.putStringSet(key, (Set<String>) obj);
                }
            } else {
                // Any other type, such as a Double like 1.5, is dropped here without a commit.
                return;
            }
            // A key must be read back with a default of the type it was written as: after put(key,
            // 5), get(key, "") makes getString throw ClassCastException.
            spe.commit();
        }
    }

    /**
     * SharedPreferences get方法
     */
    @SuppressWarnings({"ConstantConditions", "unchecked"})
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public <T> T get(String key, T obj) {
        // A null default, or a type not listed, returns null without reading.
        T t = null;
        if (obj instanceof Boolean) {
            t = (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) obj));
        } else if (obj instanceof Float) {
            t = (T) Float.valueOf(sp.getFloat(key, (Float) obj));
        } else if (obj instanceof Integer) {
            t = (T) Integer.valueOf(sp.getInt(key, (Integer) obj));
        } else if (obj instanceof Long) {
            t = (T) Long.valueOf(sp.getLong(key, (Long) obj));
        } else if (obj instanceof String) {
            t = (T) sp.getString(key, (String) obj);
        } else if (obj instanceof Set) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                t = (T) sp.getStringSet(key, (Set<String>) obj);
            }
        }
        return t;
    }

    /**
     * 存储数据的Key
     */
    public static class Key {
        /**
         * 账户信息监控
         */
        public static final String ACCOUNTMONITOR = "accountMonitor";
        /**
         * 平台电话
         */
        public static final String PLATFORMCONTACTPHONE = "platformContactPhone";
        /**
         * 平台直线对应图片
         */
        public static final String PLATFORMCONTACTPHONEIMG = "platformContactPhoneImg";
        /**
         * 手机号
         */
        public static final String PHONE = "PHONE";
        /**
         * 第一次运行
         */
        public static final String IS_FIRST = "IS_FIRST";
        /**
         * 启动页引导页第一次运行
         */
        public static final String IS_FIRST_START = "IS_FIRST_START";
        /**
         * 公告ID
         */
        public static final String ANNOUNCEMENT_ID = "announcement_id";
        /**
         * 注册账号
         */
        public static final String REG_ACCOUNT = "REG_ACCOUNT";
        /**
         * 注册时间
         */
        public static final String REG_TIME = "REG_TIME";
        /**
         * 九宫格密码
         */
        public static final String SUDOKO_PWD = "SUDOKO_PWD";
        /**
         * 区域本地缓存
         */
        public static final String PROVINCE_COMPLETE = "PROVINCE_COMPLETE";
        /**
         * 城市本地缓存
         */
        public static final String CITY_COMPLETE = "CITY_COMPLETE_";
        /**
         * 图片
         */
        public static final String ICONURLSECURITY = "iconUrlSecurity";
        /**
         * 不再更新当前版本
         */
        public static final String IGNORE_VERSION = "IGNORE_VERSION";
        /**
         * 图片路径
         */
        public static final String IMG_FILE_PATH = "StartActivity_Image";
        /**
         * 图片ID
         */
        public static final String IMG_FILE_ID = "StartActivity_Image_ID";
        /**
         * 滚动图版本
         */
        public static final String SLIDE_VERSION = "SLIDE_VERSION";

        /**
         * 用户信息
         */
        public static final String TOKEN = MD5.md5("TOKEN");
        /**
         * These keys are the values MD5.md5 returns for the literals, computed once when Key is
         * loaded, so stored data can only be read back through these constants.
         */
        public static final String CARD_AUTH = MD5.md5("CARD_AUTH");
        public static final String USER_ID = MD5.md5("USER_ID");
        public static final String USERNAME = MD5.md5("USER_NAME");
        public static final String AVATAR = MD5.md5("AVATAR");
    }
}
