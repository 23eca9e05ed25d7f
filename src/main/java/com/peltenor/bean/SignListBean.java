/*
 * Holds one entry in a user's list of favourite restaurants, optionally with paging figures,
 * behind plain getters and setters. The two constructors fill different subsets of fields. The
 * thirteen-argument form sets the paging strings but leaves dining_csi null, while the
 * ten-argument form sets dining_csi but leaves paging null. Neither sets worktime_q, worktime_z,
 * tel or range, which must be filled through their setters afterwards. Because both constructors
 * take arguments, Java generates no no-argument constructor, so code that instantiates beans
 * reflectively without arguments cannot create this class.
 */
package com.peltenor.bean;

import java.io.Serializable;

public class SignListBean implements Serializable {
	/**
	 * Objects serialized earlier still deserialize only while this value stays the same.
	 */
	private static final long serialVersionUID = -7472293704833707548L;
	private String diningid;//餐馆id
	private String picurl;//图片地址
	private String createdate;//创建时间
	private String name;//餐馆名
	private String remarks;
	private String downprice;//起送价
	private String monthsales;
	private String favoritesid;
	private String userid;
	/**
	 * The all-lowercase paging names give accessors such as getCurrentpage, unlike getCurrentPage
	 * in the other beans.
	 */
	private String currentpage;
	private String pagesize;
	private String totalpages;
	private String totalrows;
	private String worktime_z;
	private String worktime_q;
	private String dining_csi;
	
	/**
	 * As a primitive, range defaults to 0.0 until setRange is called, so 0 cannot distinguish "not
	 * computed" from "at your location".
	 */
	private double range;//与你的距离
	private String tel;//电话
	
	/**
	 * Every parameter is a String, so passing two arguments in the wrong order still compiles and
	 * silently stores values in the wrong fields.
	 */
	public SignListBean(String diningid, String picurl, String createdate,
			String name, String remarks, String downprice, String monthsales,
			String favoritesid, String userid, String currentpage,
			String pagesize, String totalpages, String totalrows) {
		super();
		this.diningid = diningid;
		this.picurl = picurl;
		this.createdate = createdate;
		this.name = name;
		this.remarks = remarks;
		this.downprice = downprice;
		this.monthsales = monthsales;
		this.favoritesid = favoritesid;
		this.userid = userid;
		this.currentpage = currentpage;
		this.pagesize = pagesize;
		this.totalpages = totalpages;
		this.totalrows = totalrows;
	}
	
	/**
	 * The ten-argument overload is chosen by argument count; its tenth value becomes dining_csi,
	 * whereas in the other constructor the tenth position is currentpage.
	 */
	public SignListBean(String diningid, String picurl, String createdate,
			String name, String remarks, String downprice, String monthsales,
			String favoritesid, String userid, String dining_csi) {
		super();
		this.diningid = diningid;
		this.picurl = picurl;
		this.createdate = createdate;
		this.name = name;
		this.remarks = remarks;
		this.downprice = downprice;
		this.monthsales = monthsales;
		this.favoritesid = favoritesid;
		this.userid = userid;
		this.dining_csi = dining_csi;
	}

	public String getDiningid() {
		return diningid;
	}
	public void setDiningid(String diningid) {
		this.diningid = diningid;
	}
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getDownprice() {
		return downprice;
	}
	public void setDownprice(String downprice) {
		this.downprice = downprice;
	}
	public String getMonthsales() {
		return monthsales;
	}
	public void setMonthsales(String monthsales) {
		this.monthsales = monthsales;
	}
	public String getFavoritesid() {
		return favoritesid;
	}
	public void setFavoritesid(String favoritesid) {
		this.favoritesid = favoritesid;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getCurrentpage() {
		return currentpage;
	}
	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}
	public String getPagesize() {
		return pagesize;
	}
	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}
	public String getTotalpages() {
		return totalpages;
	}
	public void setTotalpages(String totalpages) {
		this.totalpages = totalpages;
	}
	public String getTotalrows() {
		return totalrows;
	}
	public void setTotalrows(String totalrows) {
		this.totalrows = totalrows;
	}
	/**
	 * Being static, this returns the class-wide constant and does not add an instance property
	 * under java.beans introspection.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getWorktime_z() {
		return worktime_z;
	}

	public void setWorktime_z(String worktime_z) {
		this.worktime_z = worktime_z;
	}

	public String getWorktime_q() {
		return worktime_q;
	}

	public void setWorktime_q(String worktime_q) {
		this.worktime_q = worktime_q;
	}

	/**
	 * Returns 0.0 when setRange was never called, since neither constructor assigns range.
	 */
	public double getRange() {
		return range;
	}

	public void setRange(double range) {
		this.range = range;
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

	
}
