/*
 * Stand-in for the Baidu map SDK's initializer: it makes the device geocoder the map searches
 * use (Android's own Geocoder, one per application), and no key check broadcasts are ever sent.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Geocoder;

public class SDKInitializer {

	public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "com.baidu.mapapi.PERMISSION_CHECK_ERROR";
	public static final String SDK_BROADTCAST_ACTION_STRING_NETWORK_ERROR = "com.baidu.mapapi.NETWORK_ERROR";

	private static Context application;
	private static Geocoder geocoder;

	public static synchronized void initialize(Context context) {
		if (application != context.getApplicationContext()) {
			application = context.getApplicationContext();
			geocoder = new Geocoder(application);
		}
	}

	/** The geocoder reverse geocoding goes through; null before initialize. */
	public static synchronized Geocoder getGeocoder() {
		return geocoder;
	}
}
