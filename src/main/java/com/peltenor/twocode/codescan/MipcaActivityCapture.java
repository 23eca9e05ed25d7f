/*
 * Runs a camera QR-code scanner screen that also shows a running summary of the signed-in user's
 * order cart. The preview surface callbacks and onResume open the camera and create a decode
 * handler. Each decoded text reaches handleDecode, which beeps, vibrates and sends codes starting
 * with C to a dish lookup and codes starting with D to a restaurant lookup. A dish that passes the
 * login and business-hours checks goes into the local cart table through plus. Cart changes made
 * here send the REFUSHCAR broadcast, so the inner receiver recounts items and totals. After a
 * failed or finished lookup, the Handler hand resumes scanning three seconds later.
 */
package com.peltenor.twocode.codescan;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jalnotra.R;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.api.InternetCallBackImp;
import com.peltenor.api.InternetResponseListener;
import com.peltenor.bean.DishTypeBean;
import com.peltenor.bean.NearByRestaurantBean;
import com.peltenor.beatsend.LogingInfoActivity;
import com.peltenor.beatsend.OrderDetailActivity;
import com.peltenor.beatsend.RestuantCookDetail;
import com.peltenor.db.OrderCarBean;
import com.peltenor.db.dao.OrderCarDao;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.tool.MyToast;
import com.peltenor.twocode.camera.CameraManager;
import com.peltenor.twocode.decoding.CaptureActivityHandler;
import com.peltenor.twocode.decoding.InactivityTimer;
import com.peltenor.twocode.view.ViewfinderView;
import com.peltenor.util.InitSendData;
import com.peltenor.util.ParseXmlUtil;
import com.peltenor.util.UtilSharedPreference;
import com.peltenor.util.XmlCreat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * This activity opens the camera and scans QR codes. It draws a viewfinder
 * to help the user place the code correctly.
 */
public class MipcaActivityCapture extends AbActivity implements
		SurfaceHolder.Callback {

	/**
	 * Decode-loop handler. It is null while the camera is closed, and hand checks it before
	 * restarting the preview, so no restart happens after onPause.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	private TextView title;
	private TextView tv_rightNum;
	private TextView foodOrderNum;
	private Button enterShopping;
	/**
	 * True while the preview surface exists. onResume uses it to open the camera directly instead
	 * of waiting for surfaceCreated.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Cleared in onResume when the ringer is not in normal mode. That stops the beep player from
	 * being built and the beep from playing.
	 */
	private boolean playBeep;
	/**
	 * Volume applied to both left and right channels of the beep player, on a 0.0 to 1.0 scale.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private boolean vibrate;
	/**
	 * Vibration length in milliseconds after each decode.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private Context context;// 上下文
	private Button btnfinish;// 返回

	private OrderCarDao orderCarDao = null;
	private MyBrocate myBrocate;
	/**
	 * Action of the broadcast that makes MyBrocate recount the cart. It is sent after cart writes
	 * and on every resume.
	 */
	public static final String REFUSHCAR = "PLS_REFUSHCAR";
	/**
	 * Current user id, refreshed from shared preferences on each cart refresh broadcast. It is the
	 * owner used when cart rows are inserted or deleted.
	 */
	private String userid;
	/**
	 * Sum of count times price over the user's cart rows, rebuilt from zero on each refresh.
	 */
	private double AllMoney = 0.0;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private static String REFUSHCAR_CODE = "REFUSHCAR_CODE";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The camera manager must be initialised before onResume or the surface callback asks it
		// to open the driver.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		title = (TextView) findViewById(R.id.titletextview);
		title.setText("扫描");
		context = this;
		// The surface view and holder are set here because onResume reads surfaceHolder to attach
		// the callback.
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceHolder = surfaceView.getHolder();

		ImageView mButtonBack = (ImageView) findViewById(R.id.backbtn);// 返回
		mButtonBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MipcaActivityCapture.this.finish();
			}
		});

		// Starts false so the first onResume waits for surfaceCreated before opening the camera.
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		tv_rightNum = (TextView) findViewById(R.id.tv_rightNum);
		foodOrderNum = (TextView) findViewById(R.id.foodOrderNum);
		enterShopping = (Button) findViewById(R.id.enterShopping);

		// In this class the DAO opens and closes the database around each query or write rather
		// than holding it open.
		orderCarDao = new OrderCarDao(this);
		userid = UtilSharedPreference.getStringValue(this, "userId");
		myBrocate = new MyBrocate();
		// The receiver is unregistered in onDestroy.
		registerReceiver(myBrocate, new IntentFilter(REFUSHCAR));
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(myBrocate, new IntentFilter(REFUSHCAR));
		JPushInterface.onResume(this);
		// Sending the refresh broadcast on each resume rebuilds the cart bar, so cart changes made
		// on other screens show up when returning here.
		this.sendBroadcast(new Intent(REFUSHCAR));
		
		Log.v("onResume closeDriver", "closeDriver 1 " + hasSurface + "///"
				+ surfaceHolder);
		if (hasSurface) {
			Log.v("onResume closeDriver", "closeDriver 2 " + hasSurface + "///"
					+ surfaceHolder);
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			Log.v("onResume closeDriver", "closeDriver  3" + hasSurface + "///"
					+ surfaceHolder);
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Null formats and character set are passed on to the decode handler created in
		// initCamera.
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Any ringer mode other than normal, such as silent or vibrate, turns the beep off, while
		// vibration stays on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;

		enterShopping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cart count label decides whether the order screen opens. Text that is not an
				// integer, such as an empty label before the first refresh, shows the same
				// empty-cart toast as a count of zero.
				String nub = tv_rightNum.getText().toString();
				try{
					int num = Integer.parseInt(nub);
					if (num > 0) {
						new LoginAnimation().screenAnimation(
								MipcaActivityCapture.this,
								OrderDetailActivity.class, null);
					} else {
						new MyToast(MipcaActivityCapture.this, "餐品数量为空,请添加!");
					}
				}catch(Exception e){
					new MyToast(MipcaActivityCapture.this, "餐品数量为空,请添加!");
				}
			}
		});
		// Tapping the amount label behaves exactly like the checkout button.
		foodOrderNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String nub = tv_rightNum.getText().toString();
				try{
					int num = Integer.parseInt(nub);
					if (num > 0) {
						new LoginAnimation().screenAnimation(
								MipcaActivityCapture.this,
								OrderDetailActivity.class, null);
					} else {
						new MyToast(MipcaActivityCapture.this, "餐品数量为空,请添加!");
					}
				}catch(Exception e){
					new MyToast(MipcaActivityCapture.this, "餐品数量为空,请添加!");
				}
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		// The decode handler is stopped and dropped before the camera driver closes, so initCamera
		// builds a new one on the next resume.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		Log.v("onPause closeDriver", "closeDriver");
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// Releases the beep player and the receiver registered in onCreate.
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		if (myBrocate != null) {
			unregisterReceiver(myBrocate);
		}
		super.onDestroy();
	}

	/**
	 * Handle scan result
	 * 
	 * @param result
	 * @param barcode
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		String resultString = result.getText();
		// Empty decoded text counts as a failed scan. Message 1 on hand resumes scanning three
		// seconds later.
		if (resultString.equals("")) {
			Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
			hand.sendEmptyMessage(1);
		} else {
			Toast.makeText(this, resultString, Toast.LENGTH_SHORT).show();
			Log.d("code", "code =" + resultString);

			// 扫描通过
			String userid = UtilSharedPreference.getStringValue(context,
					"userId");
			// Only the first character picks the lookup. For example, "C1024" requests dish number
			// "1024" and "D77" requests restaurant number "77". A code with any other first letter
			// gets a toast, and scanning resumes after the delay.
			if (resultString.startsWith("C", 0)) {
				String dishno = resultString.substring(1, resultString.length());
				requestDishByNo(dishno, userid);
			} else if (resultString.startsWith("D", 0)) {
				String diningno = resultString.substring(1,
						resultString.length());
				requestRestaurantByNo(diningno, userid);
			} else {
				Toast.makeText(this, "此二维码不是拍乐送二维码", Toast.LENGTH_SHORT)
						.show();
				hand.sendEmptyMessage(1);
			}
		}

	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		Log.v("initCamera  jyh------1-----》", surfaceHolder + "///" + handler);
		// If opening the driver throws an IOException or RuntimeException, the method returns
		// before a decode handler is created. No scanning then runs until the next resume or
		// surface creation.
		try {
			CameraManager.get().openDriver(surfaceHolder);
			Log.v("initCamera  jyh-----1-1------》", surfaceHolder + "///"
					+ handler);
		} catch (IOException ioe) {
			Log.v("ioe", "ioe");
			return;
		} catch (RuntimeException e) {
			Log.v("RuntimeException", "RuntimeException");
			return;
		}
		Log.v("initCamera  jyh-----2------》", surfaceHolder + "///" + handler);
		// Only one decode handler exists while the camera is open. onPause sets it back to null.
		if (handler == null) {
			Log.v("initCamera  jyh-----3------》", surfaceHolder + "///"
					+ handler);
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);

		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The first creation marks the surface as present and opens the camera on it.
		if (!hasSurface) {
			hasSurface = true;
			Log.v("surfaceCreated---------2--------》", holder + "  2222");
			initCamera(holder);
		} else {
			hasSurface = false;
			surfaceHolder.addCallback(MipcaActivityCapture.this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume attaches the callback instead of opening the camera on a
		// surface that no longer exists.
		hasSurface = false;

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Returns the decode handler, which is null while the camera is closed.
	 */
	public Handler getHandler() {
		return handler;

	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	private void initBeepSound() {
		// The player is built at most once per activity. If the raw beep resource fails to load,
		// the player stays null and a decode only vibrates.
		if (playBeep && mediaPlayer == null) {
			// Play the beep on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			// The offset and length are passed because the raw resource sits inside the package
			// file. The descriptor is closed once the data source is set.
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final OnCompletionListener beepListener = new OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	public void requestDishByNo(String dishno, String userid) {
		// The dish number and user id are wrapped as XML and sent as the dish-detail request. The
		// outcome arrives in the listener below.
		Map<String, String> mapParam = new HashMap<String, String>();
		mapParam.put("dishno", dishno);
		mapParam.put("userid", userid);
		String xmllogin = XmlCreat.CreatXml(mapParam);

		new InternetCallBackImp().complete(xmllogin,
				new InternetResponseListener() {// 网络请求返回结果回调
					@Override
					public void onComplete(Object result, int position) {
						String resultData = (String) result;

						// An empty response, a null parse result or an exception each end by
						// resuming scanning after the delay.
						if (!"".equals(resultData)) {

							DishTypeBean dishTypeBean = ParseXmlUtil
									.parseScanInfoType(resultData);

							if (dishTypeBean != null) {
								// 判断是否登陆了
								boolean isLogion = UtilSharedPreference
										.getBooleanValue(context, "isLogion");
								// A user who is not logged in is sent to the login screen, and no
								// dish is added.
								if (!isLogion) {

									LoginAnimation loginanimation = new LoginAnimation();
									loginanimation.screenAnimation(context,
											LogingInfoActivity.class, null);

								} else {

									// Checks the restaurant's two work-time values to decide
									// whether the dish can be ordered now.
									boolean isYYTime = InitSendData
											.IsYYTime(
													dishTypeBean.getWorktime_z(),
													dishTypeBean.getWorktime_q());

									if (!isYYTime) {
										new MyToast(context, "不在营业时间");
										hand.sendEmptyMessage(1);
									} else {
										String userId1 = UtilSharedPreference
												.getStringValue(
														MipcaActivityCapture.this,
														"userId");
										Log.v("中途登录时 userid----1------>", userId1
												+ "   ----" + orderCarDao);
										// With no stored user id, nothing is added to the cart,
										// though scanning still resumes.
										if (userId1 == null || userId1.equals("")) {

										} else {

											String userId2 = UtilSharedPreference
													.getStringValue(
															MipcaActivityCapture.this,
															"userId");
											Log.v("中途登录时 userid----2------>",
													userId2 + "   ----"
															+ orderCarDao);
											orderCarDao
													.startReadableDatabase(false);
											// Holds this user's existing row for the scanned dish,
											// if any. plus raises that row's count instead of
											// inserting a second row.
											List<OrderCarBean> listExists1 = orderCarDao
													.queryList(
															"_dishid = ? and _userid = ?",
															new String[] {
																	dishTypeBean
																			.getDishid(),
																	userId2 });
											orderCarDao.closeDatabase(false);

											// 判断购物车里是否有不同餐厅的菜品

											orderCarDao
													.startReadableDatabase(false);
											// Rows of this user for another restaurant trigger the
											// clear-cart dialog.
											List<OrderCarBean> listExists2 = orderCarDao
													.queryList(
															" _diningid <> ? and _userid = ?",
															new String[] { dishTypeBean
																	.getDiningid(), userId2 });
											orderCarDao.closeDatabase(false);

											Log.v("中途登录时 userid----3------>",
													userId2 + "   ----"
															+ listExists1
															+ "\n"
															+ listExists2);
											// Any row from another restaurant means the cart must
											// be emptied first, so a dialog asks before adding.
											// Otherwise the dish is added right away.
											if (listExists2 != null
													&& listExists2.size() > 0) {
												IsCleanDialog(listExists1,
														dishTypeBean);
											} else {
												plus(listExists1, dishTypeBean);
												Log.v("中途登录时 userid----4------>",
														userId2 + "   ----"
																+ listExists1
																+ "\n"
																+ dishTypeBean);
												context.sendBroadcast(new Intent(
														REFUSHCAR));
											}
										}
										// Scanning resumes three seconds after any outcome in the
										// logged-in branch, even while the clear-cart dialog is
										// still open.
										hand.sendEmptyMessage(1);
									}
								}
							} else {
								hand.sendEmptyMessage(1);
							}
						} else {
							hand.sendEmptyMessage(1);
						}

					}

					@Override
					public void onException(Exception ex, int position) {

						new MyToast(context, ex.getMessage());
						hand.sendEmptyMessage(1);
					}

				}, context, BuniessIdConfing.FOODDETIAL_SID, 1, true);
	}

	public void requestRestaurantByNo(String diningno, String userid) {
		Map<String, String> mapParam = new HashMap<String, String>();
		mapParam.put("diningno", diningno);
		mapParam.put("userid", userid);

		String xmllogin = XmlCreat.CreatXml(mapParam);

		new InternetCallBackImp().complete(xmllogin,
				new InternetResponseListener() {

					@Override
					public void onComplete(Object result, int position) {
						String resultData = (String) result;
						if (!"".equals(resultData)) {
							NearByRestaurantBean bean = ParseXmlUtil
									.parseNearByInfo(resultData);
							// A parsed restaurant opens its detail screen with its name, id,
							// minimum price, work times, service zone and phone, both key and
							// JumpKey set to 2, and this scanner closes.
							if (bean != null) {
								Intent intent = new Intent(
										MipcaActivityCapture.this,
										RestuantCookDetail.class);
								Bundle bundle = new Bundle();
								bundle.putString("name", bean.getDiningname());
								bundle.putString("id", bean.getDiningid());
								bundle.putString("downprice",
										bean.getDownprice());
								bundle.putString("worktime_z",
										bean.getWorktime_z());
								bundle.putString("worktime_q",
										bean.getWorktime_q());
								bundle.putString("range",
										bean.getServicezone());
								bundle.putString("tel", bean.getTel());
								bundle.putInt("key", 2);
								bundle.putInt("JumpKey", 2);
								intent.putExtras(bundle);
								startActivityForResult(intent, 1);
								MipcaActivityCapture.this.finish();
							} else {
								hand.sendEmptyMessage(1);
							}
						} else {
							hand.sendEmptyMessage(1);
						}
					}

					@Override
					public void onException(Exception ex, int position) {
						new MyToast(context, ex.getMessage());
						hand.sendEmptyMessage(1);
					}

				}, context, BuniessIdConfing.CANTINGDETIAL_SID, 1, true);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back presses are consumed and handed to LoginAnimation.close instead of the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			LoginAnimation animation = new LoginAnimation();
			animation.close(MipcaActivityCapture.this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.v("onRestart------------------->" + handler, "///");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v("onActivityResult------------------->" + handler, requestCode
				+ "///" + resultCode);
	}

	private SurfaceView surfaceView = null;

	private SurfaceHolder surfaceHolder = null;

	/**
	 * Bound to the looper of the thread that constructs the activity, so its messages run on the
	 * UI thread.
	 */
	Handler hand = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				// 延迟3秒后重新开始扫描
				if (handler != null) {
					// What 2 comes back after 3 seconds; the main thread is not held meanwhile.
					sendEmptyMessageDelayed(2, 3000);
				}
			} else if (msg.what == 2) {

				// Message 2 restarts decoding only if the camera is still open. After onPause the
				// handler is null and the message is ignored.
				if (handler != null) {
					handler.restartPreviewAndDecode();
				}
			}
		}

	};

	/**
	 * Asks before emptying a cart that holds another restaurant's dishes. The button labelled no
	 * leaves the cart unchanged and adds nothing.
	 */
	public void IsCleanDialog(final List<OrderCarBean> listExists1,
			final DishTypeBean dishTypeBean1) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("你的餐车里有别的餐馆的菜品,需要清空之后才能够点餐")
				.setNegativeButton("是", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletes this user's cart rows before adding the scanned dish, which
						// then goes in as a new row.
						orderCarDao.startWritableDatabase(false);
						orderCarDao.deleteByUser(userid);
						orderCarDao.closeDatabase(false);

						// 删除成功 添加
						plus(null, dishTypeBean1);

					}
				})
				.setPositiveButton("否", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		dialog.show();
	}

	/**
	 * Adds one unit of the scanned dish. With an existing row, the first row's count goes up by
	 * one and is updated, for example from 2 to 3. With a null or empty list, a new row starts at
	 * count 1 under the current user id.
	 */
	public void plus(List<OrderCarBean> listExists, DishTypeBean dishTypeBean) {

		orderCarDao.startWritableDatabase(false);
		if (listExists != null && listExists.size() > 0) {

			OrderCarBean orderCarBean = listExists.get(0);
			int count = orderCarBean.getCount();
			count += 1;
			orderCarBean.setCount(count);
			orderCarDao.update(orderCarBean);

		} else {

			OrderCarBean orderCarBean = new OrderCarBean();
			orderCarBean.setAllcount(0);
			orderCarBean.setCount(1);
			orderCarBean.setDishno(dishTypeBean.getDishno());
			orderCarBean.setDiningid(dishTypeBean.getDiningid());

			orderCarBean.setDishid(dishTypeBean.getDishid());
			orderCarBean.setDishname(dishTypeBean.getDishname());

			try {
				orderCarBean.setDownprice(Double.parseDouble(dishTypeBean
						.getDownprice()));
			} catch (Exception e) {
				orderCarBean.setPrice(10);
			}

			orderCarBean.setWorktime_q(dishTypeBean.getWorktime_q());
			orderCarBean.setWorktime_z(dishTypeBean.getWorktime_z());

			// A price string that is not a number stores a price of 10.
			try {
				orderCarBean.setPrice(Double.parseDouble(dishTypeBean
						.getPrice()));
			} catch (Exception e) {
				orderCarBean.setPrice(10);
			}

			orderCarBean.setUserid(userid);
			// 添加到数据库中
			long db = orderCarDao.insert(orderCarBean);
			System.out.println(db + "F" + "///" + orderCarDao);
		}
		/***** 提示 刷新界面 *****/
		new MyToast(this, "添加菜品成功");
		// The database is closed after the toast, then the refresh broadcast updates the cart bar.
		orderCarDao.closeDatabase(false);
		// 刷新下面购物车
		context.sendBroadcast(new Intent(REFUSHCAR));
	}

	/**
	 * Rebuilds the cart bar from the database on each REFUSHCAR broadcast: item count, total
	 * amount, and either a checkout label or the shortfall to the minimum order.
	 */
	private class MyBrocate extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (REFUSHCAR.equals(intent.getAction())) {
				orderCarDao.startWritableDatabase(false);
				try {
					userid = UtilSharedPreference.getStringValue(context,
							"userId");
					Log.v("扫二维码时 接收到的广播 userid", userid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reads every cart row of the current user. The count, total and minimum-order
				// state are all derived from this list.
				List<OrderCarBean> list = orderCarDao.queryList(
						" _userid = ?", new String[] { userid });
				orderCarDao.closeDatabase(false);
				int countNum = 0;
				AllMoney = 0.0;
				double Downprice = 0;
				for (int i = 0; i < list.size(); i++) {
					// Each pass overwrites Downprice, so the minimum order used below is that of
					// the last row read.
					Downprice = list.get(i).getDownprice();
					int count = list.get(i).getCount();
					countNum += count;
					// Example: rows of 2 at 12.5 and 1 at 5.0 give a count of 3 and a total of
					// 30.0.
					AllMoney += list.get(i).getCount()
							* list.get(i).getPrice();
				}

				// Checkout is offered when the total is non-zero and reaches the minimum. A total
				// of 30.0 against a minimum of 40.0 shows a shortfall of 10.0. An empty cart keeps
				// both values at zero and takes the shortfall branch, showing 0.0.
				if (Downprice <= AllMoney && AllMoney != 0) {
					foodOrderNum.setText("金额:￥"
							+ String.format("%.1f", AllMoney) + "");
					enterShopping.setText("去结算");
					enterShopping.setBackgroundResource(R.drawable.enough);
				} else {
					foodOrderNum.setText("金额:￥"
							+ String.format("%.1f", AllMoney) + "");
					enterShopping.setText("还差:￥"
							+ String.format("%.1f", Downprice - AllMoney));
					enterShopping.setBackgroundResource(R.drawable.not_enough);
				}
				tv_rightNum.setText(countNum + "");
			}
		}
	}

}
