/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * makes the changes of the map's view.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapStatusUpdateFactory {

	public static MapStatusUpdate newLatLng(LatLng centre) {
		return new MapStatusUpdate(centre, null);
	}

	/** Centres on the points and zooms so that they all fit in the view (the overlays use it). */
	public static MapStatusUpdate fitPoints(List<LatLng> points) {
		return new MapStatusUpdate(null, points);
	}
}
