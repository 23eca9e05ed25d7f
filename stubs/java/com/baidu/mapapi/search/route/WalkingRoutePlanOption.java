/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * the two ends of a walking route to plan.
 */
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {

	PlanNode from;
	PlanNode to;

	public WalkingRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public WalkingRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}
}
