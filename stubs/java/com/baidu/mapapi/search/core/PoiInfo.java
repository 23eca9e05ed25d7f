/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * a point of interest a POI search found.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

	public String name;
	public LatLng location;
}
