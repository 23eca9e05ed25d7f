/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * the result of a forward geocoding. The app asks for none, so none is ever made.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
