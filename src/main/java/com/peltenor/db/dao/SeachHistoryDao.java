/*
 * Data access for SeachHistory rows, inheriting every operation from AbDBDaoImpl over a
 * DBInsideHelper built from the given context.
 */
package com.peltenor.db.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.peltenor.db.DBInsideHelper;
import com.peltenor.db.SeachHistory;

/**
 * 搜索历史的dao类
 * 
 */
public class SeachHistoryDao extends AbDBDaoImpl<SeachHistory> {

	public SeachHistoryDao(Context context) {
		//传入DBHelper实例
		super(new DBInsideHelper(context), SeachHistory.class);
	}
	
}
