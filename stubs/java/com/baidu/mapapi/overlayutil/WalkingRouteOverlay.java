/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * shows a walking route as a line with a dot at each end.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteOverlay extends OverlayManager {

	private List<LatLng> points = new ArrayList<LatLng>();

	public WalkingRouteOverlay(BaiduMap map) {
		super(map);
	}

	public void setData(WalkingRouteLine line) {
		points = line.getPoints();
	}

	@Override
	List<OverlayOptions> overlays() {
		List<OverlayOptions> marks = new ArrayList<OverlayOptions>();
		if (!points.isEmpty()) {
			marks.add(new PolylineOptions().points(points));
			marks.add(new MarkerOptions().position(points.get(0)));
			marks.add(new MarkerOptions().position(points.get(points.size() - 1)));
		}
		return marks;
	}

	@Override
	List<LatLng> points() {
		return points;
	}
}
