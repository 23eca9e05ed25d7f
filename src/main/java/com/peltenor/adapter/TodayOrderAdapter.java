/*
 * Binds today's orders to list rows. getView inflates or reuses a row, caches its views in a
 * ViewHolder, and fills in the name, portion count, amount, phone and a status label found through
 * CheckOrderStatus. For in-progress statuses it turns HAVETIME into a colored countdown, and
 * replaces it with a red 00:00 once today's SENDEND clock time has passed. Tapping a phone number
 * goes through MyOnClickListener to dialogCancle, which asks for confirmation before calling. The
 * row image is loaded by AbImageDownloader from the server's image base URL.
 */
package com.peltenor.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.bitmap.AbImageDownloader;
import com.jalnotra.R;
import com.peltenor.api.UrlContent;
import com.peltenor.bean.OrderListBean;
import com.peltenor.util.CheckOrderStatus;
import com.peltenor.util.CustomDialogNormal;

import java.util.Calendar;
import java.util.List;

/**
 * @className TodayOrderAdapter
 * @describe 当日订单
 */
public class TodayOrderAdapter extends BaseAdapter
{
	/**
	 * May be null; getCount then reports zero rows, so getItem and getView are never asked for a
	 * position.
	 */
	private List<OrderListBean> list = null;
	private Context context;
	private AbImageDownloader mAbImageDownloader = null;
	/**
	 * 剩余时间
	 */
	private String leaveTimes;
	private String leaveTimehm;
	private String[] ot;
	/**
	 * Each getView writes this before reading it. If the status lookup throws, the value left by
	 * the row bound before stays and picks the time branch.
	 */
	private int orderstatusIndex; // 订单状态索引
	
	/**
	 * Indexed by status index: 0 to 5 take the countdown branch, 6 takes the closed-order branch,
	 * and 7 to 9 take the final else branch.
	 */
	private final String[] orderStatus = { "审核中", "配餐中", "揽收中", "分装中", "投递中", "配送中", "已结单", "已退单", "异常订单", "退单中" };
	
	public TodayOrderAdapter(Context context, List<OrderListBean> list)
	{
		super();
		this.list = list;
		this.context = context;
		// 加载的图片
		mAbImageDownloader = new AbImageDownloader(context);
		// Downloaded images are sized to 150 by 150, with placeholder drawables for failed loads
		// and for missing images.
		mAbImageDownloader.setWidth(150);
		mAbImageDownloader.setHeight(150);
		mAbImageDownloader.setErrorImage(R.drawable.load_fail);
		mAbImageDownloader.setNoImage(R.drawable.img_default);
	}
	
	@Override
	public int getCount()
	{
		return list == null ? 0 : list.size();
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
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.todayorderlistitem, null);
			holder = new ViewHolder();
			holder.iv_dishesImg = (ImageView) convertView.findViewById(R.id.iv_dishesImg);
			holder.tv_restName = (TextView) convertView.findViewById(R.id.tv_restName);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			holder.tv_orderStatus = (TextView) convertView.findViewById(R.id.tv_orderStatus);
			holder.tv_orderLeavenTime = (TextView) convertView.findViewById(R.id.tv_orderLeavenTime);
			holder.tv_orderTime = (TextView) convertView.findViewById(R.id.tv_orderTime);
			// The holder is kept as the row's tag, so recycled rows skip the findViewById calls.
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		OrderListBean bean = list.get(position);
		// ============================填充数据============================
		holder.tv_restName.setText(bean.getDININGNAME());
		holder.tv_count.setText(bean.getSUM() + "份");
		holder.tv_amount.setText(bean.getAMT() + "元");
		if (bean.getTEL() != null && !TextUtils.isEmpty(bean.getTEL()))
		{
			holder.tv_tel.setText("" + bean.getTEL());
			holder.tv_tel.setOnClickListener(new MyOnClickListener(bean.getTEL()));
		}else{
			// Rows are recycled, so clearing both the text and the listener keeps an order with no
			// number from showing or dialing the previous order's number.
			holder.tv_tel.setText("");
			holder.tv_tel.setOnClickListener(null);
		}
		try
		{
			// An unknown status, or an index outside 0 to 9, lands in the catch and leaves the
			// status text from the recycled row unchanged.
			orderstatusIndex = new CheckOrderStatus().checkIndex_Int(bean.getORDERSTATUS());
			holder.tv_orderStatus.setText(orderStatus[orderstatusIndex]);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (orderstatusIndex < 6)
		{// 配餐中-配送中
			// 配餐时长
			String havingTime = bean.getHAVETIME();
			// HAVETIME must be non-null. With two parts the first is read as minutes; with three,
			// the first two are hours and minutes. For example, "25:30" shows 00:25 with LeaveTime
			// 25, and "01:05:00" shows 01:05 with LeaveTime 65.
			String tt[] = havingTime.split(":");
			String HT = "";
			int LeaveTime = 0;
			Log.v("havingTime--------》", havingTime);
			if (tt.length == 2)
			{
				// A part that is not two characters long loses its first character for display
				// only: "005" shows as 05 while parseInt still reads 5, and a one-character part
				// shows as empty.
				if (tt[0].length() != 2)
				{
					HT = tt[0].substring(1, tt[0].length());
				}
				else
				{
					HT = tt[0];
				}
				holder.tv_orderLeavenTime.setText("00:" + HT);
				Log.v("tv_orderLeavenTime==2--------》", "00:" + HT);
				LeaveTime = Integer.parseInt(tt[0]);
			}
			else if (tt.length == 3)
			{
				if (tt[1].length() != 2)
				{
					HT = tt[1].substring(1, tt[1].length());
				}
				else
				{
					HT = tt[1];
				}
				holder.tv_orderLeavenTime.setText(tt[0] + ":" + HT);
				Log.v("tv_orderLeavenTime----3----》", HT);
				int h = Integer.parseInt(tt[0]);
				int m = Integer.parseInt(tt[1]);
				LeaveTime = h * 60 + m;
			}
			else
			{
				// Any other shape leaves LeaveTime at 0, so the badge turns red.
				holder.tv_orderLeavenTime.setText("00:00");
			}
			// Thresholds are in minutes: 20 or more is green, 10 to 19 orange, and under 10 red.
			if (LeaveTime >= 20)
			{
				// 设置背景颜色为绿色
				holder.tv_orderLeavenTime.setBackgroundResource(R.color.green);
			}
			else if (LeaveTime < 20 && LeaveTime >= 10)
			{
				// 设置背景颜色为黄色
				holder.tv_orderLeavenTime.setBackgroundResource(R.color.orange);
			}
			else
			{
				// 设置背景颜色为红色
				holder.tv_orderLeavenTime.setBackgroundResource(R.color.red);
			}
			holder.tv_orderTime.setText(bean.getSENDEND() + "");
			Calendar c = Calendar.getInstance(); // 返回一个日历对象
			c.setTimeInMillis(System.currentTimeMillis()); // 设置指定日历对象的当前时间
			c.set(Calendar.SECOND, 0);
			// SENDEND must be "H:M" with both parts numeric, otherwise parsing throws. Both
			// calendars use today's date with seconds zeroed. A deadline of 11:30 checked at 11:45
			// is therefore before now, and the badge is forced to a red 00:00 whatever HAVETIME
			// said.
			String sendend[] = bean.getSENDEND().split(":");
			int SendH = Integer.parseInt(sendend[0]);
			int SendM = Integer.parseInt(sendend[1]);
			Calendar SendEndC = Calendar.getInstance(); // 返回一个日历对象
			SendEndC.setTimeInMillis(System.currentTimeMillis()); // 设置指定日历对象的当前时间
			SendEndC.set(Calendar.HOUR_OF_DAY, SendH);
			SendEndC.set(Calendar.MINUTE, SendM);
			SendEndC.set(Calendar.SECOND, 0);
			// 系统时间比送达超时时间晚，剩余时间显示为0
			if (SendEndC.before(c))
			{
				holder.tv_orderLeavenTime.setText("00:00");
				holder.tv_orderLeavenTime.setBackgroundResource(R.color.red);
			}
		}
		else if (orderstatusIndex == 6)
		{// 已结单
			// Both non-progress branches clear the time texts and reset the backgrounds, so a
			// recycled row never keeps a countdown or its color.
			holder.tv_orderTime.setText("");
			holder.tv_orderLeavenTime.setText("");
			holder.tv_orderLeavenTime.setBackgroundResource(R.color.orange);
			holder.tv_orderTime.setBackgroundResource(R.color.blue);
		}
		else
		{
			holder.tv_orderTime.setText("");
			holder.tv_orderLeavenTime.setText("");
			holder.tv_orderLeavenTime.setBackgroundResource(R.color.orange);
			holder.tv_orderTime.setBackgroundResource(R.color.blue);
		}
		
		// 填充图片
		mAbImageDownloader.display(holder.iv_dishesImg, UrlContent.API_IMAGEURL + bean.getDININGPICURL());
		return convertView;
	}
	
	/**
	 * 将分钟数（可带小数部分）转换为毫秒数
	 * 
	 * @param data
	 * @return
	 */
	public long getTimes(String data)
	{
		// Drops any fraction instead of rounding: "12.5" gives 12 * 60 * 1000 = 720000 and "3"
		// gives 180000. A string that starts with the dot, such as ".5", leaves an empty first
		// part, and parseLong throws NumberFormatException.
		String leaveTime = data;
		long lTime = 0;
		if (leaveTime.indexOf(".") != -1)
		{
			String[] lt = leaveTime.replace(".", " ").split(" ");
			if (lt.length > 0)
			{
				lTime = Long.parseLong(lt[0]) * 60 * 1000;
			}
		}
		else
		{
			lTime = Long.parseLong(leaveTime) * 60 * 1000;
		}
		return lTime;
	}
	
	
	/**
	 * One per inflated row, stored as that row's tag.
	 */
	private class ViewHolder
	{
		// 菜品图片
		private ImageView iv_dishesImg;
		// 店名
		private TextView tv_restName;
		// 菜数量
		private TextView tv_count;
		// 订单金额
		private TextView tv_amount;
		// 联系电话
		private TextView tv_tel;
		// 订单状态
		private TextView tv_orderStatus;
		// 订单当前倒计时
		private TextView tv_orderLeavenTime;
		// 预计送达时间
		private TextView tv_orderTime;
	}
	
	public class MyOnClickListener implements View.OnClickListener
	{
		private String tel;
		
		/**
		 * Captures the number when the row is bound, so a click dials the number the row showed at
		 * that time.
		 */
		public MyOnClickListener(String tel)
		{
			this.tel = tel;
		}
		
		@Override
		public void onClick(View v)
		{
			dialogCancle(tel);
		}
	}
	
	/**
	 * Only the positive button starts the call; both buttons dismiss the dialog.
	 */
	public void dialogCancle(final String tel)
	{
		
		CustomDialogNormal.Builder dNormal = new CustomDialogNormal.Builder(context);
		dNormal.setTitle("温馨提示！");
		dNormal.setMessage("确认拨打:" + tel);
		dNormal.setPositiveButton("确认", new DialogInterface.OnClickListener()
		{
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				
				// ACTION_CALL dials at once, skipping the dialer's own confirmation, and requires
				// the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
				context.startActivity(intent);
				
				dialog.dismiss();
			}
		});
		dNormal.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		dNormal.create().show();
	};
}
