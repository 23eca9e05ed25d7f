/*
 * Holds one nearby-restaurant record together with the paging figures of the list it came from,
 * every value kept as a string behind a plain getter and setter with no checks or conversions.
 * Because counts, coordinates, distance and prices are all text, callers must parse them before
 * doing arithmetic or numeric sorting, and must handle null for any field that was never set. The
 * class is Serializable with a fixed serialVersionUID, so instances can be written out whole and
 * read back by the same class shape.
 */
package com.peltenor.bean;

import java.io.Serializable;

/**
 * 带分页功能的附近的餐厅
 */
public class NearByRestaurantBean implements Serializable {
	/**
	 * Keeping this value unchanged lets objects serialized earlier still deserialize; changing it
	 * makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 7524993354973956559L;
	/**
	 * The paging fields are repeated on each row, and nothing here keeps them consistent:
	 * totalPages is not derived from totalRows and pageSize, so all four must be filled from the
	 * source.
	 */
	private String currentPage;
	private String pageSize;
	private String totalPages;
	private String totalRows;

	private String diningid;
	/**
	 * Distance is stored as text, so sorting by it needs numeric parsing; plain string order would
	 * put "10" before "9".
	 */
	private String distance;// 距离
	private String address;
	private String servicezone;
	private String monthsales;
	private String rn;
	/**
	 * Latitude and longitude are unvalidated strings; longitude's accessors sit at the end of the
	 * class, apart from latitude's.
	 */
	private String latitude;
	private String longitude;
	private String picurl;
	/**
	 * worktime_z and worktime_q are held separately and are never compared or combined here.
	 */
	private String worktime_z;
	private String diningmark;
	private String diningno;
	private String tel;
	private String dining_csi;
	private String introduction;
	private String speed_csi;
	private String diningname;
	private String parentid;
	private String worktime_q;
	/**
	 * The minimum order price is also text; comparing an order total against it requires parsing
	 * both values first.
	 */
	private String downprice;
	public String getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
	public String getPageSize() {
		return pageSize;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public String getTotalPages() {
		return totalPages;
	}
	public void setTotalPages(String totalPages) {
		this.totalPages = totalPages;
	}
	public String getTotalRows() {
		return totalRows;
	}
	public void setTotalRows(String totalRows) {
		this.totalRows = totalRows;
	}
	public String getDiningid() {
		return diningid;
	}
	public void setDiningid(String diningid) {
		this.diningid = diningid;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getServicezone() {
		return servicezone;
	}
	public void setServicezone(String servicezone) {
		this.servicezone = servicezone;
	}
	public String getMonthsales() {
		return monthsales;
	}
	public void setMonthsales(String monthsales) {
		this.monthsales = monthsales;
	}
	public String getRn() {
		return rn;
	}
	public void setRn(String rn) {
		this.rn = rn;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getWorktime_z() {
		return worktime_z;
	}
	public void setWorktime_z(String worktime_z) {
		this.worktime_z = worktime_z;
	}
	public String getDiningmark() {
		return diningmark;
	}
	public void setDiningmark(String diningmark) {
		this.diningmark = diningmark;
	}
	public String getDiningno() {
		return diningno;
	}
	public void setDiningno(String diningno) {
		this.diningno = diningno;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getDining_csi() {
		return dining_csi;
	}
	public void setDining_csi(String dining_csi) {
		this.dining_csi = dining_csi;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getSpeed_csi() {
		return speed_csi;
	}
	public void setSpeed_csi(String speed_csi) {
		this.speed_csi = speed_csi;
	}
	public String getDiningname() {
		return diningname;
	}
	public void setDiningname(String diningname) {
		this.diningname = diningname;
	}
	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public String getWorktime_q() {
		return worktime_q;
	}
	public void setWorktime_q(String worktime_q) {
		this.worktime_q = worktime_q;
	}
	public String getDownprice() {
		return downprice;
	}
	public void setDownprice(String downprice) {
		this.downprice = downprice;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

}
