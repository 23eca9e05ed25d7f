/*
 * Holds one restaurant as shown on the home page: identity, map position, contact details,
 * delivery terms, ratings and sales, all stored as strings behind plain getters and setters with
 * no validation or conversion. Unlike NearByRestaurantBean and RestaurantInformation, it declares
 * no serialVersionUID, so Java derives one from the class structure. Adding, removing or retyping
 * a member therefore changes that identifier and stops earlier-serialized instances from
 * deserializing. The name is held twice, as name and diningname, and nothing links the two.
 */
package com.peltenor.bean;

import java.io.Serializable;

/**
 * 首页展示的餐厅
 */
public class RestaurantBean implements Serializable {

	/**
	 * Setting name does not update diningname, or the reverse, so readers must know which of the
	 * two the source filled.
	 */
	private String name;// 名字
	/**
	 * The camel-case spelling yields the property name diningId with accessors getDiningId and
	 * setDiningId, unlike the all-lowercase diningid in the other restaurant beans.
	 */
	private String diningId;// id
	private String remark;
	private String servicezone;
	/**
	 * The coordinates stay as text; they must be parsed before any distance calculation, and null
	 * means none were supplied.
	 */
	private String longitude;// 百度地图经度
	private String regionno;// 区域编码
	private String diningno;
	private String latitude;// 百度地图纬度

	private String introduction;// 餐厅简介
	private String tel;// 电话
	/**
	 * The ratings are strings, so ordering restaurants by score requires numeric parsing; string
	 * comparison would rank "4.5" above "10".
	 */
	private String dish_rank;// 菜品评分

	private String diningname;// 餐厅名称
	/**
	 * The delivery fee and minimum order price are text; checking whether an order reaches
	 * downprice, or adding payfee to a total, needs parsing first.
	 */
	private String payfee;// 基本配送费
	private String downprice;// 起送价
	private String speed_rank;// 配送速度
	private String dining_rank;// 餐厅评分
	private String averagetime;// 平均配送时间
	private String delivery_rank;// 配送评分
	private String address;// 详细地址
	private String monthsales;// 月销量
	/**
	 * The two working-time fields are stored independently, and nothing here enforces any order or
	 * format between them.
	 */
	private String worktime_z;
	private String picurl;// 照片
	private String cansendrank;// 送餐等级
	private String diningmark;
	private String dining_csi;// 餐厅品质评级
	private String worktime_q;
	/**
	 * Kept as a plain string with no lookup or link to another object.
	 */
	private String parentid;

	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDiningId() {
		return diningId;
	}

	public void setDiningId(String diningId) {
		this.diningId = diningId;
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

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getRegionno() {
		return regionno;
	}

	public void setRegionno(String regionno) {
		this.regionno = regionno;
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


	public String getDiningname() {
		return diningname;
	}

	public void setDiningname(String diningname) {
		this.diningname = diningname;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMonthsales() {
		return monthsales;
	}

	public void setMonthsales(String monthsales) {
		this.monthsales = monthsales;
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

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

}
