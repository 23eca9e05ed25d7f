/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * a marker icon, kept as the drawable resource it comes from.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	final int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}
}
