/*
 * Asks the connectivity service for the active network and reports whether it is connected; a
 * missing service or no active network counts as offline.
 */
package com.peltenor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** 网络状态 */
public class NetState {

	/** 有可用的网络连接时返回 true */
	public static boolean getAPNTState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
