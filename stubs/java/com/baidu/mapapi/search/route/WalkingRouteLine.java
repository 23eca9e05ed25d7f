/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * a walking route, as the points it passes through.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.List;

public class WalkingRouteLine {

	private final List<LatLng> points;

	WalkingRouteLine(LatLng... points) {
		this.points = Arrays.asList(points);
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
