/*
 * Stand-in for the Baidu location SDK (a location device service that can't be had here):
 * passes on the device's own location as Android's LocationManager reports it, from the GPS
 * provider (when the option opens it) and the network provider, at start, on request and every
 * scan span.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final LocationManager manager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener deviceListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		for (String provider : providers()) {
			try {
				manager.requestLocationUpdates(provider, option.scanSpan, 0,
						deviceListener, Looper.getMainLooper());
			} catch (RuntimeException e) {
				// provider missing or not allowed: the others still report
			}
		}
	}

	public void stop() {
		started = false;
		manager.removeUpdates(deviceListener);
	}

	/** Hands the newest known fix to the listeners at once. */
	public void requestLocation() {
		if (!started) {
			return;
		}
		Location newest = null;
		for (String provider : providers()) {
			try {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null && (newest == null || last.getTime() > newest.getTime())) {
					newest = last;
				}
			} catch (RuntimeException e) {
				// provider missing or not allowed
			}
		}
		if (newest != null) {
			deliver(newest);
		}
	}

	private List<String> providers() {
		List<String> providers = new ArrayList<String>();
		if (option.openGps) {
			providers.add(LocationManager.GPS_PROVIDER);
		}
		providers.add(LocationManager.NETWORK_PROVIDER);
		return providers;
	}

	private void deliver(Location location) {
		BDLocation fix = new BDLocation(location);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(fix);
		}
	}
}
