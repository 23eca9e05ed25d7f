/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * shows the POIs of a search result as markers titled with their names; a tap on one of them
 * reaches onPoiClick with its index.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay extends OverlayManager implements BaiduMap.OnMarkerClickListener {

	private final List<PoiInfo> pois = new ArrayList<PoiInfo>();

	public PoiOverlay(BaiduMap map) {
		super(map);
	}

	public void setData(PoiResult result) {
		pois.clear();
		pois.addAll(result.getAllPoi());
	}

	@Override
	List<OverlayOptions> overlays() {
		List<OverlayOptions> marks = new ArrayList<OverlayOptions>();
		for (PoiInfo poi : pois) {
			marks.add(new MarkerOptions().position(poi.location).title(poi.name));
		}
		return marks;
	}

	@Override
	List<LatLng> points() {
		List<LatLng> points = new ArrayList<LatLng>();
		for (PoiInfo poi : pois) {
			points.add(poi.location);
		}
		return points;
	}

	public boolean onPoiClick(int index) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		int index = points().indexOf(marker.getPosition());
		return index >= 0 && onPoiClick(index);
	}
}
