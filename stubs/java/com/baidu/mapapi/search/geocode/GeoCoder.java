/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * reverse geocoding through Android's own Geocoder (the one SDKInitializer made). The lookup runs
 * on a thread of its own and its result comes back on the main thread; a point without an address
 * (or no geocoder) gives a result with error RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class GeoCoder {

	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private volatile boolean destroyed;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void reverseGeoCode(final ReverseGeoCodeOption option) {
		final Geocoder geocoder = SDKInitializer.getGeocoder();
		new Thread("reverse-geocode") {
			@Override
			public void run() {
				final ReverseGeoCodeResult result = lookUp(geocoder, option.location);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (!destroyed && listener != null) {
							listener.onGetReverseGeoCodeResult(result);
						}
					}
				});
			}
		}.start();
	}

	public void destroy() {
		destroyed = true;
	}

	private static ReverseGeoCodeResult lookUp(Geocoder geocoder, LatLng point) {
		try {
			List<Address> found = geocoder.getFromLocation(point.latitude, point.longitude, 1);
			Address a = found.get(0);
			StringBuilder text = new StringBuilder();
			for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
				text.append(a.getAddressLine(i));
			}
			LatLng at = a.hasLatitude() && a.hasLongitude() ? new LatLng(a.getLatitude(), a.getLongitude()) : point;
			return new ReverseGeoCodeResult(text.length() > 0 ? text.toString() : a.getFeatureName(), at);
		} catch (Exception e) {
			// no geocoder, no address for the point, or the geocoder failed
			return new ReverseGeoCodeResult(null, point);
		}
	}
}
