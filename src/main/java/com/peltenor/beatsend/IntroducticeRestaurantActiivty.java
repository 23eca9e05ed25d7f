/*
 * Shows one restaurant's details and lets the user call it or save it as a favorite. onCreate sets
 * up the hidden title bar, the header buttons and the image downloader. initView then binds the
 * views and reads the "diningid" extra, and initDate sends that id with the stored user id to the
 * INTRODUCE service. The parsed RestaurantBean list is posted to handler, which fills the views.
 * Tapping the phone number opens a confirm dialog that places a call; tapping collect sends the
 * user to LogingInfoActivity unless the "isLogion" preference is true, and otherwise Collect posts
 * the favorite request.
 */
package com.peltenor.beatsend;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.ab.bitmap.AbImageDownloader;
import com.ab.view.ioc.AbIocView;
import com.jalnotra.R;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.api.InternetCallBackImp;
import com.peltenor.api.InternetResponseListener;
import com.peltenor.api.UrlContent;
import com.peltenor.bean.RestaurantBean;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.tool.MyToast;
import com.peltenor.util.CustomDialogNormal;
import com.peltenor.util.ParseXmlUtil;
import com.peltenor.util.UtilSharedPreference;
import com.peltenor.util.XmlCreat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntroducticeRestaurantActiivty extends AbActivity implements OnClickListener{
	@AbIocView(id = R.id.backbtn)
	private ImageView backbtn;
	@AbIocView(id = R.id.titletextview)
	private TextView  titletextview;
	@AbIocView(id = R.id.rightbtn)
	private Button rightbtn;
	private TextView downprivce;
	private TextView timespend;
	private TextView tel;
	private TextView range;
	private TextView sendtime;
	private TextView address;
	private TextView introduce;
	private TextView startprice;
	private TextView remark;
	private Button collect;
	private Context context;
	private RatingBar star;
	private TextView saleNum;
	/**
	 * Set once from the launching intent in initView; both the detail request and the favorite
	 * request send it.
	 */
	private String diningid;
	private String userId;
	/**
	 * Holds the last list handed over in handler.
	 */
	private List<RestaurantBean> list;
	private ImageView restuantImage;
	private AbImageDownloader mAbImageDownloader = null;
	/**
	 * Runs on the main thread; the callback in initDate posts the parsed list here.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only what == 1 is ever sent, by the success callback in initDate.
			switch (msg.what) {
			case 1:
				list =(List<RestaurantBean>) msg.obj;
				// Each entry overwrites the same views, so with several beans the last one is what
				// stays on screen; an empty list leaves the layout's defaults.
				for (int i = 0; i < list.size(); i++) {
					introduce.setText(list.get(i).getIntroduction());
					address.setText(list.get(i).getAddress());
					tel.setText(list.get(i).getTel());
					// The title bar is hidden in onCreate, so the name is visible only through
					// titletextview.
					mAbTitleBar.setTitleText(list.get(i).getName());
					titletextview.setText(list.get(i).getName());
					saleNum.setText(list.get(i).getMonthsales()+"份");
					range.setText(list.get(i).getServicezone());
					try {
						// The rating string must parse as a float, e.g. "4.5" shows four and a
						// half stars; a value that fails to parse leaves the bar as it was.
						star.setRating(Float.parseFloat(list.get(i).getDining_csi()));
					} catch (Exception e) {
					}
					// Joins the two work-time fields with a dash, e.g. "9:00" and "21:00" give
					// "9:00-21:00".
					sendtime.setText(list.get(i).getWorktime_q()+"-"+list.get(i).getWorktime_z());
					startprice.setText(list.get(i).getDownprice()+"");
					remark.setText(list.get(i).getRemark()+"");
					// The picture path from the server is relative and is appended to the
					// API_IMAGEURL prefix.
					mAbImageDownloader.display(restuantImage,UrlContent.API_IMAGEURL+list.get(i).getPicurl());
				}
				 
				break;

			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the views below are used.
		setAbContentView(R.layout.introductice_restaurant);
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setVisibility(View.GONE);
		titletextview.setText(("餐厅信息"));
		backbtn.setOnClickListener(new OnClickListener() {  
			@Override
			public void onClick(View arg0) {
				LoginAnimation.close(IntroducticeRestaurantActiivty.this);
			}
		});
		rightbtn.setVisibility(View.VISIBLE);
		rightbtn.setText(("菜单"));
		rightbtn.setOnClickListener(new OnClickListener() {  
			@Override
			public void onClick(View arg0) {
				LoginAnimation.close(IntroducticeRestaurantActiivty.this);
			}
		});
		/**
		 * 初始化图片下载器
		 */
		mAbImageDownloader = new AbImageDownloader(this);
		// Downloaded pictures are requested at 150 by 150.
		mAbImageDownloader.setWidth(150);
		mAbImageDownloader.setHeight(150);
		mAbImageDownloader.setErrorImage(R.drawable.load_fail);
		mAbImageDownloader.setNoImage(R.drawable.img_default);
		// initView must run before initDate, because it sets context and diningid, which initDate
		// reads.
		initView();
		initDate();
	}
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	private void initView() {
		context = this;
		restuantImage=(ImageView) findViewById(R.id.restuantImage);
		introduce = (TextView) findViewById(R.id.introduce);
		address = (TextView) findViewById(R.id.address);
		tel = (TextView) findViewById(R.id.tel);
		range = (TextView) findViewById(R.id.range);
		sendtime = (TextView) findViewById(R.id.sendtime);
		saleNum = (TextView) findViewById(R.id.saleNum);
		star =(RatingBar) findViewById(R.id.ratingBar);
		collect = (Button) findViewById(R.id.collect);
		startprice = (TextView) findViewById(R.id.startprice);
		remark =(TextView) findViewById(R.id.remark);
		collect.setOnClickListener(this);
		tel.setOnClickListener(this);
	// The launching intent must carry a "diningid" string extra.
	Bundle extras = getIntent().getExtras();
	diningid =extras.getString("diningid");
	}
	private void initDate() {
		// Read before any login check, so userId may be empty here; Collect reads it again.
		userId =UtilSharedPreference.getStringValue(context, "userId");
		Map<String,String>map=new HashMap<String, String>();
		map.put("diningid",diningid);
		map.put("userid",userId);
		String scanXml=XmlCreat.CreatXml(map);
		InternetCallBackImp imp=new InternetCallBackImp();
		imp.complete(scanXml,new InternetResponseListener() {
			@Override
			public void onException(Exception e, int tag) {
				new MyToast(context, e.getMessage());
				// A failed load disables the collect button for as long as this screen stays open.
				collect.setEnabled(false);
			}
			@Override
			public void onComplete(Object object, int tag) {
				 // The reply is parsed here, and the views are filled only through handler.
				 List<RestaurantBean> list= ParseXmlUtil.parseRestaurant(object.toString());
				 Message msgMessage=handler.obtainMessage();
				 msgMessage.what=1;
				 msgMessage.obj=list;
				 handler.sendMessage(msgMessage);
			}
		},context,BuniessIdConfing.INTRODUCE_SID,1,true);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tel:
			// Dials whatever text the load placed in tel.
			dialogCancle(tel.getText().toString());
			break;
		case R.id.collect:
			// Users who are not logged in go to the login screen first.
			if(!UtilSharedPreference.getBooleanValue(context, "isLogion")){ 
				LoginAnimation animation1=new LoginAnimation(); 
				animation1.screenAnimation(context, LogingInfoActivity.class, null);
			}else{
				Collect();
			}
			break;
		default:
			break;
		}
		
	}
	//收藏
	public void Collect() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("diningid", diningid);
		// The remarks field is always sent with the same fixed text.
		hashMap.put("remarks", "备注");
		// Read now, so a login made from this screen after it opened is picked up.
		hashMap.put("userid", UtilSharedPreference.getStringValue(context, "userId").trim());
		String RestaurantXml = XmlCreat.CreatXml(hashMap);
		InternetCallBackImp imp=new InternetCallBackImp();
		imp.complete(RestaurantXml, new InternetResponseListener() {
			
			@Override
			public void onComplete(Object object, int tag) {
				new MyToast(context, "收藏成功!");
			}
			
			@Override
			public void onException(Exception e, int tag) {
				new MyToast(context, e.getMessage());
			}
		},context,BuniessIdConfing.ADDFAVORITES_SID,1,true);
	}
	/** 
	*初始化对话框，拨打电话 
	*/  
	public void dialogCancle(final String tel) {  
    	CustomDialogNormal.Builder dNormal = new CustomDialogNormal.Builder(context);
		dNormal.setTitle("温馨提示！");
		dNormal.setMessage("确认拨打:" + tel);
		dNormal.setPositiveButton("确认",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
					// ACTION_CALL places the call without the dialer's own confirmation, so this
					// dialog is the only confirmation step; it needs the CALL_PHONE permission.
					Intent it = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + tel));
					context.startActivity(it);
						dialog.dismiss();
					}
				});
		dNormal.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
					}
				});
		CustomDialogNormal dialog = dNormal.create();
		dialog.show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// The close animation runs first, and the key is then still passed to the default
			// handling.
			LoginAnimation.close(context);
		}
		return super.onKeyDown(keyCode, event);
	}
}
