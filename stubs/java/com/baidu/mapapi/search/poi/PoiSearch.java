/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * POI search. The app only sets it up and never searches (there is no POI server here), so its
 * listener is never called.
 */
package com.baidu.mapapi.search.poi;

public class PoiSearch {

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	/**
	 * The listener is not kept here, unlike the SDK's PoiSearch, which calls it with each search
	 * result.
	 */
	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
	}

	public void destroy() {
	}
}
