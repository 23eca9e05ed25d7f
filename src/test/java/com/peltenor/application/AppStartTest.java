/*
 * Checks what the Application sets up when the process starts. Robolectric must have created
 * MyApplication from the manifest, its getInstance must return that same object, and a
 * CrashHandler must be the default uncaught-exception handler. It then registers a receiver for
 * the UrlContent.GET_ADDRESS action and feeds one GPS fix to the shadow LocationManager. Exactly
 * one broadcast must arrive, and its bundle extra must carry the fix's latitude and longitude.
 */
package com.peltenor.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.peltenor.api.UrlContent;
import com.peltenor.util.CrashHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The process starts as Android starts it: MyApplication from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startSetsCrashHandlerAndBroadcastsLocationFixes() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);
		assertSame(app, ((MyApplication) app).getInstance());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

		final List<Bundle> fixes = new ArrayList<Bundle>();
		// Registered before the fix is simulated, so the broadcast it causes cannot be missed.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				fixes.add(intent.getBundleExtra("bundle"));
			}
		}, new IntentFilter(UrlContent.GET_ADDRESS));

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2304);
		fix.setLongitude(121.4737);
		fix.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// simulateLocation hands the fix to listeners registered with the manager; idling the main
		// looper then runs those callbacks and delivers the resulting broadcast before the
		// asserts.
		shadowOf(manager).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();

		// One fix must give exactly one broadcast; the 1e-9 tolerance means the coordinates must
		// come through unchanged.
		assertEquals(1, fixes.size());
		assertEquals(31.2304, fixes.get(0).getDouble("latitude"), 1e-9);
		assertEquals(121.4737, fixes.get(0).getDouble("longitude"), 1e-9);
	}
}
