package cn.branolix.wallet.constant;

import cn.branolix.wallet.R;
import cn.branolix.wallet.StoneApp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局常量
 */
public class Constants {
    /**
     * Base address of the back end, ending with "/". Read from the string resource server_url
     * (res/values/config.xml), so a build can point the app at another server without code changes.
     */
    public static final String _URL = StoneApp.getApp().getString(R.string.server_url);

    /**
     * One background thread for local database work, so writes run in the order they were posted.
     */
    public static final ExecutorService THREAD_EXECUTOR = Executors.newSingleThreadExecutor();
}
