/*
 * An in-memory LRU cache of decoded bitmaps keyed by URL, limited by total bitmap bytes.
 */
package com.zaltetro.lib.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 内存缓存：按url保存已解码的图片，总大小不超过可用内存的八分之一，满了先丢最久没用的
 */
class MemoryCache {
	/**
	 * The budget is an eighth of the maximum heap; for example, a 256 MB heap gives 32 MB. sizeOf
	 * makes each entry count its bitmap's bytes.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String url, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	Bitmap get(String url) {
		// A null URL returns null without touching the cache.
		return url == null ? null : cache.get(url);
	}

	// 下载失败时bitmap为null，不缓存
	void put(String url, Bitmap bitmap) {
		if (url != null && bitmap != null)
			cache.put(url, bitmap);
	}
}
