package com.peltenor.util;

import android.util.Log;

public class HBLog {
	
	private static final String TAGS = "Debug";
	private static final String TAG = "Dream";
	private static boolean showLog = true;
	
	public static void d(String tmp,String msg) {
		if (showLog)
			Log.i(TAG, tmp + "->" + msg);
	}
	public static void d(String msg) {
		if (showLog)
			Log.i(TAG, msg);
	}
	public static void d(int tmp,String msg) {
		if (showLog)
			Log.i(TAG, tmp + "->" + msg);
	}
	public static void e(String msg){
		if (showLog)
			Log.i(TAGS, msg);
	}
}
