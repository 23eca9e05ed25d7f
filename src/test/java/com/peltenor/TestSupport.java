package com.peltenor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.peltenor.util.UtilSharedPreference;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

/** What the job tests share: waiting for network replies, toasts, a logged-in user. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Idles the main looper until done (network replies come back through a Handler), 10 s at most. */
	public static void waitFor(BooleanSupplier done) {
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

	public static BooleanSupplier toast(String text) {
		return () -> text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** The login as LogingInfoActivity leaves it. */
	public static void loggedIn(Context context, String userId, String phone) {
		UtilSharedPreference.saveString(context, "userId", userId);
		UtilSharedPreference.saveString(context, "phone", phone);
		UtilSharedPreference.saveBoolean(context, "isLogion", true);
	}
}
