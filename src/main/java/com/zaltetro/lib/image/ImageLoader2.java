/*
 * Loads images into ImageViews, checking a memory cache first, then a file cache, then the
 * network. displayImage records the latest URL requested for each view and shows a memory hit at
 * once. A miss goes to a five-thread pool as a LoadTask, which calls getBitmap and uses
 * imageViewReused to drop results for views that have since been given another URL. Downloads are
 * written to the cache file and decoded from it, with downsampling.
 */
package com.zaltetro.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader2 {

	MemoryCache memoryCache = new MemoryCache();
	private FileCache fileCache;
	/**
	 * The weak keys let views that are no longer used be garbage-collected. The map is
	 * synchronized because pool threads read it while the UI thread writes it.
	 */
	private Map imageViews = Collections
			.synchronizedMap(new WeakHashMap());
	private ExecutorService executor;

	public ImageLoader2(Context context) {
		fileCache = new FileCacheImpl(context);
		executor = Executors.newFixedThreadPool(5);
	}

	// 最主要的方法
	public void displayImage(String url, ImageView imageView, boolean isThirdImg) {
		// The URL is recorded before the cache check, so any earlier task for this view sees that
		// its URL is out of date.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		// 当图片在内存缓存中找到图片 就直接显示出来
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else if (!isThirdImg) {// 不在缓存中，开启线程去文件缓存和网络中找
			queuePhoto(url, imageView);
		}
	}

	private void queuePhoto(String url, ImageView imageView) {
		PhotoToLoad p = new PhotoToLoad(this, url, imageView);
		executor.submit(new LoadTask(this, p));
	}

	/**
	 * Runs on pool threads. A cached file that exists but does not decode falls through to a fresh
	 * download.
	 */
	Bitmap getBitmap(String url) {
		File f = fileCache.getFile(url);

		// 先从文件缓存中查找是否有
		Bitmap b = null;
		if (f != null && f.exists())
			b = decodeFile(f);
		if (b != null)
			return b;

		// 最后从指定的url中下载图片
		HttpURLConnection conn = null;
		try {
			URL imageUrl = new URL(url);
			conn = (HttpURLConnection) imageUrl
					.openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			// The response is streamed into the cache file and then decoded from disk, so
			// downloaded images are downsampled the same way as cached ones.
			try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(f)) {
				copyStream(is, os);
			}
			return decodeFile(f);
		} catch (Exception ex) {
			Log.e("", "getBitmap catch Exception...\nmessage = "
					+ ex.getMessage());
			// 下载不完整的文件不留在缓存中
			f.delete();
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * 解码图像用来减少内存消耗
	 */
	private Bitmap decodeFile(File f) {
		try {
			// decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// This first pass reads only the image dimensions and allocates no pixels.
			o.inJustDecodeBounds = true;
			try (FileInputStream in = new FileInputStream(f)) {
				BitmapFactory.decodeStream(in, null, o);
			}

			// Find the correct scale value. It should be the power of 2.
			final int REQUIRED_SIZE = 100;
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// Halves until either side would drop below 100. For 800x600: 400x300, then 200x150,
			// then stop because 100x75 is too small, giving scale 4.
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE
						|| height_tmp / 2 < REQUIRED_SIZE)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			try (FileInputStream in = new FileInputStream(f)) {
				return BitmapFactory.decodeStream(in, null, o2);
			}
		} catch (IOException e) {
		}
		return null;
	}

	/*
	 * 该函数功能为读取is中数据并写入到os中
	 */
	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		try {
			byte[] bytes = new byte[1024];
			while (true) {
				// Copies in 1 KB chunks until read returns -1. Errors are logged and rethrown, so
				// the caller still sees them.
				int count = is.read(bytes, 0, 1024);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (IOException ex) {
			Log.e("", "CopyStream catch Exception...");
			throw ex;
		}
	}

	boolean imageViewReused(PhotoToLoad photoToLoad) {
		String tag = (String) imageViews.get(photoToLoad.imageView);
		// A view with no recorded URL also counts as reused, so its result is dropped.
		if (tag == null || !tag.equals(photoToLoad.url))
			return true;
		return false;
	}

}
