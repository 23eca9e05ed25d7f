/*
 * Stand-in for AndBase's (com.ab) file helper: the folder where AbImageDownloader keeps the
 * pictures it has downloaded, and its clearing.
 */
package com.ab.util;

import android.content.Context;

import java.io.File;

public class AbFileUtil {

	private static File cacheDir;

	public static synchronized File getCacheDir(Context context) {
		cacheDir = new File(context.getCacheDir(), "ab_images");
		cacheDir.mkdirs();
		return cacheDir;
	}

	public static synchronized void removeAllFileCache() {
		File[] files = cacheDir == null ? null : cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
