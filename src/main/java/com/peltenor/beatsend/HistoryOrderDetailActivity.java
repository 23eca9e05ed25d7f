/*
 * Shows one past order, fetched by the order id passed in the intent, and lets the user copy its
 * dishes into the local cart. onCreate reads the id, the minimum price and the working times from
 * the extras. onResume fetches the detail; its callback keeps the parsed map in listDish_History,
 * fills the dish list and header fields, and records DiningID. The copy button first checks the
 * working times; ClearData then empties the cart table, inserts one cart row per dish and opens
 * OrderDetailActivity. Copying relies on that fetch having finished: before it, listDish_History
 * is empty, so the cart is emptied and nothing is added.
 */
package com.peltenor.beatsend;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.ab.view.ioc.AbIocView;
import com.jalnotra.R;
import com.peltenor.adapter.HistoryOrderListAdapter;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.api.InternetCallBackImp;
import com.peltenor.api.InternetResponseListener;
import com.peltenor.bean.DetailInfoBean;
import com.peltenor.db.OrderCarBean;
import com.peltenor.db.dao.OrderCarDao;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.tool.MyToast;
import com.peltenor.util.InitSendData;
import com.peltenor.util.ParseXmlUtil;
import com.peltenor.util.UtilSharedPreference;
import com.peltenor.util.XmlCreat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryOrderDetailActivity extends AbActivity {
	@AbIocView(id = R.id.backbtn)
	private ImageView backbtn;

	@AbIocView(id = R.id.titletextview)
	private TextView titletextview;

	@AbIocView(id = R.id.rightbtn)
	private Button rightbtn;

	@AbIocView(id = R.id.sendPlace)
	private TextView sendPlace;

	@AbIocView(id = R.id.sendTime)
	private TextView sendTime;

	@AbIocView(id = R.id.phone)
	private TextView phone;

	@AbIocView(id = R.id.payment)
	private TextView payment;

	@AbIocView(id = R.id.totalPrice)
	private TextView totalPrice;

	@AbIocView(id = R.id.my_shopping_list)
	private ListView my_shopping_list;

	@AbIocView(id = R.id.foodNumber)
	private TextView foodNumber;

	@AbIocView(id = R.id.copy_order)
	private Button copy_order;

	// 历史订单数据
	private Map<String, List<DetailInfoBean>> listDish_History = new HashMap<String, List<DetailInfoBean>>();

	// 历史订单id
	private String orderid = null;

	private String userid;

	private String DiningID;

	private double DownPrice;

	private String worktime_z;

	private String worktime_q;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.history_order_detail);
		this.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setVisibility(View.GONE);

		titletextview.setText("历史订单详情");

		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new LoginAnimation().close(HistoryOrderDetailActivity.this);
			}
		});

		orderid = getIntent().getExtras().getString("orderid");

		userid = UtilSharedPreference.getStringValue(this, "userId");
		String DownPriceStr = getIntent().getExtras().getString("downprice");

		// A missing extra gives null, which parseDouble rejects, so DownPrice falls back to 0, as
		// it does for non-numeric text.
		try {
			DownPrice = Double.parseDouble(DownPriceStr);
		} catch (Exception e) {
			DownPrice = 0;
		}

		worktime_z = getIntent().getExtras().getString("worktime_z");
		worktime_q = getIntent().getExtras().getString("worktime_q");
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);

		// The listener and the detail fetch are both redone on every resume, so returning to this
		// screen reloads the order from the server.
		copy_order.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断是否在营业时间内
				if (!InitSendData.IsYYTime(worktime_z, worktime_q)) {
					new MyToast(HistoryOrderDetailActivity.this, "不在营业时间");
					return;
				}
				commintOrder();
			}
		});
		setHistoryDish(orderid);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	// 设置数据
	public void setHistoryDish(String orderid) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderid", orderid);
		String orderItemMap = XmlCreat.CreatXml(map);

		InternetCallBackImp mInternetCallBackImp = new InternetCallBackImp();
		mInternetCallBackImp.complete(orderItemMap,
				new InternetResponseListener() {

					@Override
					public void onComplete(Object result, int reqCode) {

						listDish_History = ParseXmlUtil
								.TodayOrderDetailInfo(result.toString());

						// The order header comes from the first entry of orderInfo, while each
						// entry of dishList becomes one row of the dish list.
						initFoodList(listDish_History.get("dishList"));
						initOtherData(
								listDish_History.get("orderInfo").get(0));
					}

					@Override
					public void onException(Exception e, int reqCode) {
						new MyToast(HistoryOrderDetailActivity.this,
								e.getMessage());
					}
				}, this, BuniessIdConfing.TODAYORDERBYID_SID, 1, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 填充菜单类
	private void initFoodList(List<DetailInfoBean> list) {
		my_shopping_list
				.setAdapter(new HistoryOrderListAdapter(list, this));

	}

	// 填充其它数据
	private void initOtherData(DetailInfoBean info) {

		DiningID = info.getDININGID();

		sendPlace.setText(info.getADDRESS() + "");

		String paytype = info.getPAYTYPE();// 支付方式：0、现金，1、微信

		// Any code other than 1, and any text that is not an integer, is shown as 现金.
		try {
			int type = Integer.parseInt(paytype);

			switch (type) {
			case 0:
				payment.setText("现金");
				break;
			case 1:
				payment.setText("微信");
				break;
			default:
				payment.setText("现金");
				break;
			}

		} catch (Exception e) {
			payment.setText("现金");
		}

		// A non-null QUICKLYSEND is shown on its own; otherwise the time is shown as
		// SENDBEGIN-SENDEND.
		if (info.getQUICKLYSEND() != null) {
			sendTime.setText(info.getQUICKLYSEND() + "");
			Log.v("复制订单时间------------》", info.getQUICKLYSEND() + "");
		} else {
			sendTime.setText(info.getSENDBEGIN() + "" + "-" + info.getSENDEND());
			Log.v("复制订单时间------2------》",
					info.getSENDBEGIN() + "" + "-" + info.getSENDEND());
		}

		phone.setText(info.getTEL().toString().trim() + "");

		totalPrice.setText("总价:" + info.getAMT() + "");
		foodNumber.setText(info.getSUM() + "份");
	}

	// 复制订单到购物车
	public void commintOrder() {
		OrderCarDao orderCarDao = new OrderCarDao(this);
		ClearData(orderCarDao);
	}

	public void ClearData(OrderCarDao orderCarDao) {
		// The cart is wiped before inserting, so after a copy it holds only this order's dishes,
		// all stored under DiningID and the current userid.
		orderCarDao.startWritableDatabase(false);
		orderCarDao.deleteAll();

		List<DetailInfoBean> list = listDish_History.get("dishList");
		if (list != null && list.size() > 0) {
			// 更新数据
			for (int i = 0; i < list.size(); i++) {
				DetailInfoBean dish = list.get(i);
				OrderCarBean orderCarBean = new OrderCarBean();
				orderCarBean.setAllcount(0);
				try {
					// A PIECE that is not an integer becomes a count of 1.
					int count = Integer.parseInt(dish.getPIECE());
					orderCarBean.setCount(count);
				} catch (Exception e) {
					orderCarBean.setCount(1);
				}

				// DiningID is assigned in initOtherData, so it has a value only after the detail
				// fetch has completed.
				orderCarBean.setDiningid(DiningID);
				orderCarBean.setDishno(dish.getDISHNO());
				orderCarBean.setDishid(dish.getDISHID());
				orderCarBean.setDishname(dish.getDISHNAME());
				orderCarBean.setDownprice(DownPrice);// 起送费

				orderCarBean.setWorktime_q(worktime_q);// 营业时间
				orderCarBean.setWorktime_z(worktime_z);// 营业时间

				// A PRICE that does not parse as a number is stored as 10.0.
				try {
					orderCarBean.setPrice(Double.parseDouble(dish.getPRICE()));
				} catch (Exception e) {
					orderCarBean.setPrice(10.0);
				}
				orderCarBean.setUserid(userid);

				// 单品增量保存
				long f = orderCarDao.insert(orderCarBean);
				System.out.println(f + "F");
			}
		}
		// 关闭数据库连接
		orderCarDao.closeDatabase(false);

		// 跳转购物车
		new LoginAnimation().screenAnimation(HistoryOrderDetailActivity.this,
				OrderDetailActivity.class, null);
	}
}
