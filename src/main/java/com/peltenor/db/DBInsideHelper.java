/*
 * Opens the app's local database through the AbDBHelper base, passing its name, version 1 and
 * three bean classes whose annotations define the tables.
 */
package com.peltenor.db;

import android.content.Context;

import com.ab.db.orm.AbDBHelper;

/**
 * Helper管理.
 *
 */
public class DBInsideHelper extends AbDBHelper {

	//数据库名称
	private static final String DBNAME = "andbasedemo.db";	

	//数据库的版本
	private static final int DBVERSION = 1;
	
	//表结构的类，管理多个表
	private static final Class<?>[] clazz = { OrderCarBean.class,AddressBean.class,SeachHistory.class};

	/**
	 * 构造器
	 */
	public DBInsideHelper(Context context) {
		super(context, DBNAME, null, DBVERSION,clazz);
	}

}
