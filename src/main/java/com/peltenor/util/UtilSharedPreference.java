/*
 * Every read and write goes to one private preferences file. A missing key reads as an empty
 * string or false, so a missing string cannot be told apart from a saved empty one.
 */
package com.peltenor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录信息等保存在同一个 SharedPreferences 文件里；未保存过的键读作 "" 和 false。
 */
public class UtilSharedPreference {

	private static final String FILE_NAME = "user_info";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static String getStringValue(Context context, String key) {
		return preferences(context).getString(key, "");
	}

	public static boolean getBooleanValue(Context context, String key) {
		return preferences(context).getBoolean(key, false);
	}

	public static void saveString(Context context, String key, String value) {
		// commit writes synchronously and blocks the caller until the file is saved, which costs
		// disk time on the main thread.
		preferences(context).edit().putString(key, value).commit();
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		// Same synchronous commit as saveString.
		preferences(context).edit().putBoolean(key, value).commit();
	}
}
