/*
 * Image files live in an images folder under the app cache directory, each named by its URL's
 * hashCode.
 */
package com.zaltetro.lib.image;

import android.content.Context;

import java.io.File;

/**
 * 图片缓存在应用缓存目录的images下，文件名取url的hashCode
 */
class FileCacheImpl implements FileCache {
	private final File cacheDir;

	FileCacheImpl(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	@Override
	public File getFile(String url) {
		// The name is the decimal hashCode; negative codes keep their minus sign.
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}
}
