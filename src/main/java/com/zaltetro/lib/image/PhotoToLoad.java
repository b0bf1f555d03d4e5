/*
 * Holds one load request: the url to fetch and the ImageView that shows it, both final.
 */
package com.zaltetro.lib.image;

import android.widget.ImageView;

/**
 * 一次加载任务：要显示的url和显示它的ImageView
 */
class PhotoToLoad {
	final String url;
	final ImageView imageView;

	PhotoToLoad(ImageLoader2 imageLoader, String url, ImageView imageView) {
		this.url = url;
		this.imageView = imageView;
	}
}
