/*
 * Binds the dishes of one order to rows of todayorderdishesitem, showing each dish's name, its
 * unit price with a per-portion suffix, and the quantity. Views are cached in a ViewHolder stored
 * as the row's tag, so recycled rows skip the lookups.
 */
package com.peltenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnotra.R;
import com.peltenor.bean.DetailInfoBean;
import com.peltenor.db.dao.OrderCarDao;
import com.peltenor.util.UtilSharedPreference;

import java.util.List;

/**
 * @className TodayOrderDishesListAdapter
 * @describe 当日订单详情 清单 购物车
 */
public class TodayOrderDishesListAdapter extends BaseAdapter
{
	
	private List<DetailInfoBean> list;
	private LayoutInflater inflater;
	private Context context;
	private OrderCarDao orderCarDao = null;
	private String userid;
	
	public TodayOrderDishesListAdapter(List<DetailInfoBean> list,
			Context context)
	{
		super();
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		orderCarDao = new OrderCarDao(context);
		// Read once when the adapter is built, so a later change to the stored user id is not seen
		// here.
		userid = UtilSharedPreference.getStringValue(context, "userId");
	}
	
	@Override
	public int getCount()
	{
		// Unlike TodayOrderAdapter, the list must not be null.
		return list.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	class ViewHolder
	{
		/** 菜品名称 */
		public TextView tv_dishesItemName;
		/** 菜品价格 */
		public TextView tv_dishesPirce;
		/** 购买数量 */
		public TextView tv_dishesCount;
		
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder model = null;
		if (convertView == null)
		{
			model = new ViewHolder();
			convertView = inflater.inflate(R.layout.todayorderdishesitem, null);
			model.tv_dishesItemName = (TextView) convertView
					.findViewById(R.id.tv_dishesItemName);
			model.tv_dishesPirce = (TextView) convertView
					.findViewById(R.id.tv_dishesPirce);
			model.tv_dishesCount = (TextView) convertView
					.findViewById(R.id.tv_dishesCount);
			
			convertView.setTag(model);
		}
		else
		{
			model = (ViewHolder) convertView.getTag();
		}
		DetailInfoBean bean = list.get(position);
		
		// String concatenation turns a null name into the text "null".
		model.tv_dishesItemName.setText("" + bean.getDISHNAME());
		model.tv_dishesPirce.setText(bean.getPRICE() + "元/份");
		// Concatenating with an empty string makes the argument a String, so setText never treats
		// the quantity as a resource id.
		model.tv_dishesCount.setText(bean.getPIECE() + "");
		
		return convertView;
	}
	
}
