/*
 * Puts a loaded bitmap into the ImageView of a PhotoToLoad. It skips the update when ImageLoader2
 * reports the view as reused for another request, or when the bitmap is null.
 */
package com.zaltetro.lib.image;

import android.graphics.Bitmap;

/**
 * 在UI线程中把加载好的图片设给ImageView（ImageView已被别的url复用时不设）
 */
class BitmapDisplayer implements Runnable {
	private final ImageLoader2 imageLoader;
	private final Bitmap bitmap;
	private final PhotoToLoad photoToLoad;

	BitmapDisplayer(ImageLoader2 imageLoader, Bitmap bitmap, PhotoToLoad photoToLoad) {
		this.imageLoader = imageLoader;
		this.bitmap = bitmap;
		this.photoToLoad = photoToLoad;
	}

	@Override
	public void run() {
		if (imageLoader.imageViewReused(photoToLoad))
			return;
		if (bitmap != null)
			photoToLoad.imageView.setImageBitmap(bitmap);
	}
}
