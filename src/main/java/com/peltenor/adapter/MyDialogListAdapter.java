/*
 * Binds rows exactly as StringAdapter does, but inflates the platform's one-line list item, so
 * entries look like plain list rows rather than spinner items.
 */
package com.peltenor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表选择框的行：每行一个选项文字
 */
public class MyDialogListAdapter extends StringAdapter {

	public MyDialogListAdapter(String[] items, Context context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return row(android.R.layout.simple_list_item_1, position, convertView, parent);
	}
}
