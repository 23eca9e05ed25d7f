/*
 * Runs the app's main screen: a content fragment with a left sliding menu, a bottom bar that sums
 * up today's orders and the local cart, and a pull-to-refresh list of today's orders. onCreate
 * builds the views, reads any push-notification extras and starts a background version check;
 * onResume reloads the order count from the server and, through the handler field, the cart
 * totals, then wires the click listeners. LoadOrderAmount and loadOrderCar both decide the bottom
 * bar's layout, and each reads a TextView the other writes, so the result depends on which one
 * finished last. An accepted update is downloaded to external storage with a progress notification
 * and handed to the package installer only if its package name and signatures match the running
 * app. The back key walks PreFragment as a stack of earlier fragments before it falls back to
 * double-press exit.
 */
package com.peltenor.beatsend;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.ab.view.ioc.AbIocView;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.ab.view.slidingmenu.SlidingMenu;
import com.baidu.mapapi.SDKInitializer;
import com.jalnotra.R;
import com.peltenor.adapter.TodayOrderAdapter;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.api.InternetCallBackImp;
import com.peltenor.api.InternetResponseListener;
import com.peltenor.api.UrlContent;
import com.peltenor.application.MyApplication;
import com.peltenor.bean.OrderListBean;
import com.peltenor.db.OrderCarBean;
import com.peltenor.db.dao.OrderCarDao;
import com.peltenor.fragement.HomeFragment;
import com.peltenor.fragement.MainMenuFragment;
import com.peltenor.fragement.RestaurantNearFragment;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.tool.MyToast;
import com.peltenor.util.CheckOrderStatus;
import com.peltenor.util.CustomDialogNormal;
import com.peltenor.util.CustomProgressDialog;
import com.peltenor.util.NetState;
import com.peltenor.util.ParseXmlUtil;
import com.peltenor.util.UtilSharedPreference;
import com.peltenor.util.XmlCreat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主Activity页面
 */
public class MainActivity extends AbActivity {

	/**
	 * What-codes for the download message; downFile writes MSG_FAILURE into the shared msg
	 * whenever the download cannot be completed.
	 */
	public static final int MSG_UNDOWN = 0;
	public static final int MSG_DOWNING = 1;
	public static final int MSG_FINISH = 1;
	public static final int MSG_FAILURE = 2;

	/**
	 * Created in onCreate; showFragment switches its touch mode to full screen for HomeFragment
	 * and to none for every other fragment.
	 */
	private SlidingMenu menu;
	// Fragment菜单
	private MainMenuFragment mMainMenuFragment = null;
	// 进度条
	private CustomProgressDialog dialog = null;
	// 左进按钮
	@AbIocView(id = R.id.left_linear)
	private LinearLayout left_linear;
	// 右进按钮
	@AbIocView(id = R.id.enterLinear)
	private LinearLayout enterLinear;
	// 右进按钮_订单数量
	@AbIocView(id = R.id.tv_listnum)
	private TextView tv_listnum;
	// 右进按钮_订单总价
	@AbIocView(id = R.id.tv_listtotal)
	private TextView tv_listtotal;
	// 右出按钮_餐品数量
	@AbIocView(id = R.id.tv_rightNum)
	private TextView tv_rightNum;
	// 右出按钮_餐品总价
	@AbIocView(id = R.id.tv_rightTotal)
	private TextView tv_rightTotal;
	// 订单列表焦点选择按钮
	@AbIocView(id = R.id.orderList)
	private Button orderList;
	// 进入购物车
	@AbIocView(id = R.id.enterShopping)
	private Button enterShopping;
	// 底部切换按钮部分----基本布局
	@AbIocView(id = R.id.bottom_title)
	private LinearLayout bottom_title;
	// 隐藏的全屏按钮
	@AbIocView(id = R.id.main_invisible_btn)
	private ImageView main_invisible_btn;
	// 点击左侧按钮显示查询到的列表
	@AbIocView(id = R.id.myList_linear)
	private LinearLayout myList_linear;
	// 今日订单列表
	@AbIocView(id = R.id.orderListView)
	private AbPullListView orderListView;
	// 内容显示Fragment，及覆盖内容居中
	@AbIocView(id = R.id.content_frame)
	private FrameLayout content_frame;
	// 底部合并
	@AbIocView(id = R.id.main_all_count)
	private TextView main_all_count;

	/**
	 * Plain Handler created on the main thread; downFile's finally block posts the shared msg to
	 * it once the download thread ends.
	 */
	private Handler mHandler;
	private Context context;
	private TodayOrderAdapter todayOrderAdapter;

	private Notification mDownNotification;
	private RemoteViews mContentView;
	private PendingIntent mDownPendingIntent;
	private NotificationManager mNotifManager;
	/**
	 * A single Message created in onCreate and reused as the download result; its what field is
	 * set only on the failure paths.
	 */
	private Message msg;
	/**
	 * Set from the version info's "URL" entry when the user accepts the update, and read by
	 * downloadFile.
	 */
	private String mDownloadUrl;
	public String filename, url;
	public int srcImg;

	/**
	 * Filled from the push bundle in onCreate; StrContent holds the JSON extras that supply
	 * orderStatu, orderPushContent and orderid.
	 */
	private String titleContent;
	private String orderStatu;
	private String orderPushContent;
	private String StrContent;

	// 返回时要恢复的fragment
	private List<Fragment> PreFragment = new ArrayList<Fragment>();
	/**
	 * The fragment now in content_frame; showFragment pushes it onto PreFragment before replacing
	 * it, unless the new one is a HomeFragment.
	 */
	private Fragment currentFragment = null;

	// 当前用户id
	private String userid = "";

	// 查询出现订单ount值,购物车餐品值，订单总额度
	private String cartNum = "";
	/**
	 * Cached counts read by showBottonWeigth; LoadOrderAmount parses both, taking the cart count
	 * from tv_rightNum's text as loadOrderCar last set it. Both start at 0.
	 */
	private int SumOrderInt;
	private int tv_ritghtNumInt;
	// orderlistview使用的数据内容
	private List<OrderListBean> list = new ArrayList<OrderListBean>();
	/**
	 * The last page that returned rows; onLoadMore asks for CurrentPage + 1, and getTodayOrder
	 * updates it only when a page is not empty.
	 */
	private int CurrentPage = 1;
	private OrderCarDao orderCarDao;
	// 订单状态名称
	private final String[] orderStatus = { "审核中", "配餐中", "揽收中", "分装中", "投递中",
			"配送中", "已结单", "已退单", "异常订单", "退单中" };
	/**
	 * Read from the push JSON's "orderid" key; it stays empty when parsing fails before that key
	 * is reached.
	 */
	private String orderid = "";
	/**
	 * Written by the version-check thread and later read by the upgrade dialog's button handler,
	 * so value must stay filled until the user answers.
	 */
	private String xml = "";
	private HashMap<String, Object> value = new HashMap<String, Object>();
	private static boolean flagIsFirst = true;
	/**
	 * Chunk size for InputStreamTOString; each read takes at most this many bytes.
	 */
	private static int BUFFER_SIZE = 1024; // 读取输入流时每次读取的缓存大小

	/**
	 * Order matters here: context must be assigned before CheckVersion, because both the network
	 * check and the worker thread use it, and orderListView is used only after setAbContentView
	 * has inflated the layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_main);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// 百度地图SDK初始化
		SDKInitializer.initialize(getApplicationContext());
		// The framework title bar is hidden, since this screen draws its own bars.
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setVisibility(View.GONE);

		// 设置默认显示第一页
		currentFragment = new HomeFragment();
		// HomeFragment is the first page. PreFragment starts empty, so the first back press goes
		// straight to the exit logic.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, currentFragment).commit();

		context = this;
		// Both objects are built on the main thread, so messages sent to mHandler are handled on
		// that thread.
		mHandler = new Handler();
		msg = new Message();

		// 筛查更新版本
		CheckVersion();

		// 设置左侧滑动菜单
		mMainMenuFragment = new MainMenuFragment();

		// configure the SlidingMenu
		menu = new SlidingMenu(this);
		// The menu slides in from the left; showFragment changes the touch mode later, depending
		// on the page.
		menu.setMode(SlidingMenu.LEFT);
		// 设置触摸屏幕的模式,这里设置为全屏
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);

		// 设置滑动菜单视图的宽度
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置渐入渐出效果的值
		menu.setFadeDegree(0.35f);
		// 设置滑动菜单视图的参数
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.sliding_menu_menu);
		// 添加Fragment
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, mMainMenuFragment).commit();

		// Load-more starts enabled; getTodayOrder turns it off once a page comes back with fewer
		// than 10 rows.
		orderListView.setPullRefreshEnable(true);
		orderListView.setPullLoadEnable(true);
		// 获取参数-------极光推送
		Bundle bundle = getIntent().getBundleExtra("jpushCtion");

		// 解析—————极光推送-----参数
		if (bundle != null) {
			// Present only when the activity is started from a push notification; title is read
			// but not used below.
			String title = bundle
					.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			titleContent = bundle.getString(JPushInterface.EXTRA_ALERT);
			StrContent = bundle.getString(JPushInterface.EXTRA_EXTRA);

			Log.v("titleContent---------》", titleContent + StrContent);

			// 解析推送附加的JSON内容
			try {
				// The keys are read in order, so a null or malformed StrContent, or a missing key,
				// stops parsing at that point and leaves the later fields null. For example, a
				// missing "msg" also leaves orderid empty.
				JSONObject json = new JSONObject(StrContent);
				orderStatu = json.getString("type");
				orderPushContent = json.getString("msg");
				orderid = json.getString("orderid");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Shows the push message at once in a one-button dialog; the button only dismisses it.
			CustomDialogNormal.Builder cBuilder = new CustomDialogNormal.Builder(
					MainActivity.this);
			cBuilder.setTitle("拍乐送，消息通知！");
			// 附加内容缺失或无法解析时显示通知本身的内容
			cBuilder.setMessage(orderPushContent != null ? orderPushContent : titleContent);
			cBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			
			Dialog mDialog = cBuilder.create();

			mDialog.show();

		}
		// Gives the refresh header and the load-more footer the same spinner.
		orderListView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		orderListView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		// 更新箭头
		orderListView.getHeaderView().setHeaderPullArrowImage(
				getResources().getDrawable(R.drawable.ssdk_oks_ptr_ptr));

		// 设置订单adapter
		todayOrderAdapter = new TodayOrderAdapter(this, list);
		// The adapter is bound to the same list field that getTodayOrder clears and appends to
		// before it calls notifyDataSetChanged.
		orderListView.setAdapter(todayOrderAdapter);
		// 初始化订单car_dao
		orderCarDao = new OrderCarDao(this);

		 // Created last in onCreate; showMyDialog dereferences it, so it must not be called
		 // earlier.
		 dialog = CustomProgressDialog.createDialog(this);
	}
	/**
	 * Shows or dismisses the shared progress dialog made in onCreate.
	 */
	public void showMyDialog(boolean iShow){
		if(iShow){
			dialog.show();
		}else{
			dialog.dismiss();
		}
	}

	/**
	 * userid is reloaded first because both LoadOrderAmount and the order list requests put it
	 * into their request XML. The listeners are set again on every resume, which replaces the ones
	 * set before.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		userid = UtilSharedPreference.getStringValue(this, "userId");

		// 加载今日订单数量
		 LoadOrderAmount("1");

		// The empty message only hops onto the main thread: handler overrides dispatchMessage to
		// run loadOrderCar for any message it gets.
		new Thread() {
			public void run() {
				handler.sendEmptyMessage(1);
			};
		}.start();
		// 左侧查询结果点击事件
		left_linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String list_num = tv_listnum.getText().toString();
				// 如果当前状态为隐藏状态，则显示，否则隐藏
				if (myList_linear.getVisibility() == View.GONE) {
					myList_linear.setVisibility(View.VISIBLE);
					orderListView.startRefuresh();
					// 当点击左侧按钮时，隐藏底部按钮，恢复
					bottom_title.setVisibility(View.GONE);
					Log.v("isShow_bttom_title---------------->", "347  GONE");
				} else {
					myList_linear.setVisibility(View.GONE);
				}
			}
		});
		// 左侧查询结果点击事件
		orderList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String list_num = tv_listnum.getText().toString();
				// 如果当前状态为隐藏状态，则显示，否则隐藏
				if (myList_linear.getVisibility() == View.GONE) {
					myList_linear.setVisibility(View.VISIBLE);
					orderListView.startRefuresh();
					// 当点击左侧按钮时，隐藏底部按钮，恢复
					bottom_title.setVisibility(View.GONE);
					Log.v("isShow_bttom_title---------------->", "366  GONE");

				} else {
					myList_linear.setVisibility(View.GONE);
				}
			}
		});
		// 购物车
		enterLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击进入购物车查询管理
				// 当购物车餐品数量不为0时才做跳转
				try {
					// The count comes from tv_rightNum as loadOrderCar last wrote it. Empty or
					// non-numeric text throws NumberFormatException and gets the same toast as a
					// count of zero.
					cartNum = tv_rightNum.getText().toString();
					int carNum = Integer.parseInt(cartNum);
					if (carNum > 0) {
						new LoginAnimation().screenAnimation(MainActivity.this,
								OrderDetailActivity.class, null);
						Log.v("进入购物车", "enter___________>");
					} else {
						showToast("餐品数量为空,请添加!");
					}
				} catch (Exception e) {
					showToast("餐品数量为空,请添加!");
				}
			}
		});
		// 设置左侧列表刷新监听
		orderListView.setAbOnListViewListener(new AbOnListViewListener() {

			@Override
			public void onRefresh() {
				// A refresh always asks for page 1; the callback clears the list before adding the
				// new rows.
				getTodayOrder(userid, 1);
				Log.v("CurrentPage top---->" + CurrentPage, "1");
			}

			@Override
			public void onLoadMore() {
				// CurrentPage changes only after the next page returns rows, so a failed load-more
				// asks for the same page again.
				getTodayOrder(userid, CurrentPage + 1);
				Log.v("CurrentPage-- down-->", "" + (CurrentPage + 1));
			}

		});
		// 订单列表点击事件
		orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Bundle bundle = new Bundle();
				// The position is offset by one because the list's header view sits at position 0.
				OrderListBean bean = list.get(arg2 - 1);
				bundle.putSerializable("OrderListBean", bean);
				// checkIndex_Int must return 0 to 9, since the index picks one of the ten labels
				// in orderStatus and is also passed on as orderstatusIndex.
				int orderstatusIndex = new CheckOrderStatus()
						.checkIndex_Int(bean.getORDERSTATUS());
				bundle.putString("orderStatus",
						orderStatus[orderstatusIndex]);
				Log.v("orderstatusIndex 进入详情时对应数组中角标：",
						orderstatusIndex + "");
				// 获取已用时间
				bundle.putString("HaveTime", bean.getHAVETIME());
				bundle.putString("sendend", bean.getSENDEND());
				bundle.putInt("orderstatusIndex", orderstatusIndex);
				// 进入今日订单详情
				new LoginAnimation().screenAnimation(MainActivity.this,
						TodayOrderDetailActivity.class, bundle);

				// 恢复底部按钮
				bottom_title.setVisibility(View.VISIBLE);
				// The 85-pixel bottom padding leaves room for the bottom bar so the content does
				// not sit under it.
				content_frame.setPadding(0, 0, 0, 85);
				Log.v("isShow_bttom_title---------------->", "359  VISIBLE");
				myList_linear.setVisibility(View.GONE);
			}
		});
		// 隐藏的全屏按钮，点击后弹回显示
		main_invisible_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping this full-screen overlay closes the order list and brings the bottom bar
				// and its padding back.
				Log.v("isShow_bttom_title---------------->", "368  VISIBLE");
				bottom_title.setVisibility(View.VISIBLE);
				content_frame.setPadding(0, 0, 0, 85);
				myList_linear.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * Back is handled in order of priority: close the menu, then hide the order list, then return
	 * to the previous fragment, then ask for a second press, then exit.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menu.isMenuShowing()) {
				menu.showContent();
			} else if (myList_linear.getVisibility() == View.VISIBLE) {
				// 隐藏查询结果
				myList_linear.setVisibility(View.GONE);
			} else if (PreFragment != null && PreFragment.size() > 0) {
				// 返回上级；showFragment压入的当前页不留在返回列表中
				List<Fragment> back = new ArrayList<Fragment>(PreFragment);
				// Pops from a copy: showFragment adds the current page to PreFragment, and the
				// assignment after it throws that entry away. Trace: stack [Home, A] with B shown;
				// back shows A and leaves [Home]; the next back shows Home and leaves [].
				showFragment(back.remove(back.size() - 1));
				PreFragment = back;
			} else if (!isExit) {
				// 退出
				isExit = true;
				// A second press within 2000 ms takes the exit branch; after that the timer task
				// resets isExit, so a later press only shows the hint again.
				showToast("再按一次退出程序");
				// 每次提示都重新计时，2秒后复位（一个TimerTask只能安排一次）
				tExit.schedule(new TimerTask() {
					@Override
					public void run() {
						isExit = false;
					}
				}, 2000);
			} else {
				// Finishes the activity and then kills the process, so nothing after this line
				// runs.
				finish();
				// 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		}
		return false;
	}

	/**
	 * 切换左侧菜单的显示状态
	 */
	public void ShowMenu() {
		// 状态切换
		if (menu.isMenuShowing()) {
			// Toggles the sliding menu, for callers outside this activity such as the menu
			// fragments.
			menu.showContent();
		} else {
			menu.showMenu();
		}
	}

	/**
	 * 显示指定的fragment
	 * 
	 * @param fragment
	 */
	public void showFragment(Fragment fragment) {
		// 首页允许全屏滑出菜单，其他页面禁用滑动
		if (fragment instanceof HomeFragment) {
			// Going home resets the back stack; any other page pushes the page it replaces,
			// including when the same fragment is shown again.
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			PreFragment.clear();
		} else {
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			PreFragment.add(currentFragment);
		}

		// 隐藏已显示的左侧菜单
		if (menu.isMenuShowing()) {
			menu.showContent();
		}

		// 隐藏已显示的订单列表
		if (myList_linear.getVisibility() == View.VISIBLE) {
			myList_linear.setVisibility(View.GONE);
		}

		// 显示选中的fragment
		currentFragment = fragment;
		// Only replaces the content and does not add to the framework back stack; back navigation
		// relies entirely on PreFragment.
		FragmentTransaction Transaction = getSupportFragmentManager()
				.beginTransaction();
		Transaction.replace(R.id.content_frame, fragment);
		Transaction.commit();

	}

	/**
	 * 显示指定的fragment
	 * 
	 * @param fragment
	 * @param bundle
	 */
	public void showFragment(Fragment fragment, Bundle bundle) {
		// 首页允许全屏滑出菜单，其他页面禁用滑动
		if (fragment instanceof HomeFragment) {
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			// Unlike the one-argument version, this also reapplies the bottom-bar layout from the
			// cached counts when going home.
			showBottonWeigth();
			PreFragment.clear();
		} else {
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			PreFragment.add(currentFragment);
		}

		// 隐藏已显示的左侧菜单
		if (menu.isMenuShowing()) {
			menu.showContent();
		}

		// 隐藏已显示的订单列表
		if (myList_linear.getVisibility() == View.VISIBLE) {
			myList_linear.setVisibility(View.GONE);
		}

		// 显示选中的fragment
		currentFragment = fragment;
		FragmentTransaction Transaction = getSupportFragmentManager()
				.beginTransaction();
		Transaction.replace(R.id.content_frame, fragment);
		if (bundle != null) {
			// Arguments are attached before commit, while the fragment is not yet added.
			fragment.setArguments(bundle);
		}
		Transaction.commit();

	}

	/**
	 * Hides the bottom bar and removes the padding kept for it, so the content fills the screen.
	 */
	public void hiddButtonView() {
		bottom_title.setVisibility(View.GONE);
		content_frame.setPadding(0, 0, 0, 0);
	}

	// 加载今日订单数量
	public void LoadOrderAmount(String currentPage) {
		// Asks for page 1 with a page size of 10; only the SUMORDER and TOTALMONEY totals in the
		// reply are used.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid);
		map.put("currentPage", currentPage);
		map.put("pageSize", "10");
		String HistoryXml = XmlCreat.CreatXml(map);
		InternetResponseListener listener = new InternetResponseListener() {

			@Override
			public void onComplete(Object object, int tag) {

				// When the reply has no SUMORDER, the count and total views are hidden and the
				// cached ints keep their old values.
				Map<String, String> map = ParseXmlUtil.TodayOrderCount(object
						.toString());
				String totalMoney = map.get("TOTALMONEY");
				String sumOrder = map.get("SUMORDER");
				if (sumOrder != null) {
					tv_listnum.setVisibility(View.VISIBLE);
					tv_listnum.setText(sumOrder);
					tv_listtotal.setText("总价:￥" + totalMoney);

					// 合并设置
					String  str="<font color='black'>订单数量:"+sumOrder+"</font>"+"\t"
					+"<font color= 'red'>￥:"+totalMoney+"</font>";
					main_all_count.setText(Html.fromHtml(str));
					// tv_rightNum holds whatever loadOrderCar last wrote, so the cart count may be
					// from an earlier load.
					cartNum = tv_rightNum.getText().toString();
				
					try {
						// If the cart text does not parse, for example because it is still empty
						// before loadOrderCar has run, SumOrderInt is already updated but the
						// weights fall back to 1:3 and no visibility is changed.
						SumOrderInt = Integer.parseInt(sumOrder);
						tv_ritghtNumInt = Integer.parseInt(cartNum);
						// 合并布局参数设置方法
						 showBottonWeigth();
					} catch (Exception e) {
						SetlayoutParams(1, 3);
					}
				} else {
					tv_listnum.setVisibility(View.GONE);
					tv_listtotal.setVisibility(View.GONE);
				}
			}

			@Override
			public void onException(Exception e, int tag) {
				// Only a toast is shown; the earlier counts stay on screen.
				new MyToast(MainActivity.this, "数据加载失败！");
			}
		};
		InternetCallBackImp callBack = new InternetCallBackImp();
		callBack.complete(HistoryXml, listener, MainActivity.this,
				BuniessIdConfing.TOADYORDERLISTCOUNT, 1, false);
	}

	public void loadOrderCar() {
		// 查询当前购物车数量总餐品数量
		orderCarDao.startWritableDatabase(false);
		List<OrderCarBean> list = orderCarDao.queryList(" _userid = ?",
				new String[] { userid });
		orderCarDao.closeDatabase(false);
		int count = 0;
		double AllMoney = 0;
		for (int i = 0; i < list.size(); i++) {
			count += list.get(i).getCount();
			// Quantity times unit price per row. Example: rows (2 at 12.5) and (1 at 8) give count
			// 3 and AllMoney 33.0, shown as "33.0".
			AllMoney += list.get(i).getCount() * list.get(i).getPrice();
		}
		Log.v("购物车中数量---count---->", "" + count);
		// Uses the order count text that LoadOrderAmount set. If it does not parse, the catch
		// below only sets 1:3 weights and leaves visibility as it was.
		String tv_listNumtext = tv_listnum.getText().toString();
		//这里进行底部显示处理
		try {
			int tv_listNumInt = Integer.parseInt(tv_listNumtext);
			Log.v("今日订单数量------->", "" + tv_listNumInt);
			// The four branches cover each mix of zero and positive counts; the bar's visibility
			// and the left-to-right weights follow from which side has items.
			if (tv_listNumInt > 0 && count > 0) {
				// 两项数量都存在时显示
				SetlayoutParams(1, 1);
				tv_rightTotal.setVisibility(View.VISIBLE);
				tv_rightNum.setVisibility(View.VISIBLE);
				if (MyApplication.isShowButtonFragment) {
					Log.v("isShow_bttom_title---------------->", "615  VISIBLE");
					bottom_title.setVisibility(View.VISIBLE);
					content_frame.setPadding(0, 0, 0, 85);
					// 当两个图片都在的时候显示正常
				}
				else {
					Log.v("isShow_bttom_title---------------->", "610  GONE");
					bottom_title.setVisibility(View.GONE);
					content_frame.setPadding(0, 0, 0, 0);
				}

			} else if (tv_listNumInt == 0 && count > 0) {
				// 历史订单总数为零时显示
				SetlayoutParams(1, 3);
				tv_rightTotal.setVisibility(View.VISIBLE);
				tv_rightNum.setVisibility(View.VISIBLE);
				bottom_title.setVisibility(View.VISIBLE);
				// 为底部栏留出空间
				content_frame.setPadding(0, 0, 0, 85);
				Log.v("isShow_bttom_title---------------->", "617  VISIBLE");
			} else if (tv_listNumInt == 0 && count == 0) {
				// 历史订单和购物车数量都为0时隐藏按钮
				bottom_title.setVisibility(View.GONE);
				Log.v("isShow_bttom_title---------------->", "620  GONE");
				content_frame.setPadding(0, 0, 0, 0);
				tv_rightTotal.setVisibility(View.GONE);
				tv_rightNum.setVisibility(View.GONE);
			} else if (tv_listNumInt > 0 && count == 0) {
				// 只有购物车中餐品数量为零时
				bottom_title.setVisibility(View.VISIBLE);
				content_frame.setPadding(0, 0, 0, 85);
				// When the nearby-restaurant page is showing, the bar stays hidden, even though
				// there are orders.
				if (currentFragment instanceof RestaurantNearFragment) {
					Log.v("isShow_bttom_title---------------->", "629  VISIBLE");
					// 在餐吧页面时隐藏底部按钮
					bottom_title.setVisibility(View.GONE);
					content_frame.setPadding(0, 0, 0, 0);
				} else {
					Log.v("isShow_bttom_title---------------->", "635  VISIBLE");
					// 如果不是餐吧页面显示底部按钮
					bottom_title.setVisibility(View.VISIBLE);
					content_frame.setPadding(0, 0, 0, 85);
				}
				tv_rightTotal.setVisibility(View.GONE);
				tv_rightNum.setVisibility(View.GONE);
				SetlayoutParams(3, 1);
			}
		} catch (Exception e) {
			SetlayoutParams(1, 3);
		}

		// The labels are written after the branching, so every branch above decided on the fresh
		// count but the old text.
		tv_rightNum.setText(count + "");
		cartNum = count + "";
		tv_rightTotal.setText("总价:￥" + String.format("%.1f", AllMoney));
	}

	/**
	 * 底层合并后布局权重比例设置
	 * 
	 * @param orderNum 左侧订单部分的权重
	 * @param cartNum 右侧购物车部分的权重
	 */
	public void SetlayoutParams(int orderNum, int cartNum) {
		// Both widths are WRAP_CONTENT, so the weights split only the space left over. 1:1 shares
		// it equally, while 3:1 gives the order side three quarters of it.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, orderNum);
		left_linear.setLayoutParams(params);
		LinearLayout.LayoutParams params_right_in = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, cartNum);
		enterLinear.setLayoutParams(params_right_in);
	}

	/**
	 * Works only from the cached SumOrderInt and tv_ritghtNumInt. Whenever a side has items,
	 * MyApplication.isShowButtonFragment decides whether the bar is shown; when both counts are
	 * zero the bar is hidden.
	 */
	public void showBottonWeigth() {

		if (tv_ritghtNumInt > 0 && SumOrderInt > 0) {
			// 两项数量都存在时显示
			SetlayoutParams(1, 1);
			tv_listnum.setVisibility(View.VISIBLE);
			tv_listtotal.setVisibility(View.VISIBLE);
			if (!MyApplication.isShowButtonFragment) {
				Log.v("isShow_bttom_title---------------->", "676  GONE");
				bottom_title.setVisibility(View.GONE);
				content_frame.setPadding(0, 0, 0, 0);
			}
			// 当两个图片都在的时候显示正常
			else {
				Log.v("isShow_bttom_title---------------->", "680  VISIBLE");
				bottom_title.setVisibility(View.VISIBLE);
				content_frame.setPadding(0, 0, 0, 85);
			}

		} else if (tv_ritghtNumInt == 0 && SumOrderInt > 0) {
			// 只有购物车中餐品数量为零时
			SetlayoutParams(3, 1);
			tv_listnum.setVisibility(View.VISIBLE);
			tv_listtotal.setVisibility(View.VISIBLE);
			bottom_title.setVisibility(View.VISIBLE);
			// 为底部栏留出空间
			content_frame.setPadding(0, 0, 0, 85);
			Log.v("isShow_bttom_title---------------->", "692  VISIBLE");
			// 判断当前显示form显示按钮
			if (!MyApplication.isShowButtonFragment) {
				Log.v("isShow_bttom_title---------------->", "695  GONE");
				bottom_title.setVisibility(View.GONE);
				content_frame.setPadding(0, 0, 0, 0);
			} else {
				Log.v("isShow_bttom_title---------------->", "699  VISIBLE");
				bottom_title.setVisibility(View.VISIBLE);
				// 为底部栏留出空间
				content_frame.setPadding(0, 0, 0, 85);
				// With orders but an empty cart, an open order list also hides the bar, so the two
				// do not overlap.
				if (myList_linear.getVisibility() == View.VISIBLE) {
					bottom_title.setVisibility(View.GONE);
					content_frame.setPadding(0, 0, 0, 0);

				}
			}

		}

		else if (tv_ritghtNumInt == 0 && SumOrderInt == 0) {
			// 历史订单和购物车数量都为0时隐藏按钮
			bottom_title.setVisibility(View.GONE);
			Log.v("isShow_bttom_title---------------->", "711  GONE");
			content_frame.setPadding(0, 0, 0, 0);
			tv_listnum.setVisibility(View.GONE);
			tv_listtotal.setVisibility(View.GONE);
		} else if (tv_ritghtNumInt > 0 && SumOrderInt == 0) {
			// 只有今日订单数量为零时
			SetlayoutParams(1, 3);
			tv_listnum.setVisibility(View.GONE);
			tv_listtotal.setVisibility(View.GONE);
			bottom_title.setVisibility(View.VISIBLE);
			// 为底部栏留出空间
			content_frame.setPadding(0, 0, 0, 85);
			Log.v("isShow_bttom_title---------------->", "722  VISIBLE");
			if (!MyApplication.isShowButtonFragment) {
				Log.v("isShow_bttom_title---------------->", "725  GONE");
				bottom_title.setVisibility(View.GONE);
				content_frame.setPadding(0, 0, 0, 0);
			} else {
				Log.v("isShow_bttom_title---------------->", "729  VISIBLE");
				bottom_title.setVisibility(View.VISIBLE);
				// 为底部栏留出空间
				content_frame.setPadding(0, 0, 0, 85);
			}

		}
	}

	// 查询今日订单----解析xml数据
	public void getTodayOrder(String userid, final int jump) {

		// jump is the page number requested; the page size is fixed at 10 to match the last-page
		// test below.
		HashMap<String, String> orderMap = new HashMap<String, String>();
		orderMap.put("userid", userid);
		orderMap.put("currentPage", jump + "");
		orderMap.put("pageSize",10+"");
		String nearByXml = XmlCreat.CreatXml(orderMap);
		InternetResponseListener listener = new InternetResponseListener() {

			@Override
			public void onComplete(Object object, int tag) {
				Log.d("tag", "接口调用返回结果" + object.toString());
				List<OrderListBean> list1 = ParseXmlUtil
						.TodayOrderInfo(object.toString());
				// 空数据不做处理，只结束刷新状态
				if (list1 == null || list1.size() == 0) {
					orderListView.stopRefresh();
					orderListView.stopLoadMore();
					return;
				}
				// 记录当前页码
				CurrentPage = jump;
				Log.v("CurrentPage++_____________>", CurrentPage + "/数据大小："
						+ list.size());
				// 刷新之前清空数据集中信息,然后添加
				if (jump == 1) {
					// Page 1 replaces the list; any later page is appended to it.
					list.clear();
				}
				// A short page marks the end. For example, 7 rows turn load-more off, while a full
				// page of 10 keeps it on.
				if (list1.size() < 10) {
					orderListView.setPullLoadEnable(false);
				}
				else {
					orderListView.setPullLoadEnable(true);
				}
				// 把查询结果在添加到集合list
				list.addAll(list1);
				// 刷新界面信息
				todayOrderAdapter.notifyDataSetChanged();
				// 取消下拉刷新/上拉加载
				orderListView.stopRefresh();
				orderListView.stopLoadMore();
			}

			@Override
			public void onException(Exception e, int tag) {
				// The spinners are stopped on failure as well, so the list never stays stuck in
				// its loading state.
				new MyToast(MainActivity.this, e.getMessage());
				orderListView.stopRefresh();
				orderListView.stopLoadMore();
			}
		};
		InternetCallBackImp callBack = new InternetCallBackImp();
		callBack.complete(nearByXml, listener, MainActivity.this,
				BuniessIdConfing.TODAYORDER_SID, 1, false);
	}

	/**
	 * 计算配餐剩余时间：单位：毫秒
	 * 
	 * @param strs
	 * @return
	 */
	public long getTimes(String strs) {
		// Converts a minutes string to milliseconds, dropping any fraction. "12.5" becomes "12 5",
		// then "12", then 720000; "12" also gives 720000. A value such as ".5" or a non-number
		// throws NumberFormatException.
		String leaveTime = strs;
		long lTime = 0;
		if (leaveTime.indexOf(".") != -1) {
			String[] lt = leaveTime.replace(".", " ").split(" ");
			if (lt.length > 0) {
				// 只取整数分钟部分
				lTime = Long.parseLong(lt[0]) * 1 * 60 * 1000;
			}
		}

		else {
			lTime = Long.parseLong(leaveTime) * 1 * 60 * 1000;
		}
		return lTime;

	}

	/**
	 * 退单操作，传递orderid和对应订单状态
	 * 
	 * @param orderid
	 */
	public void CalcelOrder(String orderid) {
		// Sends the order id with a fixed status value of "6".
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderid", orderid);
		map.put("orderstatus", "6");
		String orderItemMap = XmlCreat.CreatXml(map);
		InternetResponseListener listener = new InternetResponseListener() {

			@Override
			public void onComplete(Object object, int tag) {
				// 删除订单成功后关闭当前窗口
				new MyToast(MainActivity.this, "订单取消消息成功");
				// On success the activity is closed after the toast.
				new LoginAnimation().close(MainActivity.this);
			}

			@Override
			public void onException(Exception e, int tag) {
				new MyToast(MainActivity.this, e.getMessage());
			}
		};
		InternetCallBackImp callBack = new InternetCallBackImp();
		callBack.complete(orderItemMap, listener, MainActivity.this,
				BuniessIdConfing.CANCELORDER_SID, 1, true);

	}

	// 筛查xml文件判断是否需要更新版本
	public void CheckVersion() {

		// The check runs only when NetState reports a network; otherwise no thread is started.
		if (NetState.getAPNTState(context))// 先判断网络
		{
			new Thread(new Runnable() {
				@SuppressWarnings("deprecation")
				@Override
				public void run() {
					try {
						// Fetches the version XML from the server on a worker thread, with a
						// 10-second read timeout.
						URL url = new URL(
								UrlContent.SERVER_URL + "/download/MyBeadSend.xml");
						HttpURLConnection conn = (HttpURLConnection) url
								.openConnection();
						conn.setReadTimeout(10000);
						conn.setRequestMethod("GET");
						conn.setDoInput(true);
						conn.connect();
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							xml = InputStreamTOString(conn.getInputStream());
							// An empty reply skips the check without any message.
							if (xml.equals("")) {
								Log.v("升级xml----是否为空1：", xml); // 返回xml为空
								// 直接跳过
							} else {
								Log.v("升级xml----是否为空2：", xml);
								// 进行更新检测
								value.putAll(ParseXmlUtil
										.parseVersionInfo(xml));

								PackageManager pm = context
										.getPackageManager();
								PackageInfo pi = pm.getPackageInfo(
										context.getPackageName(), 0);
								String versionName = pi.versionName;
								int versioncode = pi.versionCode;
								// The installed versionCode is compared as text with VERSION_CODE,
								// so any difference, higher or lower, brings up the prompt. A
								// missing key also brings it up, and then the null INSTRUCTIONS
								// throws into the generic catch.
								if (!String.valueOf(versioncode).equals(
										value.get("VERSION_CODE"))) {
								// This worker thread needs its own Looper to show the dialog;
								// Looper.loop below blocks until the dismiss listener quits it.
								Looper.prepare();
								CustomDialogNormal.Builder cBuilder = new CustomDialogNormal.Builder(
										context);
								cBuilder.setTitle("升级提示！");
								cBuilder.setMessage(value.get(
										"INSTRUCTIONS")
										.toString());
								cBuilder.setPositiveButton("现在升级",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												// Keeps the text from the last '/' on. For example
												// ".../files/App.apk" gives "/App.apk", which new
												// File(folder, filename) puts inside the folder.
												filename = (value
														.get("URL"))
														+ "";
												filename = filename
														.substring(String.valueOf(value
																.get("URL"))
																.lastIndexOf(
																		"/"));
												mDownloadUrl = value
														.get("URL")
														.toString();

												Log.v("mDownloadUrl2------------》",
														mDownloadUrl);

												srcImg = com.ab.R.drawable.ic_launcher;
												mNotifManager = (NotificationManager) context
														.getSystemService(Context.NOTIFICATION_SERVICE);
												try {
													// downFile starts its own thread, so this handler
													// returns straight away.
													MainActivity.this
															.downFile();
													dialog.dismiss();
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});

								cBuilder.setNegativeButton(
										"下次再说",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();

											}
										});
								Dialog dialog = cBuilder.create();
								// 对话框关闭后结束本线程的消息循环
								dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface d) {
										// Runs on the worker thread's looper and ends the loop,
										// which lets the version-check thread finish.
										Looper.myLooper().quit();
									}
								});
								dialog.show();
								Looper.loop();// 进入loop中的循环，查看消息队列
								}
							}

						}
					} catch (SocketTimeoutException e) {

						e.printStackTrace();
						Log.v("升级-------》", "连接超时");
					}

					catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * 输入流转换成字符串--UTF8
	 * 
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public static String InputStreamTOString(InputStream in) throws Exception {
		// Reads until end of stream and decodes all the bytes as UTF-8; the caller's stream is
		// left open.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[BUFFER_SIZE];
		int count = -1;
		while ((count = in.read(data, 0, BUFFER_SIZE)) != -1) {
			outStream.write(data, 0, count);
		}

		return new String(outStream.toByteArray(), "UTF8");
	}

	// 文件保存路径---文件夹
	private final String APK_FOLDER = "apkFile";

	public void downFile() throws Exception {
		Thread downLoadThread = new Thread() {
			public void run() {

				try {
					// Downloads only when external storage is mounted; otherwise the storage state
					// is toasted on the UI thread and the download is marked as failed.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						Message downingMsg = new Message();
						downingMsg.what = MSG_DOWNING;

						File sdcardDir = Environment
								.getExternalStorageDirectory();
						File folder = new File(sdcardDir + File.separator
								+ File.separator + APK_FOLDER);
						// mkdir creates only the last folder, under the storage root.
						if (!folder.exists())
							folder.mkdir();

						File saveFilePath = new File(folder, filename);

						// The ongoing notification is set up here but is first posted by
						// downloadFile when progress starts.
						mDownNotification = new Notification(
								android.R.drawable.stat_sys_download, "文件下载通知",
								System.currentTimeMillis());
						mDownNotification.flags = Notification.FLAG_ONGOING_EVENT;
						mContentView = new RemoteViews(context
								.getPackageName(), R.layout.file_down_notice_view);
						mContentView.setImageViewResource(R.id.downLoadIcon,
								srcImg);

						mDownPendingIntent = PendingIntent.getActivity(context,
								0, new Intent(), 0);

						// false comes back only for a null connection or a non-200 response;
						// errors are thrown instead and handled by the catch below.
						boolean downSuc = downloadFile(mDownloadUrl,
								saveFilePath);
						if (downSuc) {
							Log.v("downloadFile-----11111----》", "1111111111");
						} else {
							Log.v("downloadFile-----22222----》", "2222222222");
							msg.what = MSG_FAILURE;
							Notification notification = new Notification(
									android.R.drawable.stat_sys_download_done,
									"下载失败", System.currentTimeMillis());
							notification.flags = Notification.FLAG_AUTO_CANCEL;
							PendingIntent contentItent = PendingIntent
									.getActivity(context, 0, new Intent(), 0);
							notification.setLatestEventInfo(context, "下载失败",
									null, contentItent);
							mNotifManager.notify(R.id.downLoadIcon,
									notification);

						}
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context,
										Environment.getExternalStorageState(),
										Toast.LENGTH_SHORT).show();
							}
						});
						msg.what = MSG_FAILURE;
					}
				} catch (Exception e) {
					Log.e("AppFileDownUtils",
							"AppFileDownUtils catch Exception:", e);
					msg.what = MSG_FAILURE;
				} finally {
					// Runs on every path, so exactly one message is sent per download attempt.
					mHandler.sendMessage(msg);
				}
			}
		};
		downLoadThread.start();
	}

	public boolean downloadFile(String downloadUrl, File saveFilePath)
			throws Exception {
		boolean result = false;

		try {

			Log.v("downloadFile---------------downloadUrl---------------->",
					mDownloadUrl);
			URL url = new URL(downloadUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (null == conn) {
				Log.v("null == conn---------------downloadUrl---------------->",
						(null == conn) + "");
			} else {
				conn.setReadTimeout(10000);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.connect();
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					Log.v("HTTP_OK---------------downloadUrl---------------->",
							(conn.getResponseCode() == HttpURLConnection.HTTP_OK) + "");
					// Streams the body to the file. fileSize is -1 when the server gives no
					// length, and then no progress is shown.
					int downFileSize = 0;
					int fileSize = conn.getContentLength();
					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(saveFilePath);
					byte[] buffer = new byte[1024];
					int i, tempProgress = -1;
					while ((i = is.read(buffer)) != -1) {
						downFileSize += i;
						// Whole percent done. For example, 524288 of 2097152 bytes gives 25.
						int progress = (int) (downFileSize * 100.0 / fileSize);
						fos.write(buffer, 0, i);
						// Locks on the activity, since this method belongs to MainActivity.
						synchronized (this) {
							// Once the byte count reaches the declared length, the notification is
							// removed and the installer starts, before the streams are closed.
							if (downFileSize == fileSize) {
								mNotifManager.cancel(R.id.downLoadIcon);

								Instanll(saveFilePath, MainActivity.this);

							} else if (tempProgress != progress && fileSize > 0) {
								mContentView.setTextViewText(
										R.id.progressPercent, progress + "%");
								mContentView.setProgressBar(R.id.downLoadProgress,
										100, progress, false);
								mDownNotification.contentView = mContentView;

								mDownNotification.contentIntent = mDownPendingIntent;
								mNotifManager.notify(R.id.downLoadIcon,
										mDownNotification);

								tempProgress = progress;
							}
						}
					}
					fos.flush();
					fos.close();
					is.close();
					// 服务器未给出文件长度时，读完后再安装
					if (fileSize < 0) {
						mNotifManager.cancel(R.id.downLoadIcon);
						Instanll(saveFilePath, MainActivity.this);
					}
					result = true;
				}
			}
		} catch (Exception e) {
			Log.e("AppFileDownUtils", "downloadFile catch Exception:", e);
			// Wraps any error so that downFile's catch marks the download as failed.
			throw new Exception(e);
		}
		return result;
	}

	/**
	 * 
	 * 安装程序
	 */
	private void Instanll(File file, Context context) {
		// An archive that does not match is deleted and never reaches the installer.
		if (!matchesInstalledPackage(file, context)) {
			Log.e("AppFileDownUtils", "package name or signature does not match");
			file.delete();
			return;
		}
		// NEW_TASK is set because the context given may not be an activity.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 校验安装包与当前应用包名及签名一致
	 */
	private boolean matchesInstalledPackage(File apk, Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Rejects an archive that cannot be read or has no signatures, a missing installed
			// signature list, or a different package name.
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| installed.signatures == null
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			// Compares the signatures as sets, so order and duplicates make no difference; both
			// sides must hold exactly the same signatures.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays
							.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	/**
	 * 初始化计时器
	 */
	private Boolean isExit = false;
	/**
	 * Schedules the task that resets isExit; a new task is made on each first press because a
	 * TimerTask can be scheduled only once.
	 */
	Timer tExit = new Timer();
	/**
	 * Created on the main thread along with the activity; it overrides dispatchMessage, so any
	 * message, whatever its what, runs loadOrderCar there.
	 */
	Handler handler=new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			loadOrderCar();
		}
	};
}
