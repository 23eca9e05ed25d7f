/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * the common part of the overlay helpers: they add their marks to the map together and zoom the
 * map so that their points all show.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

public abstract class OverlayManager {

	final BaiduMap map;

	OverlayManager(BaiduMap map) {
		this.map = map;
	}

	abstract List<OverlayOptions> overlays();

	abstract List<LatLng> points();

	public void addToMap() {
		for (OverlayOptions options : overlays()) {
			map.addOverlay(options);
		}
	}

	public void zoomToSpan() {
		map.animateMapStatus(MapStatusUpdateFactory.fitPoints(points()));
	}
}
