/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * a change of the map's view: a new centre, or the span of some points to show whole.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapStatusUpdate {

	final LatLng centre;
	final List<LatLng> span;

	MapStatusUpdate(LatLng centre, List<LatLng> span) {
		this.centre = centre;
		this.span = span;
	}
}
