// Stand-in for the Umeng share SDK's ShareAction: records the share instead of opening a platform app.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * share() keeps this action as lastShare and reports it done: the callback's onResult(platform) is
 * posted to the main thread, as a platform app would answer later.
 */
public class ShareAction {
    /** The last action share() was called on; null before any share. */
    public static volatile ShareAction lastShare;

    public SHARE_MEDIA platform;
    public String title;
    public String text;
    public String url;
    public UMImage image;
    private final Activity mActivity;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        Log.i("ShareAction", platform + " from " + mActivity.getClass().getSimpleName() + ": " + title + " " + url);
        lastShare = this;
        final UMShareListener listener = mListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(platform);
                }
            });
        }
    }
}
