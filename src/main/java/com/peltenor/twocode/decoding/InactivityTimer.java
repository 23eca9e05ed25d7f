/*
 * Posts a delayed finish of the activity on the main looper. onActivity pushes the deadline back
 * and shutdown cancels it; the countdown starts in the constructor.
 */
package com.peltenor.twocode.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码界面 5 分钟没有动静 (扫到结果) 就自动关闭.
 */
public final class InactivityTimer {

	/**
	 * 5 * 60 * 1000 = 300000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finish;

	public InactivityTimer(final Activity activity) {
		finish = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		onActivity();
	}

	/** 重新计时 */
	public void onActivity() {
		// Removing first keeps a single pending finish, so repeated calls restart the countdown
		// instead of adding timers.
		handler.removeCallbacks(finish);
		handler.postDelayed(finish, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finish);
	}
}
