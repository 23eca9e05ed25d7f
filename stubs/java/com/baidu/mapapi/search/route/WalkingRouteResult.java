/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * the walking routes found between two points.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {

	private final List<WalkingRouteLine> lines = new ArrayList<WalkingRouteLine>();

	public List<WalkingRouteLine> getRouteLines() {
		return lines;
	}
}
