package cn.branolix.wallet;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.branolix.wallet.constant.AppInfo;
import cn.branolix.wallet.model.ApplicationConfig;
import cn.branolix.wallet.model.FragmentPopupDetail;
import cn.branolix.wallet.receiver.NewScreenObserver;
import cn.branolix.wallet.ui.MainActivity;
import cn.branolix.wallet.utils.SharedPreferencesUtil;

import com.luki.x.XConfig;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Application: sets up the shared helpers and keeps the stack of open activities.
 */
public class StoneApp extends Application {
    private static StoneApp sApp;
    /**
     * Registered activities, oldest first; the last one is the top.
     */
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private ApplicationConfig mAppConfig;
    /**
     * The activity popup announced by the app config at start-up; null when there is none.
     */
    public FragmentPopupDetail fp;

    public static StoneApp getApp() {
        return sApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        synchronized (StoneApp.class) {
            ACTIVITIES.clear();
        }
        // Static fields all over the app read these while their classes load, so they come first.
        SharedPreferencesUtil.init(this);
        XConfig.sContext = this;
        AppInfo.init(this);
        initImageLoader();
        mAppConfig = new ApplicationConfig(this);
        // Requests carry the push registration id (Async.putCommonParameter).
        JPushInterface.init(this);
        // Screen on/off go to the top activity, whose onScreenOn shows the gesture lock.
        new NewScreenObserver(this) {
            @Override
            protected void onScreenChanged(boolean on) {
                Activity top = getActivityTop();
                if (top instanceof BaseActivity) {
                    if (on) {
                        ((BaseActivity) top).onScreenOn();
                    } else {
                        ((BaseActivity) top).onScreenOff();
                    }
                }
            }
        };
    }

    /**
     * The disk cache is unlimited: its get(url) returns the cache file for any url, present or not,
     * which the start screen relies on to test for the cached startup image.
     */
    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(StorageUtils.getCacheDirectory(this)))
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public ApplicationConfig getAppConfig() {
        return mAppConfig;
    }

    /**
     * Brings the main screen back to the front, closing what was opened above it.
     */
    public void toMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public static void register(Activity activity) {
        register(activity, true);
    }

    /**
     * @param onlyIfAbsent true keeps an already registered activity where it is; false moves it to
     *                     the top, e.g. for an activity brought back to the front by a new intent
     */
    public static synchronized void register(Activity activity, boolean onlyIfAbsent) {
        if (ACTIVITIES.contains(activity)) {
            if (onlyIfAbsent) {
                return;
            }
            ACTIVITIES.remove(activity);
        }
        ACTIVITIES.add(activity);
    }

    public static synchronized void unRegister(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static synchronized Activity getActivityTop() {
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }

    public static synchronized Activity getActivityByName(String simpleName) {
        for (Activity activity : ACTIVITIES) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 退出应用: finishes every registered activity, top first.
     */
    public static synchronized void exit() {
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            ACTIVITIES.get(i).finish();
        }
        ACTIVITIES.clear();
    }
}
