/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * receives route plans on the main thread.
 */
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

	void onGetWalkingRouteResult(WalkingRouteResult result);

	void onGetTransitRouteResult(TransitRouteResult result);

	void onGetDrivingRouteResult(DrivingRouteResult result);
}
