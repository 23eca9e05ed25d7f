/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * the details of one POI. The app asks for none, so none is ever made.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
