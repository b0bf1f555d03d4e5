/*
 * Turns connectivity broadcasts into listener callbacks. On each broadcast it queries the active
 * network and maps it to one of three codes. It then calls none() when there is no connection and
 * net(type) for Wi-Fi or mobile.
 */
package cn.branolix.wallet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态监听<br/>
 */
public class NetWorkStatusChangeReceiver extends BroadcastReceiver {

    public static final int TYPE_NO_NETWORK = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    /**
     * Called on every broadcast without a null check, so it must be non-null.
     */
    private NetWorkListener listener;

    public NetWorkStatusChangeReceiver(NetWorkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int netType = getNetWorkStatus(context);
        switch (netType) {
            case TYPE_NO_NETWORK:
                listener.none();
                break;
            case TYPE_WIFI:
            case TYPE_MOBILE:
                listener.net(netType);
                break;
            // getNetWorkStatus only ever returns the three codes above, so this branch is never
            // taken.
            default:
                break;
        }
    }

    /**
     * 判断当前网络状态
     */
    private int getNetWorkStatus(Context context) {
        // Starts as "no network". A connected network of any other type, such as ethernet, also
        // stays 0 and is reported through none().
        int netType = TYPE_NO_NETWORK;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which falls through to the default.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                netType = TYPE_MOBILE;
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = TYPE_WIFI;
            }
        }
        return netType;
    }

    public interface NetWorkListener {
        void none();

        // type:网络类型为WiFi或者手机网络
        void net(int type);
    }
}
