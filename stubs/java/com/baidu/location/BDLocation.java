/*
 * Stand-in for the Baidu location SDK (a location device service that can't be had here):
 * a fix as the device's own LocationManager reports it.
 */
package com.baidu.location;

import android.location.Location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final float radius;

	public BDLocation(Location location) {
		this.latitude = location.getLatitude();
		this.longitude = location.getLongitude();
		this.radius = location.getAccuracy();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}
}
