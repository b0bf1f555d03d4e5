/*
 * Tracks whether the screen is on by registering a receiver for screen-on and screen-off
 * broadcasts as soon as it is constructed. Each broadcast updates screenFlag and then calls
 * onScreenChanged, which a subclass can override. receiverFlag guards unregistering, so
 * unRegisterReceiver is harmless when called again.
 */
package cn.branolix.wallet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.luki.x.XLog;

public class NewScreenObserver {
    private Context mContext;
    private static String TAG = "NewScreenObserver";
    private ScreenBroadcastReceiver sbReceiver;
    /**
     * Starts false and changes only on a broadcast or setScreenFlag, so it does not reflect the
     * real screen state right after construction.
     */
    private boolean screenFlag = false;
    private boolean receiverFlag = false;

    public NewScreenObserver(Context context) {
        mContext = context;
        sbReceiver = new ScreenBroadcastReceiver();
        registerReceiver();
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(sbReceiver, intentFilter);
        // Marks the receiver as registered so unRegisterReceiver knows it has something to remove.
        receiverFlag = true;
    }

    public void unRegisterReceiver() {
        // Unregistering a receiver that is not registered throws, so the flag prevents a second
        // removal.
        if (receiverFlag) {
            mContext.unregisterReceiver(sbReceiver);
            receiverFlag = false;
        }
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                screenFlag = true;
                XLog.e(TAG, "屏幕开启");
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                screenFlag = false;
                XLog.e(TAG, "屏幕关闭");
            }
            // The flag is updated before the hook runs, so getScreenFlag inside the override
            // already returns the new state.
            onScreenChanged(screenFlag);
        }
    }

    /** Called after each screen on/off broadcast; the owner overrides it. */
    protected void onScreenChanged(boolean on) {
    }

    public boolean getScreenFlag() {
        return screenFlag;
    }

    public void setScreenFlag(boolean flag) {
        screenFlag = flag;
    }

}
