/*
 * Stand-in for AndBase's (com.ab) picture memory cache: the pictures AbImageDownloader has
 * loaded, by URL, size and type.
 */
package com.ab.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

public class AbImageCache {

	static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	public static void removeAllBitmapFromCache() {
		CACHE.evictAll();
	}
}
