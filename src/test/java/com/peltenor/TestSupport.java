package com.peltenor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltenor.api.BuniessIdConfing;
import com.peltenor.api.UrlContent;
import com.peltenor.util.InternetConnection;
import com.peltenor.util.ParseXmlUtil;
import com.peltenor.util.UtilSharedPreference;
import com.peltenor.util.XmlCreat;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the screen tests share: waiting for network replies, toasts, server calls, users, touches. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Idles the main looper until done (network replies come back through a Handler), 10 s at most. */
	public static void waitFor(BooleanSupplier done) {
		// Polls every 20 ms for at most 10 s. The final assert checks once more, so a condition
		// met at the deadline still passes.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
	}

	/**
	 * Only the latest toast counts: a matching toast that a later one replaced no longer matches.
	 */
	public static BooleanSupplier toast(String text) {
		return () -> text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** A server call as the app makes it (XmlCreat, InternetConnection); the reply. */
	public static String post(String sid, String... keysAndValues) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Keys and values alternate; a repeated key keeps its last value.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return new InternetConnection().HttpPost(XmlCreat.CreatXml(map), sid);
	}

	/** Runs the steps while the app's requests get a plain "false" (the upload address's answer): a failure with no message. */
	public static void noMessage(Runnable steps) {
		answeredBy(UrlContent.UPLOADIMAGE_URL, steps);
	}

	/** A new user logged in on this phone: the code request and login as LogingInfoActivity sends them. */
	public static String newUser(String phone) {
		// The code comes from the server's reply to the code request and is sent straight back
		// with the login; the id is then stored as a login on this phone.
		String code = ParseXmlUtil.getInstance().ParseVerifycode(post(BuniessIdConfing.YZM_SID, "tel", phone));
		String id = ParseXmlUtil.parseLoginUserId(post(BuniessIdConfing.UFZC_SID, "tel", phone, "verifycode", code));
		loggedIn(RuntimeEnvironment.getApplication(), id, phone);
		return id;
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The class name of the screen the activity started last. */
	public static String opened(Activity from) {
		// Takes the intent off the queue, so a second call sees the next one. With none started it
		// throws NullPointerException.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	public static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// A single-pointer event at (x, y) whose down time is now; recycled once dispatched.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Runs the steps with the server out of reach, as with no network: the app's requests fail. */
	public static void offline(Runnable steps) {
		answeredBy("http://127.0.0.1:1/diningserv/xmlController.do", steps);
	}

	/** Runs the steps with the app's requests sent to this address instead of the service. */
	private static void answeredBy(String url, Runnable steps) {
		// API_URL is a static the app reads on each request. The finally block restores it even
		// when a step fails, so later tests reach the service again.
		String api = UrlContent.API_URL;
		UrlContent.API_URL = url;
		try {
			steps.run();
		} finally {
			UrlContent.API_URL = api;
		}
	}

	/** The line on a pull list's header or footer row: 正在刷新... or 正在加载... while its request is out. */
	public static String pullText(ViewGroup row) {
		// Expects the row's first child to be a group whose last child is the status TextView.
		ViewGroup content = (ViewGroup) row.getChildAt(0);
		return ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString();
	}

	/** The login as LogingInfoActivity leaves it. */
	public static void loggedIn(Context context, String userId, String phone) {
		UtilSharedPreference.saveString(context, "userId", userId);
		UtilSharedPreference.saveString(context, "phone", phone);
		UtilSharedPreference.saveBoolean(context, "isLogion", true);
	}
}
