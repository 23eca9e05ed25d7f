/*
 * A single instance installs itself as the default uncaught-exception handler. It logs each crash
 * with the thread name and package, then passes the exception on to whichever handler was
 * installed before it.
 */
package com.peltenor.util;

import android.content.Context;
import android.util.Log;

/**
 * 全局异常处理：记录崩溃信息后交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping when already installed stops a second init from saving itself as the previous
		// handler, which would make it call itself.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// context is read here, so init must have run first.
		Log.e(TAG, "crash in " + thread.getName() + " (" + context.getPackageName() + ")", ex);
		// If there was no previous handler, the log is all that happens.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
