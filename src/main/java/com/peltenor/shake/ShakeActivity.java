/*
 * Reacts to a device shake by fetching one dish for the stored location and showing it as a card,
 * with a sound, a vibration and a split-image animation at the same time. onCreate binds the
 * annotated views and sets up the image downloader, the vibrator, the ShakeListener and the
 * SoundPool. onShake is the entry point: it hides the card, shows a spinner, then calls initDate,
 * startAnim and startVibrato. The animation stops the shake listener when it begins and starts it
 * again when it ends. initDate's callback fills the card and attaches MyOnClickListener, which
 * opens FoodDetailActivity for that dish.
 */
package com.peltenor.shake;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.bitmap.AbImageDownloader;
import com.ab.view.ioc.AbIocView;
import com.jalnotra.R;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.api.InternetCallBackImp;
import com.peltenor.api.InternetResponseListener;
import com.peltenor.api.UrlContent;
import com.peltenor.application.MyApplication;
import com.peltenor.bean.DishTypeBean;
import com.peltenor.beatsend.FoodDetailActivity;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.tool.MyToast;
import com.peltenor.util.ParseXmlUtil;
import com.peltenor.util.XmlCreat;

import java.util.HashMap;

/**
 * 
 * 天天摇菜谱
 */
public class ShakeActivity  extends AbActivity implements ShakeListener.OnShakeListener{
	
	//摇动监听设备
	ShakeListener mShakeListener = null;
	//震动器对象
	Vibrator mVibrator;
	
	/**
	 * These fields carry view ids from shake_activity and are first used after setAbContentView in
	 * onCreate.
	 */
	@AbIocView(id=R.id.shakeImgUp)
	private RelativeLayout mImgUp;
	@AbIocView(id=R.id.shakeImgDown)
	private RelativeLayout mImgDn;
	@AbIocView(id=R.id.backbtn)
	private ImageView backbtn = null;
	@AbIocView(id=R.id.rightbtn)
	private Button rightbtn = null;
	@AbIocView(id=R.id.titletextview)
	private TextView titletextview = null;
	private SoundPool pool; 
    /**
     * The sound id returned by pool.load; it is passed to play when the upper animation starts.
     */
    private int SourceId; 
    
    @AbIocView(id=R.id.foodiv)
	private ImageView foodiv;
    @AbIocView(id=R.id.foodName)
	private TextView foodName;
	/* 评分 */
	@AbIocView(id=R.id.ratingBar)
	private RatingBar ratingBar;
	/*月销量*/
	@AbIocView(id=R.id.salesNumber)
	private TextView salesNumber;
	/*价格*/
	@AbIocView(id=R.id.foodprivce)
	private TextView foodprivce;
	@AbIocView(id=R.id.dishll)
	private LinearLayout dishll;
	/**
	 * Configured once in onCreate for 150×150 images, type 1, with drawables for failed and
	 * missing images.
	 */
	private  AbImageDownloader mAbImageDownloader = null;
	@AbIocView(id=R.id.pb_refresh)
	private ProgressBar pb_refresh;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any of the annotated views is touched below.
		setAbContentView(R.layout.shake_activity);
		  // 隐藏标题栏
		mAbTitleBar=this.getTitleBar();
		// The library title bar is hidden; the layout's own titletextview and backbtn serve as the
		// header.
		mAbTitleBar.setVisibility(View.GONE);
        titletextview.setText("摇一摇");  
        backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LoginAnimation close=new LoginAnimation();
				close.close(ShakeActivity.this);
			}
		});
        mAbImageDownloader=new AbImageDownloader(this);
 		mAbImageDownloader.setWidth(150);
 		mAbImageDownloader.setHeight(150);
 		mAbImageDownloader.setType(1);
 		mAbImageDownloader.setErrorImage(R.drawable.load_fail);
 		mAbImageDownloader.setNoImage(R.drawable.img_default);
 		
 		// 取得振动器服务
		mVibrator = (Vibrator)getApplication().getSystemService(VIBRATOR_SERVICE);
		// 实例化摇动侦听
		mShakeListener = new ShakeListener(this);
		// 设置摇动侦听
		mShakeListener.setOnShakeListener(this);
		
		//支持多个音效同时播放
		pool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		//被播放音乐的地址
		SourceId = pool.load(this, R.raw.shake, 0);
		
		
		
		
	}
	
	/**
	 * 开始摇动动画
	 */
	public void startAnim() {
		// 定义摇动动画效果
		AnimationSet animup = new AnimationSet(true);
		// The upper part moves up by half its own height over the first second. The second
		// translation, offset by 1000 ms, moves it back down by the same amount, so the set runs
		// for 2000 ms.
		TranslateAnimation mytranslateanimup0 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0, Animation.RELATIVE_TO_SELF,0, 
				Animation.RELATIVE_TO_SELF,-0.5f);
		mytranslateanimup0.setDuration(1000);
		TranslateAnimation mytranslateanimup1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0, Animation.RELATIVE_TO_SELF,0,
				Animation.RELATIVE_TO_SELF,+0.5f);
		mytranslateanimup1.setDuration(1000);
		mytranslateanimup1.setStartOffset(1000);
		animup.addAnimation(mytranslateanimup0);
		animup.addAnimation(mytranslateanimup1);
		
		//播放声音
		animup.setAnimationListener(new Animation.AnimationListener() {
                   public void onAnimationStart(Animation animation) {                     
                	   // Left and right volume 5, priority 0, no loop (0), normal rate (1).
                	   pool.play(SourceId, 5, 5, 0,0, 1); 
                	   // The shake listener stays stopped for the length of the animation;
                	   // onAnimationEnd starts it again.
                	   mShakeListener.stop();                	  
                   }
                   public void onAnimationRepeat(Animation animation) {  
                   }
                   public void onAnimationEnd(Animation animation) {
                	   mShakeListener.start();
                	   // Resumes any SoundPool streams that were paused by autoPause.
                	   pool.autoResume();
                   }
            });
		mImgUp.startAnimation(animup);
		
		AnimationSet animdn = new AnimationSet(true);
		// The lower part mirrors the upper one: it moves down half its height, then back up, over
		// the same 2000 ms.
		TranslateAnimation mytranslateanimdn0 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF,0,
				Animation.RELATIVE_TO_SELF,+0.5f);
		mytranslateanimdn0.setDuration(1000);
		TranslateAnimation mytranslateanimdn1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF,0,
				Animation.RELATIVE_TO_SELF,-0.5f);
		mytranslateanimdn1.setDuration(1000);
		mytranslateanimdn1.setStartOffset(1000);
		animdn.addAnimation(mytranslateanimdn0);
		animdn.addAnimation(mytranslateanimdn1);
		mImgDn.startAnimation(animdn);
	}
	/**
	 * 手机震动
	 */
	public void startVibrato(){
		// With this pattern the device waits 500 ms, vibrates 200 ms, waits 500 ms, then vibrates
		// 200 ms.
		mVibrator.vibrate( new long[]{500,200,500,200}, -1);           //第一个｛｝里面是节奏数组，   第二个参数是重复的起始下标，-1为不重复
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==event.KEYCODE_BACK) {
			LoginAnimation.close(ShakeActivity.this);
		}
		// The key event is still passed to super, so the default back handling runs after
		// LoginAnimation.close.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		// Stops shake detection and frees the SoundPool's native sound resources when the screen
		// goes away.
		if (mShakeListener != null) { 
			mShakeListener.stop();			
		}
		if(pool!=null){
			pool.release();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * 获取菜品
	 */
	private void initDate(){
		
		HashMap<String,String> map=new HashMap<String,String>();
		// The position comes from static fields on MyApplication, read when the request is built.
		map.put("longitude",""+MyApplication.longitude);
		map.put("latitude",""+MyApplication.latitude);
		map.put("distance","1000000");//摇一摇不用设置距离限制

		String favoriteRestaurantXml=XmlCreat.CreatXml(map);
		new InternetCallBackImp().complete(favoriteRestaurantXml, new InternetResponseListener() {
			@Override
			public void onComplete(Object object, int tag) {
				// A null bean leaves the card with its previous contents, but the card is still
				// shown below.
				DishTypeBean bean=ParseXmlUtil.parseScanInfoType(object.toString());
				if(null!=bean){
					Log.v("摇一摇 评价：-------------》",bean.getDish_csi());
					try{
						// A null or non-numeric score makes parseFloat throw, and the rating falls
						// back to 0; for example, "4.5" gives 4.5.
						ratingBar.setRating(Float.parseFloat(bean.getDish_csi()));
					} catch(Exception e){
						ratingBar.setRating(0);
					}		
					foodName.setText(bean.getDishname()+"("+bean.getDiningname()+")");	
					// Only the price part is wrapped in the font tag, so Html.fromHtml colours
					// just that part.
					String str = "价格:<font color='#FB9A15'>￥"+bean.getPrice()+"</font>";
					foodprivce.setText(Html.fromHtml(str));	
					if(null!=bean.getMonthsales()){
						salesNumber.setText("月销量:"+bean.getMonthsales()+"份");	
					} else {
						salesNumber.setText("月销量:0份");	
					}										
					// A new listener is set on each response, so a tap opens the dish from the
					// latest shake.
					dishll.setOnClickListener(new MyOnClickListener(bean));
					mAbImageDownloader.display(foodiv, UrlContent.API_IMAGEURL+bean.getDishpicurl());
				}				
				dishll.setVisibility(View.VISIBLE);
				pb_refresh.setVisibility(View.GONE);
			}
			@Override
			public void onException(Exception e, int tag) {
				// On failure both the card and the spinner are hidden, leaving the area empty
				// until the next shake.
				dishll.setVisibility(View.GONE);
				pb_refresh.setVisibility(View.GONE);
				MyToast toast=new MyToast(ShakeActivity.this,e.getMessage());
			}
		}, this, BuniessIdConfing.SHAKE_SID, 1, false);
				
	}
	@Override
	public void onShake() {
		dishll.setVisibility(View.GONE);
		pb_refresh.setVisibility(View.VISIBLE);
		// The request is sent before the animation starts, so the reply may arrive while the
		// images are still moving.
		initDate();
		startAnim();  //开始 摇一摇手掌动画
		startVibrato();//开始 震动
	}
	
	 /**
	  * Holds the dish that was shown when this listener was attached and opens that dish's detail
	  * screen on tap.
	  */
	 private class MyOnClickListener implements View.OnClickListener	{
			private DishTypeBean bean;		
			public MyOnClickListener(DishTypeBean bean){
				this.bean=bean;							
			}
			@Override
			public void onClick(View v) {				
				 if (null != bean) {					
                String worktime_q=bean.getWorktime_q();
                String worktime_z=bean.getWorktime_z();
 				String downPrice = bean.getDownprice();
 				Intent intent=new Intent(ShakeActivity.this,FoodDetailActivity.class);
 				Bundle bundle=new Bundle();
 				bundle.putString("downPrice",downPrice);
 				bundle.putString("worktime_q",worktime_q);
 				bundle.putString("worktime_z",worktime_z);
 				try {
 					// A missing or non-numeric value goes to the catch and becomes 0; for example,
 					// "15" gives 15.0.
 					double downP = Double.parseDouble(downPrice);
 					bundle.putDouble("downPrice",downP);								
 				} catch(Exception e) {
 					bundle.putDouble("downPrice", 0);
 				}
 				bundle.putString("tel",bean.getTel());
 				bundle.putString("range",bean.getServicezone());
 				// The whole bean travels as a Serializable under the key "data".
 				bundle.putSerializable("data", bean);
 				intent.putExtras(bundle);
 				ShakeActivity.this.startActivityForResult(intent,1);
            }
			}
		} 
}
