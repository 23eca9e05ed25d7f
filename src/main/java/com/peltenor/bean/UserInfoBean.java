/*
 * Serializable data holder for one user record, passed around as a plain value object. All
 * twenty-one values, including longitude and latitude, are kept as Strings, so any caller that
 * needs numbers must parse them itself. The getters and setters read and write the fields
 * directly, with no checks or conversion. An instance is either filled all at once through the
 * long constructor or built empty and filled setter by setter; only the setters can reach points
 * and userpassword.
 */
package com.peltenor.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable{
	
	/**
	 * Leaves every field null, so an instance can be built first and filled one field at a time
	 * through the setters.
	 */
	public UserInfoBean() {
		
	}
	
	/**
	 * Sets every field except points and userpassword, which stay null until their setters run.
	 */
	public UserInfoBean(String company, String registtime, String remark,
			String servicearea, String flavor, String picurl,
			String dietdeclaration, String tel, String personalresume,
			String sex, String userid, String username, String isdefault,
			String address, String ids, String longitude, String bcsj,
			String latitude, String addressid) {
		super();
		this.company = company;
		this.registtime = registtime;
		this.remark = remark;
		this.servicearea = servicearea;
		this.flavor = flavor;
		this.picurl = picurl;
		this.dietdeclaration = dietdeclaration;
		this.tel = tel;
		this.personalresume = personalresume;
		this.sex = sex;
		this.userid = userid;
		this.username = username;
		this.isdefault = isdefault;
		this.address = address;
		this.ids = ids;
		this.longitude = longitude;
		this.bcsj = bcsj;
		this.latitude = latitude;
		this.addressid = addressid;
	}
	/**
	 * A fixed serialVersionUID keeps instances serialized by one build readable by another after
	 * compatible edits to the field list. Changing this number makes previously serialized
	 * instances fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 7846126369416097922L;
	private String company;
	private String registtime;
	private String remark;
	private String servicearea;
	private String flavor;
	private String picurl;
	private String dietdeclaration;
	private String tel;
	private String personalresume;
	private String sex;
	private String userid;
	private String username;
	private String isdefault;
	private String address;
	private String ids;
	/**
	 * Coordinates are stored as text exactly as given, so a value such as "116.40" stays a String
	 * until a caller parses it.
	 */
	private String longitude;
	private String bcsj;
	private String latitude;
	private String addressid;
	/**
	 * Neither this field nor userpassword takes part in the constructor, so both keep whatever
	 * value their setters last stored.
	 */
	private String points;
	private String userpassword;
	
	public String getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	public String getUserpassword() {
		return userpassword;
	}
	/**
	 * Stores the reference unchanged, with no validation or transformation of the value.
	 */
	public void setUserpassword(String userpassword) {
		this.userpassword = userpassword;
	}
	
	public String getAddressid() {
		return addressid;
	}
	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getRegisttime() {
		return registtime;
	}
	public void setRegisttime(String registtime) {
		this.registtime = registtime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getServicearea() {
		return servicearea;
	}
	public void setServicearea(String servicearea) {
		this.servicearea = servicearea;
	}
	public String getFlavor() {
		return flavor;
	}
	public void setFlavor(String flavor) {
		this.flavor = flavor;
	}
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getDietdeclaration() {
		return dietdeclaration;
	}
	public void setDietdeclaration(String dietdeclaration) {
		this.dietdeclaration = dietdeclaration;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getPersonalresume() {
		return personalresume;
	}
	public void setPersonalresume(String personalresume) {
		this.personalresume = personalresume;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getIsdefault() {
		return isdefault;
	}
	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getIds() {
		return ids;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
	public String getBcsj() {
		return bcsj;
	}
	
	public void setBcsj(String bcsj) {
		this.bcsj = bcsj;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	

	
}
