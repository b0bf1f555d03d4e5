package cn.branolix.wallet.constant;

import android.content.Context;
import android.graphics.Typeface;
import android.provider.Settings;

import cn.branolix.wallet.BuildConfig;

/**
 * App and device facts sent with every request, and the two typefaces used by XTextView.
 * ANDROID_ID and the typefaces are filled by init(), which StoneApp calls first thing.
 */
public class AppInfo {
    public static final String VERSION_NAME = BuildConfig.VERSION_NAME;
    public static final int VERSION_CODE = BuildConfig.VERSION_CODE;
    /** 渠道 */
    public static final String CHANNEL = BuildConfig.FLAVOR;
    /** 设备ID */
    public static String ANDROID_ID = "";
    /** 兰亭黑 */
    public static Typeface LTH = Typeface.DEFAULT_BOLD;
    /** 兰亭细黑 */
    public static Typeface LTXH = Typeface.DEFAULT;

    public static void init(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        ANDROID_ID = id == null ? "" : id;
        try {
            // One font file: the thin face as is, and its bold for the heavier LTH.
            LTXH = Typeface.createFromAsset(context.getAssets(), "fonts/LTXH.ttf");
            LTH = Typeface.create(LTXH, Typeface.BOLD);
        } catch (RuntimeException e) {
            // keep the system faces
        }
    }
}
