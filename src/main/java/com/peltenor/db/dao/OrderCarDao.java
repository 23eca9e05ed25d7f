/*
 * Reads and writes OrderCarBean rows through AbDBDaoImpl, adding a per-user delete; each instance
 * builds its own DBInsideHelper.
 */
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

	public OrderCarDao(Context context) {
		//传入DBHelper实例
		super(new DBInsideHelper(context), OrderCarBean.class);
	}

	/** 删除一个用户的购物车：同一手机上其他用户的菜品保留 */
	public void deleteByUser(String userid) {
		// Collects the user's rows first, then deletes each by its id, one delete call per row
		// found.
		for (OrderCarBean row : queryList(" _userid = ?", new String[] { userid })) {
			delete(row.getId());
		}
	}
	
}
