/*
 * Shows each cart row as a list item with the dish name, a quantity box and minus and plus
 * buttons. Each getView call reads the stored row for that dish and the current user from
 * OrderCarDao to fill in the quantity, and the button handlers write the changed count back or
 * delete the row. After any click by a user with an id, a "PLS_REFUSHCAR" broadcast is sent so
 * whatever shows the cart can reload; the adapter's own list is not changed here.
 */
package com.peltenor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.R;
import com.peltenor.db.OrderCarBean;
import com.peltenor.db.dao.OrderCarDao;
import com.peltenor.tool.MyToast;
import com.peltenor.util.UtilSharedPreference;

import java.util.List;

public class OrderListAdapter extends BaseAdapter{

	private List<OrderCarBean> list = null;
	private LayoutInflater inflater = null;
	private Context context=null;
	private OrderCarDao orderCarDao=null;
	/**
	 * Read once from shared preferences when the adapter is built; it is null when no "userId" is
	 * stored, which both click handlers treat as not logged in.
	 */
	private String userid;
	public OrderListAdapter(List<OrderCarBean> list,Context context){
		this.list=list;
		this.inflater = LayoutInflater.from(context);
		this.context=context;
		orderCarDao=new OrderCarDao(context);
		userid=UtilSharedPreference.getStringValue(context, "userId");
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int id, View convertView, ViewGroup arg2) {
		ViewHolder model=null;
		// Rows are inflated once and their child views kept in a ViewHolder tag, so recycled rows
		// skip the findViewById lookups.
		if (convertView == null) {
			model = new ViewHolder();
			convertView = inflater.inflate(R.layout.orderlistitem, null);
			model.foodName = (TextView) convertView.findViewById(R.id.foodName);
			model.less=(ImageView)convertView.findViewById(R.id.less);
			model.plus=(ImageView)convertView.findViewById(R.id.plus);
			model.EditorderNum=(EditText)convertView.findViewById(R.id.EditorderNum);
			convertView.setTag(model);
		} else {
			model = (ViewHolder) convertView.getTag();
		}
		final OrderCarBean bean=list.get(id);
		model.foodName.setText(bean.getDishname()+"");
		model.less.setVisibility(View.VISIBLE);
		model.plus.setVisibility(View.VISIBLE);
		model.EditorderNum.setVisibility(View.VISIBLE);
		orderCarDao.startReadableDatabase(false);
		// The count is taken fresh from the database on every bind rather than from bean, so the
		// box follows the stored row; the first match is used, and a null or empty result shows 0.
		final  List<OrderCarBean>list1=orderCarDao.queryList("_dishid = ? and _userid = ?", new String[]{bean.getDishid(),userid});
		orderCarDao.closeDatabase(false);
		if(list1!=null&&list1.size()>0){
			model.EditorderNum.setText(list1.get(0).getCount()+"");
		}else{
			model.EditorderNum.setText("0");
		}
		model.less.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(userid==null){
					new MyToast(context, "请先登录");
				}else{
					orderCarDao.startWritableDatabase(false);
					if(list1!=null&&list1.size()>0){
						// Example: a stored count of 3 becomes 2 and is saved through bean; a
						// count of 1 removes the row by bean's id instead of going to 0.
						int count=list1.get(0).getCount();
						if(count>1){
							count=count-1;
							bean.setCount(count);
							orderCarDao.update(bean);
						}else{
							orderCarDao.delete(bean.getId());
						}
					}
					// Closed and broadcast whether or not a row was found, as plus does.
					orderCarDao.closeDatabase(false);
					context.sendBroadcast(new Intent("PLS_REFUSHCAR"));
				}
			}
		});
		model.plus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(userid==null){
					new MyToast(context, "请先登录");
				}else{
					orderCarDao.startWritableDatabase(false);
					// With no stored row the plus click adds nothing, yet the database is still
					// closed and the broadcast still sent.
					if(list1!=null&&list1.size()>0){
						int count=list1.get(0).getCount();
						count=count+1;
						bean.setCount(count);
						orderCarDao.update(bean);
					}
					orderCarDao.closeDatabase(false);
					context.sendBroadcast(new Intent("PLS_REFUSHCAR"));
				}
				
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		public TextView foodName;
		public ImageView less;
		public EditText EditorderNum;
		public ImageView plus;
		
	}

}
