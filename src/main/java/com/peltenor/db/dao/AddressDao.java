/*
 * Inherits AbDBDaoImpl's data access for AddressBean rows, each instance opening its own
 * DBInsideHelper.
 */
package com.peltenor.db.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.peltenor.db.AddressBean;
import com.peltenor.db.DBInsideHelper;

/**
 * 收餐地址的dao类
 * 
 */
public class AddressDao extends AbDBDaoImpl<AddressBean> {

	public AddressDao(Context context) {
		//传入DBHelper实例
		super(new DBInsideHelper(context), AddressBean.class);
	}
	
}
