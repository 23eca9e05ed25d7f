/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * the address found for a point, and the point the geocoder placed it at.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	private final String address;
	private final LatLng location;

	ReverseGeoCodeResult(String address, LatLng location) {
		this.address = address;
		this.location = location;
		if (address == null) {
			error = ERRORNO.RESULT_NOT_FOUND;
		}
	}

	public String getAddress() {
		return address;
	}

	public LatLng getLocation() {
		return location;
	}
}
