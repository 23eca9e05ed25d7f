/*
 * Shows the signed-in user's meal cart from the local database and submits it as an order. The
 * user picks a delivery time, a payment type and an address before submitting. onCreate registers
 * a receiver for REFUSHCAR and fills address and profile data through inidDate1. Each onResume
 * broadcasts REFUSHCAR, so the receiver calls initData2 to reload cart rows, totals and time
 * slots. commintOrder checks the address, slot and cart, builds order XML and sends it. On
 * completion it deletes this user's cart rows, saves a new address to history and opens
 * MainActivity.
 */
package com.peltenor.beatsend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.ab.view.ioc.AbIocView;
import com.jalnotra.R;
import com.peltenor.adapter.OrderListAdapter;
import com.peltenor.adapter.SendTimeAdapter;
import com.peltenor.adapter.StringAdapter;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.api.InternetCallBackImp;
import com.peltenor.api.InternetResponseListener;
import com.peltenor.application.MyApplication;
import com.peltenor.baiduMap.BaiduMapLocation;
import com.peltenor.bean.SendDateBean;
import com.peltenor.db.AddressBean;
import com.peltenor.db.OrderCarBean;
import com.peltenor.db.dao.AddressDao;
import com.peltenor.db.dao.OrderCarDao;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.tool.MyToast;
import com.peltenor.util.InitSendData;
import com.peltenor.util.ParseXmlUtil;
import com.peltenor.util.UtilSharedPreference;
import com.peltenor.util.XmlCreat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class OrderDetailActivity extends AbActivity {

	/**
	 * Broadcast action that makes MyBrocate reload the cart; other screens can send it too.
	 */
	public static final String REFUSHCAR = "PLS_REFUSHCAR";
	@AbIocView(id = R.id.rightbtn)
	private Button rightbtn;
	@AbIocView(id = R.id.sendTime)
	private Spinner sendTime;
	@AbIocView(id = R.id.payment)
	private Spinner payment;
	@AbIocView(id = R.id.titletextview)
	private TextView titletextview;
	@AbIocView(id = R.id.backbtn)
	private ImageView backbtn;
	@AbIocView(id = R.id.my_shopping_list)
	private ListView my_shopping_list;
	@AbIocView(id = R.id.totalPrice)
	private TextView totalPrice;
	@AbIocView(id = R.id.foodNumber)
	private TextView foodNumber;
	@AbIocView(id = R.id.sendPlace)
	private EditText sendPlace;
	@AbIocView(id = R.id.copy_order)
	private Button copy_order;
	@AbIocView(id = R.id.choicemap)
	private ImageView choicemap;
	
	@AbIocView(id = R.id.phone)
	private TextView phone;
	
	@AbIocView(id = R.id.ll_historyAddress)
	private LinearLayout ll_historyAddress;
	
	private String Name;
	/**
	 * Coordinates sent with the order and stored with a new history address; set by inidDate1, by
	 * intent extras or by onActivityResult, whichever ran last.
	 */
	private Double longitude, latitude;
	private String userId;
	private List<OrderCarBean> listCar = null;
	/**
	 * Delivery time slots, built once from the first cart row's work times; its index matches the
	 * sendTime spinner position.
	 */
	private List<SendDateBean> listTimes = new ArrayList<SendDateBean>();
	private String[] mItems2;

	private String phoneInfo;

	private MyBrocate myBrocate;

	private List<AddressBean> list = null;
	
	private String userid=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.order_car);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mAbTitleBar  = getTitleBar();
		mAbTitleBar.setVisibility(View.GONE);

		titletextview.setText("我的餐车");
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginAnimation am=new LoginAnimation();
				am.close(OrderDetailActivity.this);
			}
		});

//		 注册广播
		myBrocate = new MyBrocate();
		IntentFilter mFilter = new IntentFilter(REFUSHCAR);
		registerReceiver(myBrocate, mFilter);

		// Read before inidDate1 because the address history query filters on userid.
		userid = UtilSharedPreference.getStringValue(this, "userId");
		
		inidDate1();
		
		// Intent extras override the history address chosen in inidDate1; the extra key is spelled
		// "latithde", and missing coordinates default to 0.
		double longitude=getIntent().getDoubleExtra("longitude", 0);
		double latithde=getIntent().getDoubleExtra("latithde", 0);
		String addressReturn=getIntent().getStringExtra("addressReturn");
		if (addressReturn != null) {
			this.latitude=latithde;
			this.longitude=longitude;
			sendPlace.setText(addressReturn + "");
		
			Log.v("跳转地址及经纬度：", addressReturn+"-"+latitude+"-"+this.longitude);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		
		// Sent on every resume so the cart, totals and slots reload, including after returning
		// from ChooseAddressActivity.
		this.sendBroadcast(new Intent(REFUSHCAR));

		copy_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commintOrder();
			}
		});
		
		choicemap.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(OrderDetailActivity.this,ChooseAddressActivity.class);
				// Request code 10; the result comes back through onActivityResult, which branches
				// on resultCode, not requestCode.
				startActivityForResult(intent, 10);
			}
		});
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * Sets the default address and coordinates, then the payment spinner and the user's name, id
	 * and phone. The coordinates start from MyApplication, and the newest history row for userid
	 * replaces them if one exists.
	 */
	public void inidDate1() {
		longitude =MyApplication.longitude;
		latitude = MyApplication.latitude;
		Log.v("全局跳转地址及经纬度：", MyApplication.address+"-"+latitude+"-"+this.longitude);

		// 支付方式数据
		mItems2 = getResources().getStringArray(R.array.payment_content);

		StringAdapter spinneradapter2 = new StringAdapter(mItems2,
				OrderDetailActivity.this);
		
		if (MyApplication.address != null) {

			sendPlace.setText("");
		} else {
		
			sendPlace.setText("");
		}

		AddressDao dao=new AddressDao(this);
		dao.startReadableDatabase(false);
		// Orders by _id descending and limits to 5, so row 0 is the most recently inserted
		// address.
		list = dao.queryList(null, " _userid = ? ", new String[]{userid} , null, null, "_id desc ", " 5");
		dao.closeDatabase(false);
		
		if(list.size()>0){
			sendPlace.setText(list.get(0).getAddress());
			// Stored coordinates are strings; Double.parseDouble throws on a non-numeric value.
			latitude=Double.parseDouble(list.get(0).getLatitude());
			longitude=Double.parseDouble(list.get(0).getLongtiude());
		}
		
		payment.setAdapter(spinneradapter2);

		Name = UtilSharedPreference.getStringValue(this, "userName");
		userId = UtilSharedPreference.getStringValue(this, "userId");
		Log.v("餐车中的用户id----->", userId);
		phoneInfo = UtilSharedPreference.getStringValue(this, "phone");
		
		phone.setText(phoneInfo + "");
		

	}

	/*
	 * init购物车数据
	 */
	public void initData2() {

		OrderCarDao carBean = new OrderCarDao(this);
		carBean.startReadableDatabase(false);
		listCar = carBean.queryList(" _userid = ?",
				new String[] {userId });
		Log.v("餐车中的用户id----222---->", userId + listCar.toString());
		carBean.closeDatabase(false);

		int count = 0;
		double price = 0;
		// Totals include every row; for example, rows with count 2 at 12.5 and count 1 at 8 give
		// count 3 and price 33.0, shown as "33.0" by the %.1f format.
		for (int i = 0; i < listCar.size(); i++) {
			OrderCarBean bean = listCar.get(i);
			count += bean.getCount();
			price += bean.getCount() * bean.getPrice();

			// Slots are built only while listTimes is empty, so later refreshes keep the first
			// slots and spinner adapter.
			if (listTimes == null || listTimes.size() == 0) {
				listTimes = InitSendData.getSendData(bean.getWorktime_z(),
						bean.getWorktime_q());

				sendTime.setAdapter(new SendTimeAdapter(listTimes, this));
			}
			Log.v("餐车中本地数据-----listCar------》", bean.getDishname());
		}

		foodNumber.setText(count + "");
		totalPrice.setText("总金额:" + String.format("%.1f", price)+"元");
		my_shopping_list.setAdapter(new OrderListAdapter(listCar, this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myBrocate != null) {
			unregisterReceiver(myBrocate);
		}
	}

	// 接收其他页面广播
	private class MyBrocate extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			Log.v("广播中的餐车数据：", intent.getAction());
			// Only REFUSHCAR reaches here given the filter, but the action is still checked before
			// reloading.
			if (REFUSHCAR.equals(intent.getAction())) {
				initData2();
			}
		}
	}
	
	
	// 重写activity中的方法，处理返回键的点击事件
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if(keyCode==KeyEvent.KEYCODE_BACK){
				LoginAnimation am=new LoginAnimation();
				am.close(this);
			}
			return super.onKeyDown(keyCode, event);
		}
	
	// 提交订单
		 public void commintOrder() {
			
			int flags = 1;
			String paytype = null;
			// Spinner position 0 maps to paytype "0"; any other position maps to "1".
			switch (payment.getSelectedItemPosition()) {
			case 0:
				paytype = "0";
				 break;
			default:
				paytype = "1";
				 break;
			}

			String address = sendPlace.getText().toString();

			if (address==null||TextUtils.isEmpty(address)) {
				new MyToast(this, "请输入送餐地址");
				return;
			}

			// listTimes is filled only by initData2 when at least one cart row exists, so an
			// empty list means an empty cart.
			if (listTimes.size() == 0) {
				showToast("餐品数量为空,请添加!");
				return;
			}
			// Assumes the spinner still shows listTimes, so the selected position indexes it
			// directly.
			SendDateBean bean = listTimes.get(sendTime.getSelectedItemPosition());

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("userid", userId);
			map.put("address", address);
			map.put("username", Name);
			map.put("longitude", longitude+"");
			map.put("latitude", latitude+"");
			map.put("nextusername", "jack");
			map.put("remark", "送餐");
			map.put("ordertype", "1");
			
			// A slot with all four fields at -2 means outside business hours, and the order is
			// refused.
			if (bean.getEndHour()== -2&&bean.getEndMinutes()== -2&&bean.getStartHour()== -2&&bean.getStartMinutes()== -2) {

				new MyToast(this, "不在营业时间");
				 return;
			}else if (bean.getEndHour()== -1&&bean.getEndMinutes()==-1&&bean.getStartHour()== -1&&bean.getStartMinutes()==-1) {
				long time=System.currentTimeMillis();
				long timeed=System.currentTimeMillis()+2*3600*1000;
				
				SimpleDateFormat format=new SimpleDateFormat("HH:mm",Locale.CHINA);
				
				String sendbegin=format.format(time);
				String sendend=format.format(timeed);
				map.put("sendbegin", sendbegin);
				map.put("sendend",sendend);
				map.put("quicklysend", "尽快送出");
			}else {
				// Hours and minutes are joined without zero padding, so 9 and 5 become "9:5".
				map.put("sendbegin",
						bean.getStartHour()+":"+bean.getStartMinutes());
				map.put("sendend",
						bean.getEndHour()+":"+bean.getEndMinutes());
				map.put("quicklysend", "");
			}

			map.put("paytype", paytype);
			
			List<HashMap<String, String>> listMap=new ArrayList<HashMap<String, String>>();
			
			int totaNums=0;
			double allMoney=0;
			double downPrice=0;
			// Every row adds to totaNums and allMoney, but rows with count 0 are left out of
			// listMap. downPrice keeps the value from the last row read.
			for (int i=0;i<listCar.size();i++) {
				HashMap<String, String> mapList=new HashMap<String, String>();
				
				downPrice=listCar.get(i).getDownprice();
				mapList.put("dishid", listCar.get(i).getDishid());
				mapList.put("dishno", listCar.get(i).getDishno());
				mapList.put("price", String.valueOf(listCar.get(i).getPrice()));
				mapList.put("piece", listCar.get(i).getCount()+"");
				mapList.put("diningid", listCar.get(i).getDiningid());
				
				totaNums+=listCar.get(i).getCount();
				allMoney+=listCar.get(i).getCount()*listCar.get(i).getPrice();
				
				
				// 数量为0的餐品不提交
				if (listCar.get(i).getCount()==0) {
					continue;
				}
				
				listMap.add(mapList);
			}
	     // An all-zero cart is refused first. Otherwise, for example, downPrice 20 against
	     // allMoney 15 is refused as below the minimum delivery price.
	     if (totaNums==0) {
			showToast("餐品数量为空,请添加!");
			return;
		   }else if (downPrice>allMoney) {
						showToast("总金额未达到起送价,请添加!");
						return;
		   }
			 String submintXml=XmlCreat.CreatOrderXml(map, listMap);
				
			 // flags (1) and the business id go to InternetCallBackImp with the order XML; the
			 // listener receives the response or the exception.
			 new InternetCallBackImp().complete(submintXml, new InternetResponseListener() {
				 @Override
				public void onException(Exception e, int tag) {
					new MyToast(OrderDetailActivity.this, e.getMessage());
				}
				 @Override
				public void onComplete(Object object, int tag) {
					 System.out.println("返回报文"+object.toString());
					ParseXmlUtil parseXmlUtil = ParseXmlUtil.getInstance();
					 String returnMeg = parseXmlUtil.parseReturnMsg(object.toString());
					new MyToast(OrderDetailActivity.this, returnMeg);
					// 清除购物车数据
					OrderCarDao    carBean = new OrderCarDao(OrderDetailActivity.this);
					carBean.startReadableDatabase(false);
					// 只清除本用户的购物车
					carBean.deleteByUser(userId);
					carBean.closeDatabase(false);
					
					AddressDao addressDao=new AddressDao(OrderDetailActivity.this);
					addressDao.startReadableDatabase(false);
					
					// Reads the field again at completion time instead of using the submitted
					// address, so edits made while the request was pending are saved.
					String address1=sendPlace.getText().toString();
					List<AddressBean> list = addressDao.queryList(" _address = ? and _userid = ? ", new String[]{address1,userId});
					addressDao.closeDatabase(false);
					// 把餐车中送餐地址加入到历史送餐地址中
					if(list==null||list.size()==0){
						addressDao.startWritableDatabase(false);
						
						AddressBean bean1=new AddressBean();
						bean1.setAddress(address1);
						bean1.setLatitude(latitude+"");
						bean1.setLongtiude(longitude+"");
						bean1.setUserid(userId);
						addressDao.insert(bean1);
						addressDao.closeDatabase(false);
						
						Log.v("AddressBean---null", "latithde:"+latitude+"longitude:"+longitude+"address:"+address1);
					}
					
					LoginAnimation am=new LoginAnimation();
					am.screenAnimation(OrderDetailActivity.this, MainActivity.class, null);

				}
			}, this, BuniessIdConfing.ADDORDER_SID, flags,true);
	}
		 
		 
		 
		/**
		 * Opens BaiduMapLocation with skipNum 4 and the given addressNum, clearing activities
		 * above it if it is already in the task.
		 */
		public void getAddress(int addressNum) {
			Intent intent = new Intent(this, BaiduMapLocation.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Bundle bundle = new Bundle();
			bundle.putInt("skipNum", 4);
			bundle.putInt("addressNum", addressNum);
			intent.putExtras(bundle);
			overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
			finish();
			this.startActivityForResult(intent, 10);
		}
		
		
		 @Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				Log.v("orderDetailAct------resultCode-1111111-->", resultCode+"  、");
				// Result code 11 carries the address under "addressReturn"; result code 1 carries
				// it under "address". Both use the "latithde" key, and a null address leaves the
				// field and coordinates unchanged.
				if (resultCode==11) {
					double longitude=data.getDoubleExtra("longitude", 0);
					double latithde=data.getDoubleExtra("latithde", 0);
					String addressReturn=data.getStringExtra("addressReturn");
					if (addressReturn != null) {
						this.latitude=latithde;
						this.longitude=longitude;
						sendPlace.setText(addressReturn + "");
					}
					
				}else if (resultCode==1) {
					double longitude=data.getDoubleExtra("longitude", 0);
					double latithde=data.getDoubleExtra("latithde", 0);
					String addressReturn=data.getStringExtra("address");
					Log.v("MyToast", "latithde:"+latithde+"longitude:"+longitude+"address:"+addressReturn);
					if (addressReturn != null) {
						this.latitude=latithde;
						this.longitude=longitude;
						sendPlace.setText(addressReturn + "");
						
						Log.v("MyToast---null", "latithde:"+latitude+"longitude:"+longitude+"address:"+addressReturn);
					}
					
				}
				
			}
	
		 

}
