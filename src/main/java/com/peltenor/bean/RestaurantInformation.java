/*
 * Holds the full detail record of one restaurant: identity, announcement, location, contact,
 * delivery fees and times, ratings, opening hours and sales, each as a string behind a plain
 * getter and setter. Several similarly named fields sit side by side, such as diningname and name,
 * regionno and regioncode, and worktime next to workstart, workend, worktime_q and worktime_z. The
 * class never copies between them, so a value set through one accessor is not visible through
 * another. It is Serializable with a fixed serialVersionUID, and callers must parse any numeric
 * text themselves.
 */
package com.peltenor.bean;

import java.io.Serializable;

/**
 * 餐厅信息
 */
public class RestaurantInformation implements Serializable {

	/**
	 * Objects serialized earlier still deserialize only while this value stays the same.
	 */
	private static final long serialVersionUID = -8499127596483137640L;

	/**
	 * diningname and name are separate fields; filling one leaves the other null unless it is set
	 * as well.
	 */
	private String diningname;// 名称

	private String diningid;// 餐馆id
	
	private String remark;//公告
	private String servicezone;
	
	
	/**
	 * The total sales figure is independent of monthsales; nothing here sums or checks one against
	 * the other.
	 */
	private String totalscl;//总销量
	
	/**
	 * Latitude and longitude are unvalidated text; longitude's accessors are placed at the end of
	 * the class.
	 */
	private String latitude;
	private String longitude;
	
	private String id;
	private String name;// 名称
	private String address;// 餐厅地址
	private String picurl;// 图片地址
	private String introduction;// 餐厅简介
	/**
	 * The fee and minimum order price are strings, so any comparison with an order amount needs
	 * both sides parsed first.
	 */
	private String payfee;// 基本配送费
	private String downprice;// 起送价
	private String tel;// 电话
	private String worktime_q;
	private String worktime_z;
	private String special;
	private String diningno;// 编号
	private String dish_rank;
	/**
	 * The ratings and the quality grade are stored as text, so sorting or thresholding on them
	 * requires numeric parsing.
	 */
	private String dining_rank;// 餐厅评分
	private String speed_rank;// 配送速度
	private String dining_csi;// 品质评级
	private String delivery_rank;
	/**
	 * The average delivery time has no unit enforced here; its meaning depends entirely on the
	 * source.
	 */
	private String averagetime;// 平均配送时间
	/**
	 * worktime is not built from workstart and workend, nor checked against them, so the three
	 * values can disagree.
	 */
	private String worktime;// 营业时间
	private String workstart;// 开始时间
	private String workend;// 结束时间
	private String cansendrank;
	/**
	 * regionno and regioncode are distinct fields with separate accessors; setting one does not
	 * affect the other.
	 */
	private String regionno;
	private String monthsales;// 月销量
	private String regioncode;
	private String parentid;

	/**
	 * Declared apart from the other fields, with its accessors near the end of the class.
	 */
	private String diningmark;

	public String getDiningname() {
		return diningname;
	}

	public void setDiningname(String diningname) {
		this.diningname = diningname;
	}

	public String getDiningid() {
		return diningid;
	}

	public void setDiningid(String diningid) {
		this.diningid = diningid;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getServicezone() {
		return servicezone;
	}

	public void setServicezone(String servicezone) {
		this.servicezone = servicezone;
	}


	public String getTotalscl() {
		return totalscl;
	}

	public void setTotalscl(String totalscl) {
		this.totalscl = totalscl;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getRegionno() {
		return regionno;
	}

	public void setRegionno(String regionno) {
		this.regionno = regionno;
	}

	public String getWorktime() {
		return worktime;
	}

	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}

	public String getRegioncode() {
		return regioncode;
	}

	public void setRegioncode(String regioncode) {
		this.regioncode = regioncode;
	}

	public String getDiningno() {
		return diningno;
	}

	public void setDiningno(String diningno) {
		this.diningno = diningno;
	}

	public String getDish_rank() {
		return dish_rank;
	}

	public void setDish_rank(String dish_rank) {
		this.dish_rank = dish_rank;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPayfee() {
		return payfee;
	}

	public void setPayfee(String payfee) {
		this.payfee = payfee;
	}

	public String getDownprice() {
		return downprice;
	}

	public void setDownprice(String downprice) {
		this.downprice = downprice;
	}

	public String getSpeed_rank() {
		return speed_rank;
	}

	public void setSpeed_rank(String speed_rank) {
		this.speed_rank = speed_rank;
	}

	public String getDining_rank() {
		return dining_rank;
	}

	public void setDining_rank(String dining_rank) {
		this.dining_rank = dining_rank;
	}

	public String getAveragetime() {
		return averagetime;
	}

	public void setAveragetime(String averagetime) {
		this.averagetime = averagetime;
	}

	public String getDelivery_rank() {
		return delivery_rank;
	}

	public void setDelivery_rank(String delivery_rank) {
		this.delivery_rank = delivery_rank;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSpecial() {
		return special;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	public String getMonthsales() {
		return monthsales;
	}

	public void setMonthsales(String monthsales) {
		this.monthsales = monthsales;
	}

	public String getWorkend() {
		return workend;
	}

	public void setWorkend(String workend) {
		this.workend = workend;
	}

	public String getWorkstart() {
		return workstart;
	}

	public void setWorkstart(String workstart) {
		this.workstart = workstart;
	}

	public String getWorktime_z() {
		return worktime_z;
	}

	public void setWorktime_z(String worktime_z) {
		this.worktime_z = worktime_z;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getCansendrank() {
		return cansendrank;
	}

	public void setCansendrank(String cansendrank) {
		this.cansendrank = cansendrank;
	}

	public String getDiningmark() {
		return diningmark;
	}

	public void setDiningmark(String diningmark) {
		this.diningmark = diningmark;
	}

	public String getDining_csi() {
		return dining_csi;
	}

	public void setDining_csi(String dining_csi) {
		this.dining_csi = dining_csi;
	}

	public String getWorktime_q() {
		return worktime_q;
	}

	public void setWorktime_q(String worktime_q) {
		this.worktime_q = worktime_q;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

}
