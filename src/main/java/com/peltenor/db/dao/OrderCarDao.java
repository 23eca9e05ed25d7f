package com.peltenor.db.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.peltenor.db.DBInsideHelper;
import com.peltenor.db.OrderCarBean;

/**
 * 菜品信息dao类
 * 
 */
public class OrderCarDao extends AbDBDaoImpl<OrderCarBean> {

	/**
	 * Shares the database file with the address and search-history DAOs through a new
	 * DBInsideHelper.
	 */
	public OrderCarDao(Context context) {
		//传入DBHelper实例
		super(new DBInsideHelper(context), OrderCarBean.class);
	}
	
}
