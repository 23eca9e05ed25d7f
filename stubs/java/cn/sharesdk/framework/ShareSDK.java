/*
 * Stand-in for the ShareSDK social sharing service (can't be had here): init and the
 * timeouts are kept; sharing itself goes through Android's share chooser (OnekeyShare).
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	private static int connTimeout;
	private static int readTimeout;

	public static void initSDK(Context context) {
	}

	public static void setConnTimeout(int timeout) {
		connTimeout = timeout;
	}

	public static void setReadTimeout(int timeout) {
		readTimeout = timeout;
	}
}
