/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * receives POI search results.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
