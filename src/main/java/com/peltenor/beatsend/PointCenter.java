/*
 * Shows the signed-in user's total points. onCreate sets up the title and back button, then
 * initDate checks the login flag. If signed out, a dialog is shown; otherwise an XML request with
 * the user id is sent. The response is parsed into a PointCenterBean list and posted to handler,
 * which sums the points on the main thread and displays them.
 */
package com.peltenor.beatsend;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.ab.view.ioc.AbIocView;
import com.jalnotra.R;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.api.InternetCallBackImp;
import com.peltenor.api.InternetResponseListener;
import com.peltenor.bean.PointCenterBean;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.tool.MyToast;
import com.peltenor.util.ParseXmlUtil;
import com.peltenor.util.UtilSharedPreference;
import com.peltenor.util.XmlCreat;

import java.util.HashMap;
import java.util.List;

public class PointCenter extends AbActivity {
	
	@AbIocView(id = R.id.backbtn)
	private ImageView backbtn;
	@AbIocView(id = R.id.titletextview)
	private TextView titletextview;
	@AbIocView(id = R.id.rightbtn)
	private Button rightbtn;
	@AbIocView(id = R.id.points)
	private TextView points;
	
	private String userId;
	private Context context;
	private Boolean isLogin;
	private List<PointCenterBean> pointList;
	 
	/**
	 * Created during activity construction, so it is bound to the main looper and may update
	 * views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			// Only what == 1 is handled; msg.obj must be the parsed PointCenterBean list.
			switch (msg.what) {
			case 1:
				pointList = (List<PointCenterBean>) msg.obj;
				float pointss=0;
				// A null or empty list leaves the points text as it was. Otherwise each entry's
				// string is parsed as a float and summed, for example "10" and "2.5" give 12.5.
				if (pointList != null && pointList.size()!=0) {
					for (int i = 0; i < pointList.size(); i++) {
						pointss+=Float.parseFloat(pointList.get(i).getPoints());
					}
					points.setText(pointss+"");
				}
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.point_center);
		mAbTitleBar  = getTitleBar();
		mAbTitleBar.setVisibility(View.GONE);
		titletextview.setText("积分中心");
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title back button reports RESULT_CANCELED before closing; the hardware back
				// key in onKeyDown sets no result.
				PointCenter.this.setResult(Activity.RESULT_CANCELED);
				LoginAnimation am=new LoginAnimation();
				am.close(PointCenter.this);
			}
		});
		
		context = this;
		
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
	
	
	private void initDate() {
		userId = UtilSharedPreference.getStringValue(context, "userId");
		// The preference key "isLogion" holds the signed-in flag; it is unboxed into isLogin
		// before the check.
		isLogin = UtilSharedPreference.getBooleanValue(context, "isLogion");
		if(!isLogin){
			showDialog("提示","用户未登录,请登录后查询积分！");
		}else {
			
			 HashMap<String,String> map=new HashMap<String, String>();
			 map.put("userid", userId.trim());
			 String favoriteRestaurantXml=XmlCreat.CreatXml(map);
			 new InternetCallBackImp().complete(favoriteRestaurantXml, new InternetResponseListener() {
				 @Override
				public void onComplete(Object object, int tag) {
					 // The parsed list goes through handler rather than to the view directly, so
					 // the sum and text update run on the main thread.
					 pointList=ParseXmlUtil.PointCenterParser(object.toString());
					 Message msg = handler.obtainMessage();
					 msg.what = 1;
					 msg.obj = pointList;
					 handler.sendMessage(msg);
					 
				}
				 @Override
				public void onException(Exception e, int tag) {
					 new MyToast(context, e.getMessage());
				}
			}, context,BuniessIdConfing.INTEGRATIONBYUSERID_SID, 1, true);
		}
	}
	
	// 重写activity中的方法，处理返回键的点击事件
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if(keyCode==KeyEvent.KEYCODE_BACK){
				LoginAnimation am=new LoginAnimation();
				am.close(context);
			}
			return super.onKeyDown(keyCode, event);
		}
	
}
