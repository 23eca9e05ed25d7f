/*
 * Shows the detail screen for one of today's orders. The launching Intent supplies an
 * OrderListBean, status text, remaining time, delivery deadline and a numeric status index;
 * onResume reads them, initView fills the header views, and then the order id is posted to the
 * server. The reply fills the dish list and replaces the address, courier and dish id fields that
 * the buttons use later. The status index decides the cancel dialog's wording, which buttons act,
 * and whether the refund dialog opens at once. Every server call builds XML from a map and passes
 * it to InternetCallBackImp with a service id.
 */
package com.peltenor.beatsend;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.ab.view.ioc.AbIocView;
import com.jalnotra.R;
import com.peltenor.adapter.TodayOrderDishesListAdapter;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.api.InternetCallBackImp;
import com.peltenor.api.InternetResponseListener;
import com.peltenor.api.ShareMetod;
import com.peltenor.baiduMap.BaiduMapLocation;
import com.peltenor.bean.DetailInfoBean;
import com.peltenor.bean.OrderListBean;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.tool.MyToast;
import com.peltenor.util.CustomDialogNormal;
import com.peltenor.util.ParseXmlUtil;
import com.peltenor.util.XmlCreat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 今日订单详情
 */
public class TodayOrderDetailActivity extends AbActivity implements View.OnClickListener{
	
	@AbIocView(id = R.id.tv_restName)
	private TextView tv_restName;
	@AbIocView(id = R.id.tv_deliverTel)
	private TextView tv_deliverTel;
	@AbIocView(id = R.id.tv_orderStatus)
	private TextView tv_orderStatus;
	@AbIocView(id = R.id.tv_orderLeavenTime)
	private TextView tv_orderLeavenTime;
	@AbIocView(id = R.id.tv_orderTime)
	private TextView tv_orderTime;
	@AbIocView(id = R.id.tv_count)
	private TextView tv_count;
	@AbIocView(id = R.id.tv_amount)
	private TextView tv_amount;
	
	@AbIocView(id = R.id.btn_dishesLocation)
	private Button btn_dishesLocation;//查看位置
	@AbIocView(id = R.id.btn_reminder)
	private Button btn_reminder;//催单
	@AbIocView(id = R.id.btn_pingjia)
	private Button btn_pingjia;//评价
	@AbIocView(id = R.id.btn_share)
	private Button btn_share;//分享
	
	@AbIocView(id = R.id.lv_orderDishesItems)
	private ListView lv_orderDishesItems;//订单列表内容
	@AbIocView(id = R.id.backbtn)
	private ImageView backbtn;//返回按钮
	@AbIocView(id = R.id.titletextview)
	private TextView titletextview;//标题
	@AbIocView(id = R.id.rightbtn)
	private Button rightbtn;
	@AbIocView(id = R.id.tv_address)
	private TextView tv_address;//地址
	@AbIocView(id = R.id.tv_deliverName)
	private TextView tv_deliverName;//送餐员姓名
	@AbIocView(id = R.id.ll_deliverTel)
	private LinearLayout ll_deliverTel;//送餐员布局电话号码
	@AbIocView(id = R.id.ll_dishesItem)
	private LinearLayout ll_dishesItem;//订单列表
	
	
	/**
	 * Read from the Intent on each onResume and dereferenced there and in initView, so the Intent
	 * must always carry "OrderListBean".
	 */
	private OrderListBean todayOrderBean = null;
	private CustomDialogNormal.Builder cBuilder = null;
	/**
	 * Starts with the bean's value and is replaced by the first delivery entry of the detail
	 * reply; the phone row and its call dialog use whichever value is current.
	 */
	private String deliverytel="";  //送餐员电话
	/**
	 * Keyed by "dishList", "orderInfo" and "deliveryList" as read here; it stays empty until the
	 * detail reply arrives, which is why the location click checks isEmpty first.
	 */
	private Map<String, List<DetailInfoBean>> listDish_today = new HashMap<String, List<DetailInfoBean>>(); 
	/**
	 * Becomes the same list as "dishList" once the reply arrives; before that it is empty, so the
	 * rating bundle gets an empty dish id array.
	 */
	private List<DetailInfoBean> detaInfoList = new ArrayList<DetailInfoBean>();
	private String orderid="";
	private String diningid="";
	private String deliveryid="";
	private String dishid = "";
	private String deliveryname, tel, address, orderStatus, HaveTime;
	private String endTime = "";
	private Double latitude, longitude;
	/**
	 * Is -1 when the extra is absent. Handled values: 0, 1 and 8 show the restaurant location, 5
	 * the courier location, 2 to 4 mean in delivery, 6 allows sharing, 6 to 9 block reminders, and
	 * 9 opens the refund dialog at once.
	 */
	private int orderstatusIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.todayorderdetail);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//默认隐藏软键盘
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setVisibility(View.GONE);
		titletextview.setText("订单详情");
		backbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				LoginAnimation.close(TodayOrderDetailActivity.this);
			}
		});
		
		//Dialog确定取消
		cBuilder = new CustomDialogNormal.Builder(this);
		// Also read here because the dialog message is chosen in onCreate, before onResume runs;
		// index 0 gets the cancel question, every other index gets the refund question.
		orderstatusIndex = getIntent().getIntExtra("orderstatusIndex", -1);
		if(orderstatusIndex != 0){
			cBuilder.setMessage("是否确认退单？");
		}else{
			cBuilder.setMessage("是否确认取消订单？");
		}
		cBuilder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						if (!"".equals(orderid)) {
							// Sends status "6" only when orderid is non-empty; orderid is set in
							// onResume, which runs before the user can tap.
							CalcelOrder(orderid, "6");
						}
						dialog.dismiss();
					}
				});
		cBuilder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						// For any index other than 0, this button also sends a request, with
						// status "2"; for index 0 it only closes the dialog.
						if(orderstatusIndex != 0){
							CalcelOrder(orderid, "2");
						}
						dialog.dismiss();
					}
				});
		
		rightbtn.setText("取消订单");
		rightbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// create() builds a new dialog from the shared builder on each tap.
				cBuilder.create().show();
			}
		});
		
		btn_dishesLocation.setOnClickListener(this);
		btn_reminder.setOnClickListener(this);
		btn_pingjia.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		ll_deliverTel.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// All extras are re-read on every resume, so returning from the map or rating screen
		// repaints the header and sends the detail request again.
		todayOrderBean = (OrderListBean) getIntent().getSerializableExtra("OrderListBean");//获取当前订单
		orderStatus = getIntent().getStringExtra("orderStatus");//获取当前订单状态
		HaveTime = getIntent().getStringExtra("HaveTime");//获取当前订单剩余的时间
		this.deliverytel = todayOrderBean.getDELIVERYTEL();
		this.deliveryname = todayOrderBean.getDELIVERYNAME();
		tel = todayOrderBean.getTEL();
		orderid = todayOrderBean.getORDERID();
		dishid = todayOrderBean.getDISHID();
		endTime = getIntent().getStringExtra("sendend");
		orderstatusIndex = getIntent().getIntExtra("orderstatusIndex", -1);
		Log.v("todayOrderList----->", todayOrderBean.getDININGNAME());
		
		initView();
		setTodayOrderDish(orderid);//订单详情
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * 初始化界面
	 */
	public void initView() {

		tv_restName.setText(todayOrderBean.getDININGNAME());
		// The phone row is made visible only here or by the detail reply; when the number is
		// empty, only the text is cleared and the row's visibility is left unchanged.
		if (deliverytel != null && !TextUtils.isEmpty(deliverytel)) {
			ll_deliverTel.setVisibility(View.VISIBLE);
			tv_deliverTel.setText(deliverytel);
			// Tapping the number opens the call dialog for the value captured now, while tapping
			// the row goes through onClick with the current field.
			tv_deliverTel.setOnClickListener(new MyOnClickListener(deliverytel));
			tv_deliverName.setText(deliveryname);
		} else {
			tv_deliverTel.setText("");
		}
		
		if (deliveryname != null && !TextUtils.isEmpty(deliveryname)) {
			tv_deliverName.setText(deliveryname);
		}
		
		tv_orderStatus.setText(orderStatus);
		// Index 0 shows the cancel button, 5 hides it, 9 shows it renamed and opens the dialog on
		// every resume, and any other index keeps its space but hides it.
		if (orderstatusIndex == 0) {
			rightbtn.setVisibility(View.VISIBLE);
		} else if (orderstatusIndex == 5) {
			rightbtn.setVisibility(View.GONE);
		} else if (orderstatusIndex == 9) {
			rightbtn.setVisibility(View.VISIBLE);
			rightbtn.setText("确认退单");
			cBuilder.create().show();
		} else {
			rightbtn.setVisibility(View.INVISIBLE);
		}
		// Every index below 6, including -1, parses HaveTime and endTime, so both extras must be
		// present and numeric or split and parseInt throw.
		if(orderstatusIndex < 6){
			String[] HavingTimeS = HaveTime.split(":");//剩余时间
			int LeaveTime = 0;
			// Two parts are read as minutes:seconds, so "05:30" shows "00:05" and counts 5 minutes.
			if(HavingTimeS.length == 2){
				String HT="";
				// A first part not two characters long loses its first character, e.g. "5" shows
				// as "00:" and "123" as "00:23".
				if(HavingTimeS[0].length()!=2){
					HT = HavingTimeS[0].substring(1, HavingTimeS[0].length());
				}else{
					HT = HavingTimeS[0];
				}
				tv_orderLeavenTime.setText("00:" + HT);
				LeaveTime = Integer.parseInt(HavingTimeS[0]);
			}else if(HavingTimeS.length == 3){
				String HT="";
				if(HavingTimeS[1].length()!=2){
					HT = HavingTimeS[1].substring(1, HavingTimeS[1].length());
				}else{
					HT = HavingTimeS[1];
				}
				tv_orderLeavenTime.setText(HavingTimeS[0]+":"+HT);
				int h = Integer.parseInt(HavingTimeS[0]);
				int m = Integer.parseInt(HavingTimeS[1]);
				LeaveTime = h*60 + m;
			}else
				tv_orderLeavenTime.setText("00:00");
			// 20 minutes or more is green, 10 to 19 orange, below 10 red; a text that was not
			// split into two or three parts leaves 0 and turns red.
			if(LeaveTime >= 20){
				tv_orderLeavenTime.setBackgroundResource(R.color.green);
			}else if(LeaveTime < 20 && LeaveTime >= 10){
				tv_orderLeavenTime.setBackgroundResource(R.color.orange);
			}else{
				tv_orderLeavenTime.setBackgroundResource(R.color.red);
			}
			//订单到期时间判断，如果截止派送时间小于当前时间，则剩余时间为0
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.set(Calendar.SECOND, 0);
			String[] sendEnds = endTime.split(":");
			int SendH = Integer.parseInt(sendEnds[0]);//送达截止时间（小时）
			int SendM = Integer.parseInt(sendEnds[1]);//送达截止时间（分钟）
			Calendar calendar1 = Calendar.getInstance();
			calendar1.setTimeInMillis(System.currentTimeMillis());
			calendar1.set(Calendar.HOUR_OF_DAY, SendH);
			calendar1.set(Calendar.MINUTE, SendM);
			calendar1.set(Calendar.SECOND, 0);
			if(calendar1.before(calendar)){
				tv_orderLeavenTime.setText("00:00");
				tv_orderLeavenTime.setBackgroundResource(R.color.red);
			}
			tv_orderTime.setText(endTime);
		}else if(orderstatusIndex == 6){
			tv_orderLeavenTime.setText("");
			tv_orderTime.setText("");
		}else{
			tv_orderLeavenTime.setText("");
			tv_orderTime.setText("");
		}
		// Quantity and amount come from the Intent bean, not from the detail reply.
		tv_count.setText(todayOrderBean.getSUM() + "份");
		tv_amount.setText(todayOrderBean.getAMT() + "元");
	
	}
	
	/**
	 * 菜品订单详情列表
	 */
	public void setTodayOrderDish(String orderid){
		// Sends the order id under "orderid" with TODAYORDERBYID_SID; the reply is parsed by
		// ParseXmlUtil.TodayOrderDetailInfo into the map the click handlers read.
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("orderid", orderid);
		
		String orderItemMap = XmlCreat.CreatXml(map);
		new InternetCallBackImp().complete(orderItemMap, new InternetResponseListener() {
			
			@Override
			public void onException(Exception e, int tag) {
				new MyToast(TodayOrderDetailActivity.this, e.getMessage());
			}
			
			@Override
			public void onComplete(Object object, int tag) {
				
				// Replaces the whole map, so a later click sees only this reply's lists.
				listDish_today = ParseXmlUtil.TodayOrderDetailInfo(object.toString());
				Log.v("listDish_today---今日订单详情：",listDish_today.get("dishList").size()+"");
				
				initDishesList(listDish_today.get("dishList"));
				detaInfoList = listDish_today.get("dishList");
				
				// Takes the first "orderInfo" entry as the order's restaurant id and address.
				DetailInfoBean _dib = listDish_today.get("orderInfo").get(0);
				diningid = _dib.getDININGID();
				address = _dib.getADDRESS();
				tv_address.setText("地址："+address);
				
				// If "deliveryList" is missing or empty, the exception hides the phone row and the
				// courier fields keep their earlier values.
				try {
					deliveryid = listDish_today.get("deliveryList").get(0).getDELIVERYID();
					deliverytel = listDish_today.get("deliveryList").get(0).getDELIVERYTEL();
					deliveryname = listDish_today.get("deliveryList").get(0).getDELIVERYNAME();
					Log.v("订单号请求时的送餐员名称-----------》", deliveryname+"/"+deliverytel+"/"+deliveryid);
					tv_deliverName.setText(deliveryname);
					tv_deliverTel.setText(deliverytel);
					ll_deliverTel.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					ll_deliverTel.setVisibility(View.GONE);
					e.printStackTrace();
				}
				// Keeps the first dish's id; the rating screen instead gets every dish id from
				// detaInfoList.
				dishid = listDish_today.get("dishList").get(0).getDISHID();
				Log.v("listDish_today---今日订单详情2-----》：", "diningid:"+diningid+
						"/deliveryid:"+deliveryid+
						"/dishid:"+dishid);
			}
		}, this, BuniessIdConfing.TODAYORDERBYID_SID, 1, true);
	}
	
	/**
	 * 催单
	 */
	public void ReminderOrder(String orderid){
		// Posts the order id under "id" with "remindermsg" set to "1" to REMAIDORDER_SID; only
		// success shows a toast of its own.
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("id", orderid);
		map.put("remindermsg", "1");
		
		String orderItemMap = XmlCreat.CreatXml(map);
		new InternetCallBackImp().complete(orderItemMap, new InternetResponseListener() {
			
			@Override
			public void onException(Exception e, int tag) {
				new MyToast(TodayOrderDetailActivity.this, e.getMessage());
			}
			
			@Override
			public void onComplete(Object object, int tag) {
				new MyToast(TodayOrderDetailActivity.this, "催单成功");
			}
		}, this, BuniessIdConfing.REMAIDORDER_SID, 1, true);
	}
	
	/**
	 * 加载列表数据
	 * @param list
	 */
	private void initDishesList(List<DetailInfoBean> list) {
		// Builds a new adapter on each detail reply rather than updating an existing one.
		lv_orderDishesItems.setAdapter(new TodayOrderDishesListAdapter(list,
				this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_deliverTel:
			// deliverytel can be null if the bean or server gave none; isEmpty covers both.
			if(!TextUtils.isEmpty(deliverytel)){
				dialogCancle(deliverytel);
			}
			break;
		case R.id.btn_dishesLocation://查看位置
			// Index 5 opens the map with the courier's name, and 0, 1 and 8 with the restaurant
			// name; both use the "orderInfo" coordinates, so before the detail reply the click
			// does nothing.
			if (orderstatusIndex == 5) {
				DetailInfoBean _dib = null;
				if (!listDish_today.isEmpty()) {
					_dib = listDish_today.get("orderInfo").get(0);
				}
				if(_dib != null){
					String latitude = _dib.getLATITUDE();
					String longitude = _dib.getLONGITUDE();
					
					Intent i = new Intent(this,BaiduMapLocation.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Bundle b = new Bundle();
					b.putInt("skipNum", 1);
					b.putString("name", deliveryname);//送餐员名
					b.putString("latitude", latitude);
					b.putString("longitude", longitude);
					Log.v("位置名称：5----------》", deliveryname+"\t"+latitude+"\t"+longitude);
					i.putExtras(b);
					// The override follows startActivityForResult, so it applies to the map launch.
					startActivityForResult(i, 1);
					overridePendingTransition(R.anim.anim_right_in,
							R.anim.anim_left_out);
				}
			} else if (orderstatusIndex == 0 || orderstatusIndex == 1 || orderstatusIndex == 8) {
				DetailInfoBean _dib = null;
				if (!listDish_today.isEmpty()) {
					_dib = listDish_today.get("orderInfo").get(0);
				}
				
				if(_dib != null){
					String latitude = _dib.getLATITUDE();
					String longitude = _dib.getLONGITUDE();
					
					Intent i = new Intent(this, BaiduMapLocation.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Bundle b = new Bundle();
					b.putInt("skipNum", 1);
					// Appending "" turns a null restaurant name into the text "null".
					b.putString("name", _dib.getDININGNAME()+"");
					b.putString("latitude", latitude);
					b.putString("longitude", longitude);
					Log.v("位置名称：other----------》", deliveryname+"\t"+latitude+"\t"+longitude);
					i.putExtras(b);
					startActivityForResult(i, 1);
					overridePendingTransition(R.anim.anim_right_in,
							R.anim.anim_left_out);
				}

			} else if (orderstatusIndex == 2 || orderstatusIndex == 3 || orderstatusIndex == 4) {
				new MyToast(this, "订单正在配送，无法查看位置信息！请耐心等待…");
			} else {
				new MyToast(this, "订单已完结或发生异常，无法查看位置信息");
			}
			break;
		case R.id.btn_reminder://催单
			// Indexes 6 to 9 are refused; any other index reads the countdown text initView
			// showed, so an empty text, as for indexes above 9, gets the empty-time toast.
			if (6 <= orderstatusIndex && orderstatusIndex <= 9) {
				showToast("此订单状态下，不可催单！");
			} else {
				try {
					String lt = tv_orderLeavenTime.getText().toString();
					if (lt == null || lt.equals("")) {
						showToast("剩余时间为空，不可催单！");
					} else {
						String[] et = tv_orderLeavenTime.getText().toString().split(":");
						Log.v("催单时间：----------》", tv_orderLeavenTime.getText().toString());
						// The shown text is "HH:mm" or "00:mm"; a reminder is sent only when hours
						// are 0 and minutes are at most 10, e.g. "00:08".
						int reminderTime = Integer.parseInt(et[1]);
						if (reminderTime <= 10 &&  Integer.parseInt(et[0]) == 0) {
							ReminderOrder(orderid);//发送催单请求
						} else if (Integer.parseInt(et[0]) == 0 &&  Integer.parseInt(et[1]) == 0) {
							ReminderOrder(orderid);
						} else
							showToast("剩余时间大于10分钟，不可催单！");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		
			break;
		case R.id.btn_pingjia://评价
			List<DetailInfoBean> list = listDish_today.get("dishList");
			Bundle b = new Bundle();
			b.putString("orderid", orderid);
			b.putString("diningid", diningid);
			b.putString("deliveryid", deliveryid);
			// Filled from detaInfoList, which holds the dishes only after the detail reply.
			String[] strDishid = new String[detaInfoList.size()];
			Log.v("strDishid--------》", strDishid+"");
			for (int i = 0; i < detaInfoList.size(); i++) {
				strDishid[i] = detaInfoList.get(i).getDISHID();
			}
			b.putStringArray("dishidList", strDishid);
			
			// Rating opens only when the status text is exactly "已结单"; a missing "orderStatus"
			// extra makes this call throw.
			if (orderStatus.equals("已结单")) {
				new LoginAnimation().screenAnimation(this, AppraiseActivity.class, b);
			}else {
				Toast.makeText(this, "您的订单未结单，暂时不能评价！", Toast.LENGTH_SHORT).show();
			}
		
			break;
		case R.id.btn_share://分享
			// Sharing works only at index 6; every other index gets the not-finished toast.
			if (orderstatusIndex == 6) {
				ShareMetod.showShare(null, "我正在用一款很实用的软件，足不出户吃遍天下美食噢。http://203.0.113.10:8001/download/MyBeadSend.apk",
						this, "点餐宝", "http://www.app.example");
			} else {
				Toast.makeText(this, "您的订单未结单，暂时不能分享！", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The close animation runs and the key is still passed to super, so the default back
		// handling also applies.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//退出动画
			LoginAnimation.close(this);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/***
	 * 拨打电话确认Dialog
	 */
	public void dialogCancle(final String tel) {
		// Confirming starts ACTION_CALL with a "tel:" URI, which on Android needs the CALL_PHONE
		// permission; cancelling only closes the dialog.
		CustomDialogNormal.Builder dNormal = new CustomDialogNormal.Builder(this);
		dNormal.setTitle("温馨提示！");
		dNormal.setMessage("确认拨打:" + tel);
		dNormal.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
				startActivity(intent);
				dialog.dismiss();
			}
		});
		dNormal.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dNormal.create().show();
	}
	
	/**
	 * 退单/取消
	 * @param orderid
	 * @param orderstatus
	 */
	public void CalcelOrder(String orderid, final String orderstatus) {

		// Sends the order id with status "2" or "6" to CANCELORDER_SID; success shows a matching
		// toast and closes the screen, while failure shows the message and keeps the screen open.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderid", orderid);
		map.put("orderstatus", orderstatus);
		String orderItemMap = XmlCreat.CreatXml(map);
		new InternetCallBackImp().complete(orderItemMap,
				new InternetResponseListener() {
					@Override
					public void onComplete(Object object, int tag) {
						if (orderstatus.equals("2")) {
							new MyToast(TodayOrderDetailActivity.this, "操作成功！");
						}else {
							new MyToast(TodayOrderDetailActivity.this, "确认退单成功！");
						}
						LoginAnimation.close(TodayOrderDetailActivity.this);
					}

					@Override
					public void onException(Exception e, int tag) {
						new MyToast(TodayOrderDetailActivity.this,
								e.getMessage());
					}
				}, this, BuniessIdConfing.CANCELORDER_SID, 1, true);
	}
	
	/**
	 * Keeps the number it was given, so it dials that value even after the detail reply replaces
	 * deliverytel.
	 */
	public class MyOnClickListener implements View.OnClickListener{
		private String tel;
		public MyOnClickListener(String tel) {
			this.tel = tel;
		}

		@Override
		public void onClick(View v) {
			dialogCancle(tel);
		}
	}
	
}
