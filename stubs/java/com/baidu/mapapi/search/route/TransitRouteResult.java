/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * transit routes. The app asks for none, so none is ever made.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
