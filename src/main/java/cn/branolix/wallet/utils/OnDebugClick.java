/*
 * Click listener that fires a callback after a burst of rapid taps. It counts clicks in a view tag
 * and resets the count after 500 ms without a click.
 */
package cn.branolix.wallet.utils;

import android.view.View;

import cn.branolix.wallet.R;

public final class OnDebugClick implements View.OnClickListener {
    /**
     * A tag key must be an application resource id, so an existing layout id serves as the key.
     */
    private final int key = R.layout.fragment_main;
    private final Runnable action = new Runnable() {
        @Override
        public void run() {
            v.setTag(key, 0);
        }
    };
    private final View v;
    private final OnDebugBackListener onBackListener;

    public OnDebugClick(View v, OnDebugBackListener onBackListener) {
        v.setTag(key, 0);
        this.v = v;
        this.onBackListener = onBackListener;
    }

    @Override
    public void onClick(View v) {
        v.removeCallbacks(action);
        // Each click restarts the 500 ms reset, so only gaps shorter than that keep the count
        // growing.
        v.postDelayed(action, 500);
        v.setTag(key, ((Integer) v.getTag(key)) + 1);
        // The count passes 10 on the eleventh tap. It is then cleared, and the listener, if there
        // is one, is called once.
        if (((Integer) v.getTag(key)) > 10) {
            v.removeCallbacks(action);
            v.setTag(key, 0);
            if (onBackListener != null) onBackListener.onBack();
        }
    }

    // 返回监听
    public interface OnDebugBackListener {
        void onBack();
    }
}
