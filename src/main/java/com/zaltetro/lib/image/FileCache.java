/*
 * Maps a URL to the cache file that holds, or would hold, its image.
 */
package com.zaltetro.lib.image;

import java.io.File;

/**
 * 文件缓存：给出url对应的缓存文件（文件可能还不存在）
 */
interface FileCache {
	File getFile(String url);
}
