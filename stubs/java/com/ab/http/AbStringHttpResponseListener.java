/*
 * Stand-in for AndBase's (com.ab) text response listener of AbHttpClient; every callback runs on
 * the main thread, in the order onStart, then onSuccess or onFailure, then onFinish. The bodies
 * here do nothing: callers override what they need and call super.
 */
package com.ab.http;

public abstract class AbStringHttpResponseListener {

	public void onStart() {
	}

	/** The HTTP status (200) and the reply body as text. */
	public void onSuccess(int statusCode, String content) {
	}

	/** The HTTP status (0 when no reply came) and the reply body, or the error as text. */
	public void onFailure(int statusCode, String content, Throwable error) {
	}

	public void onFinish() {
	}
}
