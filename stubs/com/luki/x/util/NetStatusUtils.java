// Stand-in for the X library's NetStatusUtils: reads the device's connectivity through XConfig.sContext.
package com.luki.x.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.luki.x.XConfig;

public class NetStatusUtils {

    public enum NetType {
        NONE, WIFI, MOBILE, OTHER
    }

    public static boolean isNetworkConnected() {
        return getNetType() != NetType.NONE;
    }

    /** OTHER when the state cannot be read (no context or no permission), so requests still go out. */
    public static NetType getNetType() {
        Context context = XConfig.sContext;
        if (context == null) {
            return NetType.OTHER;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NetType.NONE;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return NetType.WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    return NetType.MOBILE;
                default:
                    return NetType.OTHER;
            }
        } catch (SecurityException e) {
            return NetType.OTHER;
        }
    }
}
