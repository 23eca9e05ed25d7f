/*
 * Wraps android.util.Log in static calls that all log at info level, the d variants under one
 * fixed tag and e under another.
 */
package com.peltenor.util;

import android.util.Log;

public class HBLog {
	
	private static final String TAGS = "Debug";
	private static final String TAG = "Dream";
	/**
	 * When false, no method here logs anything.
	 */
	private static boolean showLog = true;
	
	public static void d(String tag,String msg) {
		if (showLog)
			Log.i(TAG, tag + "->" + msg);
	}
	public static void d(String msg) {
		if (showLog)
			Log.i(TAG, msg);
	}
	public static void d(int tag,String msg) {
		if (showLog)
			Log.i(TAG, tag + "->" + msg);
	}
	public static void e(String msg){
		if (showLog)
			Log.i(TAGS, msg);
	}
}
