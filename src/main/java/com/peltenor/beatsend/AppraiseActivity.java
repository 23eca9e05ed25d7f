/*
 * Collects four star ratings for one order and submits them to the server as a single XML request.
 * onCreate binds the views, reads the user id from shared preferences, and reads the order, dining
 * and delivery ids and the dish id array from the launching Intent. onRatingChanged copies each
 * bar's latest value into its float field. The save button calls addAppraise, which builds a
 * parameter map, converts it to XML and sends it with the ADDAPPRAISE business id; the reply is
 * shown as a toast. JPush is resumed and paused together with the activity lifecycle.
 */
package com.peltenor.beatsend;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.ab.view.ioc.AbIocView;
import com.jalnotra.R;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.api.InternetCallBackImp;
import com.peltenor.api.InternetResponseListener;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.tool.MyToast;
import com.peltenor.util.ParseXmlUtil;
import com.peltenor.util.UtilSharedPreference;
import com.peltenor.util.XmlCreat;

import java.util.HashMap;

public class AppraiseActivity extends AbActivity implements RatingBar.OnRatingBarChangeListener ,View.OnClickListener{
	
	@AbIocView(id = R.id.titletextview)
	private TextView titletextview;
	@AbIocView(id = R.id.backbtn)
	private ImageView backbtn;
	@AbIocView(id = R.id.rightbtn)
	private Button rightbtn;
	//餐厅环境评价
	@AbIocView(id=R.id.rb_restAppraise)
	private RatingBar rb_restAppraise;
	//送餐服务评价
	@AbIocView(id=R.id.rb_deliverAppraise)
	private RatingBar rb_deliverAppraise;
	//送餐员送餐速度评价
	@AbIocView(id=R.id.rb_sendSpeedAppraise)
	private RatingBar rb_sendSpeedAppraise;
	//菜品质量评价
	@AbIocView(id=R.id.rb_tastAppraise)
	private RatingBar rb_tastAppraise;
	@AbIocView(id=R.id.btn_saveAppraise)
	private Button btn_saveAppraise;
	
	/**
	 * Each rating starts at 0, so a bar the user never touches is sent as "0.0" once the float is
	 * concatenated with "".
	 */
	private float restAppraise=0f;
	private float deliverAppraise=0f;
	private float sendSpeedAppraise=0f;
	private float tastAppraise=0f;
	private String userId="";
	private String orderid="";
	private String diningid="";
	private String deliveryid="";
	/**
	 * Stays "" and appears only in the onCreate log line; the request's dishid parameter is built
	 * from strDish instead.
	 */
	private String dishid="";
	private Context context;
	private int appraiseCount=1;
	/**
	 * Filled from the "dishidList" extra in onCreate and joined with commas in addAppraise.
	 */
	private String[] strDish=null; 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.appraise);
		// Hides the library title bar; the title and back button come from the layout's own views.
		mAbTitleBar=this.getTitleBar();
		mAbTitleBar.setVisibility(View.GONE);
		titletextview.setText("评价");
		
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LoginAnimation animation = new LoginAnimation();
				animation.close(AppraiseActivity.this);
			}
		});
		
		rb_restAppraise.setOnRatingBarChangeListener(this);
		rb_deliverAppraise.setOnRatingBarChangeListener(this);
		rb_sendSpeedAppraise.setOnRatingBarChangeListener(this);
		rb_tastAppraise.setOnRatingBarChangeListener(this);
		btn_saveAppraise.setOnClickListener(this);
		
		
		// The same user id is sent as both appraiserid and userid.
		userId=UtilSharedPreference.getStringValue(AppraiseActivity.this, "userId");
		// diningid 餐厅id deliveryid 送餐员id
		orderid=getIntent().getStringExtra("orderid");
		diningid=getIntent().getStringExtra("diningid");
		deliveryid=getIntent().getStringExtra("deliveryid");
		// Precondition: the launching Intent must carry a "dishidList" array, because both this
		// loop and addAppraise read its length.
		strDish=getIntent().getStringArrayExtra("dishidList");
		for (int i = 0; i < strDish.length; i++) {
			Log.v("菜品质量满意度1111111"+i, strDish[i]+"");
		}
		Log.v("评价---  提交信息-----》：","diningid:"+diningid+"/deliveryid:"+deliveryid+"/dishid:"+dishid);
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
	
	//弹出联系我们的对话框
	public void dialogCancle(){
		// Confirm starts ACTION_CALL with a tel: URI, which places the call directly and needs the
		// CALL_PHONE permission; cancel only dismisses the dialog.
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setMessage("联系电话:13800000000");
		builder.setTitle("联系我们");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:13800000000"));
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.create().show();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The close animation starts first, and the event is still passed to super, so the default
		// key handling also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LoginAnimation animation=new LoginAnimation();
			animation.close(AppraiseActivity.this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRatingChanged(RatingBar rb, float rating, boolean fromUser) {
		
		// The rating is routed by view id, and fromUser is ignored, so changes made in code are
		// recorded as well.
		switch (rb.getId()) {
		case R.id.rb_restAppraise:
			restAppraise=rating;
			break;
		case R.id.rb_deliverAppraise:
			deliverAppraise=rating;
			break;
		case R.id.rb_sendSpeedAppraise:
			sendSpeedAppraise=rating;
			break;
		case R.id.rb_tastAppraise:
			tastAppraise=rating;
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.btn_saveAppraise) {
			addAppraise();
			Log.v("评价------------------>", restAppraise+"/"+deliverAppraise+"/"+sendSpeedAppraise+"/"
		+tastAppraise);
		}
	}
	/**
	 * 提交评价信息
	 */
	public void addAppraise(){
		HashMap<String, String> param=new HashMap<String, String>();
		param.put("orderid", orderid);
		// tastAppraise is sent both as order_csi and as dishid_csi, while restAppraise feeds
		// dining_csi.
		param.put("order_csi", tastAppraise+"");
		param.put("diningid", diningid);
		param.put("dining_csi", restAppraise+"");
		param.put("appraiserid", userId);
		param.put("userid", userId);
		StringBuilder sb = new StringBuilder();
		// Joins the dish ids with commas and no trailing separator, e.g. {"12","15","7"} gives
		// "12,15,7"; an empty array gives "".
		for (int i = 0; i < strDish.length; i++) {
			sb.append(strDish[i]);
			if (i<strDish.length-1) {
				sb.append(",");
			}
		}
		Log.v("菜品质量满意度"+sb, sb.toString());
		param.put("dishid",sb.toString());
		param.put("dishid_csi",tastAppraise+"");
		// A missing delivery id is sent as a single space rather than left out of the map.
		if (deliveryid==null) {
			param.put("deliveryid"," ");
		}else {
			param.put("deliveryid",deliveryid);
		}
		param.put("delivery_csi",deliverAppraise+"");
		param.put("speed_csi",sendSpeedAppraise+"");
		// The request type is fixed at "2" for every appraisal.
		param.put("type", "2");
		final String appraiseXml=XmlCreat.CreatXml(param);
		Log.v("appraiseXml----------->", appraiseXml);
		 
		new InternetCallBackImp().complete(appraiseXml, new InternetResponseListener() {
			
			@Override
			public void onComplete(Object object, int flag) {
				Log.v("返回报文---------------》", object.toString());
				ParseXmlUtil util=ParseXmlUtil.getInstance();
				String returnMeg=util.parseReturnMsg(object.toString());
				//提示客户无可评价的送餐员
				if (deliveryid==null) {
					new MyToast(AppraiseActivity.this, "送餐员评价失败，没有可评价的送餐员！");
				}else {
					new MyToast(AppraiseActivity.this, returnMeg);
					LoginAnimation animation=new LoginAnimation();
					animation.close(AppraiseActivity.this);
				}
			}
			
			@Override
			public void onException(Exception e, int flag) {
				// Failures show only the exception message; the ratings stay in their fields, so
				// pressing save again resends them.
				new MyToast(AppraiseActivity.this, e.getMessage());
			}
		},this, BuniessIdConfing.ADDAPPRAISE, 1, true);
	}
	
	
}
