/*
 * Holds one points record as plain strings. Only points has both a getter and a setter; the other
 * five fields have setters only, so nothing in this type reads them back.
 */
package com.peltenor.bean;

/** 积分记录 */
public class PointCenterBean {

	private String diningid;
	private String overdate;
	private String createdate;
	private String id;
	private String points;
	private String userid;

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setDiningid(String diningid) {
		this.diningid = diningid;
	}

	public void setOverdate(String overdate) {
		this.overdate = overdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
