/*
 * Fetches one image on the loader's thread pool and posts it back to the UI thread. It checks
 * before fetching and again before displaying that the view still wants this URL, and caches the
 * bitmap in between.
 */
package com.zaltetro.lib.image;

import android.app.Activity;
import android.graphics.Bitmap;

class LoadTask implements Runnable {
	final ImageLoader2 imageLoader;
	PhotoToLoad photoToLoad;

	LoadTask(ImageLoader2 imageLoader, PhotoToLoad photoToLoad) {
		this.imageLoader = imageLoader;
		this.photoToLoad = photoToLoad;
	}

	@Override
	public void run() {
		if (imageLoader.imageViewReused(photoToLoad))
			return;
		Bitmap bmp = imageLoader.getBitmap(photoToLoad.url);
		imageLoader.memoryCache.put(photoToLoad.url, bmp);
		if (imageLoader.imageViewReused(photoToLoad))
			return;
		BitmapDisplayer bd = new BitmapDisplayer(imageLoader, bmp, photoToLoad);
		// The cast requires the view's context to be an Activity, which is needed for
		// runOnUiThread.
		Activity activity = (Activity) photoToLoad.imageView.getContext();
		activity.runOnUiThread(bd);//在UI线程中运行 用于刷新UI
	}
}
