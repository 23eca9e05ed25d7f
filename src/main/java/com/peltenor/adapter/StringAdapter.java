/*
 * Feeds a string array to a spinner. getView draws the closed selection and getDropDownView draws
 * each open row. Both go through row, which reuses or inflates a TextView and sets the string at
 * that position.
 */
package com.peltenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 下拉框适配器：每行显示一个字符串
 */
public class StringAdapter extends BaseAdapter {

	/**
	 * Kept as passed in; a null array makes the adapter report zero rows.
	 */
	private String[] data;
	private Context context;

	public StringAdapter(String[] data, Context context) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data != null ? data.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the array is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return row(android.R.layout.simple_spinner_item, position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return row(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
	}

	/**
	 * A recycled view is cast straight to TextView, so every layout passed here must have a
	 * TextView as its root.
	 */
	protected View row(int layout, int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(layout, parent, false));
		text.setText(data[position]);
		return text;
	}
}
