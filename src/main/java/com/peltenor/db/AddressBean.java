/*
 * Maps one saved delivery address to the address table through ORM annotations, each field bound
 * to the column named in its annotation.
 */
package com.peltenor.db;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * 送餐地址bean（历史送餐地址）
 * 
 */
@Table(name="address")
public class AddressBean{

	@Column(name="_id")
	@Id
	private int id;                  //id
	
	@Column(name="_address")
	private String address;      //送餐地址
	
	/**
	 * Coordinates are stored as strings, so callers must parse them before doing any arithmetic.
	 */
	@Column(name="_latitude")
	private String latitude;    //纬度
	
	/**
	 * The field and its accessors are spelled longtiude; the table column comes from the
	 * annotation, so renaming the accessors breaks callers but leaves storage unchanged.
	 */
	@Column(name="_longitude")
	private String longtiude;    //经度
	
	/**
	 * Has a setter only.
	 */
	@Column(name="_userid")
	private String userid;	//用户id

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongtiude() {
		return longtiude;
	}

	public void setLongtiude(String longtiude) {
		this.longtiude = longtiude;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
