// Stand-in for the customer-service chat SDK's KFAPIs: no chat service here; calls are logged.
package com.zaltetro.lib.interfaces;

import android.content.Context;
import android.util.Log;

public class KFAPIs {
    private static final String TAG = "KFAPIs";
    private static String sNickname;

    public static void visitorLogin(Context context) {
        Log.i(TAG, "visitorLogin");
    }

    public static void setTagNickname(String nickname, Context context) {
        sNickname = nickname;
    }

    public static void startChat(Context context, String kefuId, String title, String welcomeInfo,
            boolean sendLocation, int vipLevel, String clientAvatarUrl, String kefuAvatarUrl, boolean ready,
            boolean firstVisit, String tag) {
        Log.i(TAG, "startChat " + title + " with " + kefuId + " as " + sNickname + ": chat service not available");
    }
}
