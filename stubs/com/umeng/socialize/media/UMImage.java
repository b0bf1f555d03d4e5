// Stand-in for the Umeng share SDK's UMImage: the image of a share, a drawable res or a URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /** 0 when the image is a URL. */
    public final int resId;
    /** null when the image is a drawable res. */
    public final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }
}
