/*
 * Holds one dish entry of the local table car: the dish, its restaurant, how many were ordered and
 * the price, plus the user id, minimum order fee and business hours kept for placing the order.
 * The annotations tell the ORM which column each field maps to and that id is the key. The class
 * has no logic beyond plain getters and setters.
 */
package com.peltenor.db;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * 订单bean
 * 
 */
@Table(name="car")
public class OrderCarBean{

	@Column(name="_id")
	@Id
	private int id;                  //id
	
	@Column(name="_dishid")
	private String dishid;      //菜品的id
	
	@Column(name="_allcount")
	private int allcount;  //菜品在那家餐馆的订的整个数量
	
	@Column(name="_dishname")
	private String dishname;    //菜品名字
	
	@Column(name="_dishno")
	private String dishno;//菜品编号
	
	@Column(name="_diningid")
	private String diningid;    //餐档id
	
	@Column(name="_count")
	private int count;    //菜品个数
	
	@Column(name="_price")
	private double price;  //菜品价格
	
	/**
	 * OrderCarDao.deleteByUser selects rows by this _userid column, so a row saved without a user
	 * id is never matched by it.
	 */
	@Column(name="_userid")
	private String userid;	//用户id，下单时需要
	
	/**
	 * This column and the two hours columns below have no leading underscore, unlike the others,
	 * so queries must use these names as written.
	 */
	@Column(name="downprice")
	private double downprice;//起送费,下单时需要
	
	@Column(name="worktime_z")
	private String worktime_z;	//下单时需要的营业时间
	
	@Column(name="worktime_q")
	private String worktime_q;	//下单时需要的营业时间
	
	


	/**
	 * All accessors below only read or write their field, with no checks or conversion.
	 */
	public double getDownprice() {
		return downprice;
	}

	public void setDownprice(double downprice) {
		this.downprice = downprice;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDishid() {
		return dishid;
	}

	public void setDishid(String dishid) {
		this.dishid = dishid;
	}

	public String getDishname() {
		return dishname;
	}

	public void setDishname(String dishname) {
		this.dishname = dishname;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getDiningid() {
		return diningid;
	}

	public void setDiningid(String diningid) {
		this.diningid = diningid;
	}

	

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getAllcount() {
		return allcount;
	}

	public void setAllcount(int allcount) {
		this.allcount = allcount;
	}

	public String getWorktime_q() {
		return worktime_q;
	}

	public void setWorktime_q(String worktime_q) {
		this.worktime_q = worktime_q;
	}

	public String getWorktime_z() {
		return worktime_z;
	}

	public void setWorktime_z(String worktime_z) {
		this.worktime_z = worktime_z;
	}

	public String getDishno() {
		return dishno;
	}

	public void setDishno(String dishno) {
		this.dishno = dishno;
	}

	
	
}
