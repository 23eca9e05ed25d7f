/*
 * Logs a user in with a phone number and an SMS code. The code button checks the number and asks
 * the YZM service to send a code, then locks itself for a 60-second countdown run by MyCount. The
 * login button sends the number and code to the UFZC service, and the user id in its reply is
 * passed to getUserInfoData to fetch the profile. On a non-empty profile reply it stores the
 * profile fields, "userId" and the "isLogion" flag in shared preferences, which
 * IntroducticeRestaurantActiivty reads, and closes the screen.
 */
package com.peltenor.beatsend;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.ab.view.ioc.AbIocView;
import com.jalnotra.R;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.api.InternetCallBackImp;
import com.peltenor.api.InternetResponseListener;
import com.peltenor.application.MyApplication;
import com.peltenor.bean.UserInfoBean;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.tool.MyToast;
import com.peltenor.util.ParseXmlUtil;
import com.peltenor.util.UtilSharedPreference;
import com.peltenor.util.XmlCreat;

import java.util.HashMap;
import java.util.List;

public class LogingInfoActivity extends AbActivity implements OnClickListener{
	@AbIocView(id = R.id.backbtn)
	private ImageView backbtn;
	@AbIocView(id = R.id.titletextview)
	private TextView  titletextview;
	@AbIocView(id = R.id.rightbtn)
	private Button rightbtn;
	@AbIocView(id = R.id.userName)
	private EditText phone;
	@AbIocView(id = R.id.VerificationcodeEt)
	private EditText VerificationcodeEt;
	@AbIocView(id = R.id.VerificationcodeBtn)
	private Button VerificationcodeBtn;
	@AbIocView(id = R.id.login)
	private Button login;
	private String phoneNum;
	/**
	 * Runs for 60000 ms with a tick every 1000 ms.
	 */
	private MyCount count=new MyCount(60000, 1000);
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.forgivepassword);
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setVisibility(View.GONE);
		titletextview.setText("登录");
		backbtn.setOnClickListener(new OnClickListener() {  
			@Override
			public void onClick(View arg0) {
				// Leaving this way reports RESULT_CANCELED to any caller that waits for a result.
				LogingInfoActivity.this.setResult(RESULT_CANCELED);
				LoginAnimation.close(LogingInfoActivity.this);
			}
		});
		initView();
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
		context=this;
		login.setOnClickListener(this);
		VerificationcodeBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Read on every click, so both branches see the current text.
		phoneNum = phone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.VerificationcodeBtn:
				if (phoneNum.length() < 1) {
					new MyToast(context, "请输入手机号码");
				}
				else if(phoneNum.length() == 11 && phoneNum.startsWith("1")){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("tel", phoneNum);
					String creatXml = XmlCreat.CreatXml(map);
					InternetCallBackImp imp = new InternetCallBackImp();
					imp.complete(creatXml, new InternetResponseListener() {
						@Override
						public void onComplete(Object object, int tag) {
							System.out.println("complete==="+object.toString());
							new MyToast(context, "验证码获取成功!");
							// The button stays unclickable until MyCount.onFinish makes it
							// clickable again after the 60 seconds.
							VerificationcodeBtn.setClickable(false);
							count.start();
						}
						@Override
						public void onException(Exception e, int tag) {
							new MyToast(context, e.getMessage());
						}
					},context,BuniessIdConfing.YZM_SID,0,true);
				}else{
					new MyToast(this, "您输入的手机格式不正确");
				}
			break;
		case R.id.login:
				phoneNum = phone.getText().toString().trim();
				String verificationcodeValue = VerificationcodeEt.getText().toString().trim();
				// Only the code is checked here; the phone text is sent as typed.
				if(verificationcodeValue.length() < 1 ){
					new MyToast(context, "请输入验证码！");
				}else{
					getLoginDate(phoneNum,verificationcodeValue);
				}
			break;
		default:
			break;
		}
	}
	public void getLoginDate(String phoneNum,String verifycode) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("tel", phoneNum);
		map.put("verifycode", verifycode);
		// Apart from tel, verifycode and registrationid, the request sends fixed values, and
		// username is the phone number itself.
		map.put("userpassword", "3");
		map.put("username", ""+phoneNum);
		map.put("company", "company");
		map.put("dietdeclaration", "dietdeclaration");
		map.put("sex", "0");
		// Coordinates are taken from MyApplication's static fields and sent as strings.
		map.put("longitude", "" + MyApplication.longitude);
		map.put("latitude", "" + MyApplication.latitude);
		map.put("address", "3");
		map.put("type", "3");
		map.put("registrationid", JPushInterface.getRegistrationID(getApplicationContext()));
		String loginXml = XmlCreat.CreatXml(map);
		InternetCallBackImp imp = new InternetCallBackImp();
		imp.complete(loginXml, new InternetResponseListener() {
			@Override
			public void onException(Exception e, int tag) {
				new MyToast(context, e.getMessage());
				// Calls onFinish directly to reset the code button's text and make it clickable
				// again.
				count.onFinish();
			}
			@Override
			public void onComplete(Object object, int tag) {
				String userId= ParseXmlUtil.parseLoginUserId(object.toString());
				// Login is done in two steps: this request yields only the id, and the profile
				// comes from a second request.
				getUserInfoData(userId);
			}
		},context,BuniessIdConfing.UFZC_SID,1,true);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.setResult(RESULT_CANCELED);
			LoginAnimation.close(context);
		}
		return super.onKeyDown(keyCode, event);
	}
/** 
 *获取用户信息*/
public void getUserInfoData(final String userid) {
	HashMap<String, String> map = new HashMap<String, String>();
	map.put("userid", userid);
	String uInfoXml = XmlCreat.CreatXml(map);
	InternetCallBackImp imp2 = new InternetCallBackImp();
	imp2.complete(uInfoXml, new InternetResponseListener() {
		@Override
		public void onException(Exception e, int tag) {
			showDialog("提示", "登陆失败");
		}
		@Override
		public void onComplete(Object object, int tag) {
			 List<HashMap<String, UserInfoBean>> list=ParseXmlUtil.parseGETUserInfo(object.toString());
			// A null or empty reply saves nothing, leaves the screen open and shows no message.
			if(list!=null && list.size()>0){
			UtilSharedPreference.saveString(context, "userImage",list.get(0).get("userInfo").getPicurl());   
			UtilSharedPreference.saveString(context, "userName",list.get(0).get("userInfo").getUsername());   
			UtilSharedPreference.saveString(context, "phone",list.get(0).get("userInfo").getTel()); 
			UtilSharedPreference.saveString(context, "points",list.get(0).get("userInfo").getPoints());
			UtilSharedPreference.saveString(context, "userId",userid);
			// This flag is what the restaurant screen's collect button checks before sending a
			// favorite.
			UtilSharedPreference.saveBoolean(context,"isLogion",true);
			LogingInfoActivity.this.finish();
			((Activity) context).overridePendingTransition( R.anim.anim_right_in, R.anim.anim_left_out);
			}
		}
	},this,BuniessIdConfing.USERINFO_SID,1,false);
}
	class MyCount extends CountDownTimer{
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			// Restores the original label once the 60 seconds are over.
			VerificationcodeBtn.setText("点击获取验证码");
			VerificationcodeBtn.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Shows the whole seconds left by integer division, e.g. 42000 ms remaining shows
			// "(42)".
			VerificationcodeBtn.setText("请等待60秒("+millisUntilFinished/1000+")...");
		}
	}
}
