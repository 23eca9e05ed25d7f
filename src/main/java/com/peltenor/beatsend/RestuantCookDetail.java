/*
 * Shows one restaurant's dishes in tabs, one tab per dish type, with a cart bar at the bottom.
 * onCreate reads the restaurant details from the starting Intent and starts an asynchronous dish
 * request. The adapter receives the same title list and detail map objects that the request
 * callback later fills, then the pager and indicator are notified. The cart bar is recomputed by
 * MyBrocate whenever the REFUSHCAR broadcast arrives, and onResume sends that broadcast every
 * time. The checkout click then reads the count that MyBrocate wrote into tv_rightNum.
 */
package com.peltenor.beatsend;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.ab.view.ioc.AbIocView;
import com.jalnotra.R;
import com.viewpagerindicator.TabPageIndicator;
import com.peltenor.adapter.RestuantCookDetailAdapter;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.api.InternetCallBackImp;
import com.peltenor.api.InternetResponseListener;
import com.peltenor.bean.DishTypeBean;
import com.peltenor.db.OrderCarBean;
import com.peltenor.db.dao.OrderCarDao;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.tool.MyToast;
import com.peltenor.twocode.codescan.MipcaActivityCapture;
import com.peltenor.util.ParseXmlUtil;
import com.peltenor.util.UtilSharedPreference;
import com.peltenor.util.XmlCreat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestuantCookDetail  extends AbActivity {
	RestuantCookDetailAdapter adapter;
	/**
	 * Action string used both to register MyBrocate and to send the refresh broadcast, so any
	 * Intent with this action makes the cart bar recount.
	 */
	public static final String REFUSHCAR="PLS_REFUSHCAR";
	@AbIocView(id =R.id.indicator)
	private TabPageIndicator indicator;
	@AbIocView(id =R.id.pager)
	private ViewPager pager;
	@AbIocView(id =R.id.titletextview)
	private TextView titletextview;
	
	@AbIocView(id =R.id.enterShoppingBt)
	private TextView enterShoppingBt;//去结算
	@AbIocView(id =R.id.enterShopping)
	private LinearLayout enterShopping;//底部布局
	@AbIocView(id =R.id.backbtn)
	private ImageView backbtn;//返回按钮
	@AbIocView(id =R.id.rightbtn)
	private Button rightbtn;//右边字按钮
	@AbIocView(id =R.id.tv_rightNum)
	private TextView tv_rightNum;//点餐数量
	@AbIocView(id =R.id.foodOrderNum)
	private TextView foodOrderNum;//点餐总价
	/**
	 * Dishes grouped by type name, with title keeping the type names in first-seen order; both
	 * objects are passed by reference to the adapter, so filling them in selectAllDish's callback
	 * is enough before notifying.
	 */
	private Map<String, List<DishTypeBean>> detail = new HashMap<String, List<DishTypeBean>>();
	private List<String> title=new ArrayList<String>();
	private OrderCarDao orderCarDao=null;
	private MyBrocate myBrocate;
	String diningid;
	private String userid=null;//用户ID
	/**
	 * Cart total in currency units, reset to 0 and summed again on each refresh broadcast.
	 */
	private double AllMoney=0;
	public double downPrice;
	/**
	 * range and tel are static, so they hold the values of the most recently opened restaurant and
	 * can be read without an instance.
	 */
	public static String range="";
	public static String tel="";
	private String worktime_z;
	private String worktime_q;
	private int JumpKey;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.favoritedetail);//父类布局
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		orderCarDao=new OrderCarDao(this);
		userid=UtilSharedPreference.getStringValue(this, "userId");	
		mAbTitleBar =getTitleBar();	
		mAbTitleBar.setVisibility(View.GONE);//隐藏标题栏
		// getExtras() is used without a check, so the starting Intent must carry extras.
		JumpKey=getIntent().getExtras().getInt("JumpKey");//用户跳转条件，为2时返回扫码界面
		Log.v("跳转识别--------1-----------》", JumpKey+"/");
		
		//返回事件
		backbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v("跳转识别--------2-----------》", JumpKey+"/");
				// Result code 1 is set before closing so the caller receives it; when JumpKey is 2
				// the scanner screen is started as this one closes.
				RestuantCookDetail.this.setResult(1);
				LoginAnimation.close(RestuantCookDetail.this);
				if(JumpKey==2){
					RestuantCookDetail.this.startActivity(new Intent(RestuantCookDetail.this,MipcaActivityCapture.class));
				}
			}
		});
		myBrocate=new MyBrocate();
		// Registered here and unregistered only in onDestroy, so refresh broadcasts are handled
		// for the whole life of the activity, including while paused.
		this.registerReceiver(myBrocate, new IntentFilter(REFUSHCAR));		
		diningid= getIntent().getExtras().getString("id");
		String name = getIntent().getExtras().getString("name");
		titletextview.setText(name);
		String downpricestr=getIntent().getExtras().getString("downprice");
		range=getIntent().getExtras().getString("range");//配送距离
		tel=getIntent().getExtras().getString("tel");
		// A missing or non-numeric minimum order price becomes 0, so every total, including 0,
		// then counts as reaching it.
		try{
			downPrice=Double.parseDouble(downpricestr);//起送价    				
		}catch(Exception e){
			downPrice=0;
		}
		worktime_z = getIntent().getExtras().getString("worktime_z");
		worktime_q=getIntent().getExtras().getString("worktime_q");
		mAbTitleBar.setTitleText(name);
		// The request completes later; the adapter created next starts with empty title and detail
		// and is refreshed from the callback.
		selectAllDish(diningid);		
		adapter=new RestuantCookDetailAdapter(getSupportFragmentManager(), title, detail, downPrice,worktime_z,worktime_q,range);//用于数据适配时      长度不确定   用于碎片
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);//绑定ViewPager
		rightbtn.setText("餐厅介绍");
		rightbtn.setVisibility(View.VISIBLE);
		rightbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//进行获取餐厅信息跳转
				Bundle bundles = new Bundle();
				bundles.putString("diningid", diningid);
				new LoginAnimation().screenAnimation(RestuantCookDetail.this,IntroducticeRestaurantActiivty.class,bundles);
			}
		});
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		JPushInterface.onResume(this);
		userid=UtilSharedPreference.getStringValue(this, "userId");
		//发送广播刷新购物车
		this.sendBroadcast(new Intent(REFUSHCAR));
		enterShopping.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count comes from the badge text written by the receiver, not from a fresh
				// database query.
				String nub=tv_rightNum.getText().toString();
				if(!UtilSharedPreference.getBooleanValue(RestuantCookDetail.this, "isLogion")){
					new LoginAnimation().screenAnimation(RestuantCookDetail.this,LogingInfoActivity.class,null);
				}else{
					Log.v("nub----------------》",nub);
					try{
						// An empty badge does nothing, while non-numeric text falls into the catch
						// and shows the same empty-cart toast as a zero count.
						if(nub!=null){
							if(!nub.equals("")){
								int num=Integer.parseInt(nub);
								if(num>0){
									new LoginAnimation().screenAnimation(RestuantCookDetail.this,OrderDetailActivity.class,null);
								}else{
									showToast("餐品数量为空,请添加!");
								}
							}
						}
					}catch(Exception e){
						showToast("餐品数量为空,请添加!");
					}					
				}
			}
		});
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	/**
	 * 获取全部菜类
	 * @param id 当前餐厅id
	 */
	public void selectAllDish(String id){
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("diningid", id);
		// An empty typeno is sent with the restaurant id so the request is for the whole menu
		// rather than a single type.
		map.put("typeno", "");
		String RestaurantXml = XmlCreat.CreatXml(map);
		InternetCallBackImp internetCallBackImp=new InternetCallBackImp();
		internetCallBackImp.complete(RestaurantXml, new InternetResponseListener() {
			@Override
			public void onComplete(Object resultStr,int tag) {
				// Example: dishes typed A, B, A produce title [A, B], with detail holding two
				// dishes under A and one under B.
				List<DishTypeBean> listDish=ParseXmlUtil.DiningIdDish(resultStr.toString());
				for(int i=0;i<listDish.size();i++){
					DishTypeBean dishtp=listDish.get(i);
					String type = dishtp.getTypeName();
					System.out.println(dishtp.getShopingPriceTotal()+"起送");
					if(detail.containsKey(type)){
						detail.get(type).add(dishtp);
					}else{
						title.add(type);//不存在key时新建分类
						List<DishTypeBean> list1 = new ArrayList<DishTypeBean>();
						list1.add(dishtp);
						detail.put(type, list1);
					}
				}
				// Both the pager adapter and the tab indicator must be notified, or the tabs would
				// not show the new categories.
				adapter.notifyDataSetChanged();
				indicator.notifyDataSetChanged();
			}
			@Override
			public void onException(Exception e,int tag) {
				new MyToast(RestuantCookDetail.this, e.getMessage());
			}
		}, this,BuniessIdConfing.DISHING_SID,1,true);

	}
	
	private class MyBrocate extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(REFUSHCAR.equals(intent.getAction())){
				// With no stored user id the cart bar keeps its previous values.
				if(userid!=null){
					// The database is opened and closed around this single query.
					orderCarDao.startWritableDatabase(false);
					Log.v("菜品列表广播中的  ----userid-----》", userid);
					List<OrderCarBean> list= orderCarDao.queryList(" _userid = ?",new String[]{userid});
					orderCarDao.closeDatabase(false);
					int count=0;//菜品总数量
					AllMoney=0;//菜品总金额
					// Example: rows with count 2 at price 3.0 and count 1 at price 5.5 give count
					// 3 and AllMoney 11.5.
					for (int i = 0; i < list.size(); i++) {
						count+=list.get(i).getCount();
						AllMoney+=list.get(i).getCount()*list.get(i).getPrice();
					}
					// With downPrice 20 and AllMoney 11.5 the button reads 还差:￥8.5 on the red
					// background; at 20 or more it reads 去结算 on the normal one.
					if (downPrice <=AllMoney) {
						foodOrderNum.setText("￥"+String.format("%.1f",AllMoney));
						enterShoppingBt.setText("去结算");
						enterShoppingBt.setBackgroundResource(R.drawable.btn_cartlist);
					}else{
						foodOrderNum.setText("￥"+String.format("%.1f",AllMoney));
						enterShoppingBt.setText("还差:￥"+String.format("%.1f",(downPrice - AllMoney)));
						enterShoppingBt.setBackgroundResource(R.drawable.btn_cartred);
					}
					tv_rightNum.setText(count+"");
					
				}
			}
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is created in onCreate, so this check only matters if onCreate did not
		// reach that step.
		if(myBrocate!=null)
			this.unregisterReceiver(myBrocate);//注销广播
	}
	
}
