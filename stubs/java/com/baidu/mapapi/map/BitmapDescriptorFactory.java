/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * makes marker icons.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId);
	}
}
