/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * a marker the map holds, made from the MarkerOptions it was given.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {

	final MarkerOptions options;

	Marker(MarkerOptions options) {
		this.options = options;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}
}
