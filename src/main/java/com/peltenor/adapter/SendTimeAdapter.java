/*
 * Turns delivery time slots into text rows for a spinner-style list, one row per SendDateBean,
 * with two sentinel slots shown as fixed messages.
 */
package com.peltenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnotra.R;
import com.peltenor.bean.SendDateBean;

import java.util.List;

public class SendTimeAdapter extends BaseAdapter {

	private List<SendDateBean> data=null;
	private Context context;
	
	public SendTimeAdapter(List<SendDateBean>data,Context context){
		this.data=data;
		this.context=context;
	}
	@Override
	public int getCount() {
		return data!=null?data.size():0;
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null and ids are 0, so the selected slot has to be found from its
		// position in data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = LayoutInflater.from(context).inflate(R.layout.myspinner, null);  
		TextView text = (TextView) layout.findViewById(R.id.text1);
		SendDateBean bean=data.get(position);
		// All four fields at -1 mark the "尽快送出" choice and all at -2 the "不在服务时间" notice; any
		// other values are printed as a range.
		if(bean.getEndHour()==-1&&bean.getEndMinutes()==-1&&bean.getStartHour()==-1&&bean.getStartMinutes()==-1){
			String str="尽快送出";
			text.setText(str);
		}else if(bean.getEndHour()==-2&&bean.getEndMinutes()==-2&&bean.getStartHour()==-2&&bean.getStartMinutes()==-2){
			String str="不在服务时间";
			text.setText(str);
		}else{
			// Hours are printed as they are and minutes padded to two digits, so 9, 5, 10 and 30
			// give "9:05-10:30".
			String str=
		    		bean.getStartHour()+
		    		":"+
		    		String.format("%1$02d", bean.getStartMinutes())+
		    		"-"+bean.getEndHour()
		    		+":"+
		    		String.format("%1$02d", bean.getEndMinutes());
		text.setText(str);
		}
		
		return layout;  
	}

}
