/*
 * Shows one dish, passed in the intent's "data" extra along with the restaurant's minimum order
 * price, opening hours, phone and service range, and lets the user add it to a per-user cart kept
 * in a local database through OrderCarDao. initDate fills the text fields and the picture paths
 * before onCreate builds the four-page image pager from those paths, so it has to run first.
 * Adding needs a login and open hours; a cart holding another restaurant's dishes must first be
 * cleared through a dialog, then plus bumps or inserts the cart row and opens the order screen.
 * The cart button totals the cart and opens the order screen only once the minimum price is
 * reached.
 */
package com.peltenor.beatsend;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.ab.bitmap.AbImageDownloader;
import com.ab.view.ioc.AbIocView;
import com.jalnotra.R;
import com.peltenor.api.UrlContent;
import com.peltenor.bean.DishTypeBean;
import com.peltenor.db.OrderCarBean;
import com.peltenor.db.dao.OrderCarDao;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.tool.MyToast;
import com.peltenor.util.CustomDialogNormal;
import com.peltenor.util.InitSendData;
import com.peltenor.util.UtilSharedPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜品介绍页面
 * */
public class FoodDetailActivity extends AbActivity implements View.OnClickListener {

	@AbIocView(id = R.id.titletextview)
	private TextView titletextview;

	@AbIocView(id = R.id.backbtn)
	private ImageView backbtn;

	@AbIocView(id = R.id.dishImage)
	private ImageView dishImage;

	@AbIocView(id = R.id.address)
	private TextView address;

	@AbIocView(id = R.id.introduce)
	private TextView introduce;

	@AbIocView(id = R.id.tel)
	private TextView tel;

	@AbIocView(id = R.id.ratingBar)
	private RatingBar star;

	@AbIocView(id = R.id.saleNum)
	private TextView saleNum;

	@AbIocView(id = R.id.range)
	private TextView range;

	@AbIocView(id = R.id.collect)
	private Button collect;

	@AbIocView(id = R.id.rightbtn)
	private Button rightbtn;

	@AbIocView(id = R.id.vp_picurls)
	private ViewPager vp_picurls;

	/**
	 * Pager pages, one per entry in views; MyAdapter serves them by position.
	 */
	private ArrayList<View> list;
	private View[] views = new View[4];
	/**
	 * Image paths copied from the dish in initDate; pager page i shows the image at API_IMAGEURL
	 * plus Picture[i].
	 */
	private String[] Picture = new String[5];
	/**
	 * Page indicator dots, one per pager page; MyListener highlights the one whose index matches
	 * the selected page.
	 */
	private Button[] btns = new Button[4];
	private ImageView[] imgs = new ImageView[4];
	/**
	 * True between a drag (ACTION_MOVE) on the pager and the finger lifting (ACTION_UP).
	 */
	boolean mOnTouch = false;
	private LayoutInflater inflater;

	/**
	 * Assigned in initDate; listeners and dialogs use it, so initDate must run before any of them
	 * can fire.
	 */
	private Context context;
	private DishTypeBean bean;
	private AbImageDownloader mAbImageDownloader = null;
	private String userid;
	private OrderCarDao orderCarDao = null;
	/**
	 * Restaurant's minimum order price, copied into each new cart row so the cart total can later
	 * be checked against it.
	 */
	private double downPrice = 0;
	private String worktime_q, worktime_z; // 餐馆营业时间
	private String telString, rangeString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.introductice_dish);
		// 键盘
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setVisibility(View.GONE);
		titletextview.setText("菜品详情");
		// 返回按钮
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LoginAnimation.close(context);
			}
		});
		address.setOnClickListener(this);
		mAbImageDownloader = new AbImageDownloader(FoodDetailActivity.this);
		// One downloader, configured here, serves both the main dish image and the four pager
		// pages.
		mAbImageDownloader.setWidth(150);
		mAbImageDownloader.setHeight(150);
		mAbImageDownloader.setErrorImage(R.drawable.load_fail);
		mAbImageDownloader.setNoImage(R.drawable.img_default);
		orderCarDao = new OrderCarDao(FoodDetailActivity.this);
		// Must precede the pager loop below, which builds image URLs from the Picture paths this
		// fills, and any listener that uses context.
		initDate();

		// 进入餐车
		rightbtn.setText("进入餐车");
		rightbtn.setVisibility(View.VISIBLE);
		rightbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Read again on each tap so a login made after this screen opened is picked up.
				userid = UtilSharedPreference.getStringValue(context, "userId");
				orderCarDao.startWritableDatabase(false);
				List<OrderCarBean> list = orderCarDao.queryList(
						" _userid = ?", new String[] { userid });
				orderCarDao.closeDatabase(false);
				// Sums count times unit price over the user's rows; for example rows 2 × 12.5 and
				// 1 × 8 give 33.0.
				double AllMoney = 0;
				for (int i = 0; i < list.size(); i++) {
					AllMoney += list.get(i).getCount() * list.get(i).getPrice();
				}
				// An empty cart, or a total below the minimum order price the cart's rows carry
				// (the last row's, as on the cart screen), is rejected.
				if (AllMoney == 0 || AllMoney < list.get(list.size() - 1).getDownprice()) {
					new MyToast(FoodDetailActivity.this, "餐车中的餐品总价未达到起送价，请继续点餐");
				} else {
					new LoginAnimation().screenAnimation(
							FoodDetailActivity.this, OrderDetailActivity.class,
							null);
				}
			}
		});

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		inflater = LayoutInflater.from(FoodDetailActivity.this);
		list = new ArrayList<View>();
		// Builds the four pages from the viewpagers layout; setId(i) tags each image with its page
		// index, and its download starts right away.
		for (int i = 0; i < views.length; i++) {
			views[i] = inflater.inflate(R.layout.viewpagers, null);
			imgs[i] = (ImageView) views[i].findViewById(R.id.banner_01);
			imgs[i].setBackgroundResource(R.color.gray1);
			imgs[i].setId(i);
			list.add(views[i]);

			Log.v("图片服务器中的路经--------》", UrlContent.API_IMAGEURL + Picture[i]);
			mAbImageDownloader.display(imgs[i], UrlContent.API_IMAGEURL
					+ Picture[i]);
		}
		// Dots in page order; onPageSelected indexes this array by page position, so it must stay
		// the same length as views.
		btns[0] = (Button) this.findViewById(R.id.t1);
		btns[1] = (Button) this.findViewById(R.id.t2);
		btns[2] = (Button) this.findViewById(R.id.t3);
		btns[3] = (Button) this.findViewById(R.id.t4);

		vp_picurls.setAdapter(new MyAdapter());
		vp_picurls.setOnPageChangeListener(new MyListener());

		// Returning false leaves every event to the pager, so swiping still works; the listener
		// only records drag state.
		vp_picurls.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int action = event.getAction();
				if (action == MotionEvent.ACTION_MOVE) {
					mOnTouch = true;

				} else if (action == MotionEvent.ACTION_UP) {
					mOnTouch = false;
				}
				return false;
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);// 推送
		// collect shares this activity's onClick with address; the switch on view id tells them
		// apart.
		collect.setOnClickListener(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	// 初始化页面数据
	private void initDate() {
		context = FoodDetailActivity.this;
		userid = UtilSharedPreference.getStringValue(context, "userId");
		Bundle bundle = getIntent().getExtras();
		// A missing "downPrice" extra reads as 0.0, Bundle.getDouble's default.
		downPrice = bundle.getDouble("downPrice");
		worktime_q = bundle.getString("worktime_q");
		worktime_z = bundle.getString("worktime_z");
		telString = bundle.getString("tel");
		rangeString = bundle.getString("range");

		// When "data" is absent, the fields keep their layout text and the collect button stops
		// after the login and hours checks.
		bean = (DishTypeBean) bundle.get("data");
		Log.v("rangeString  getServicezone-------------> ",
				rangeString + "/" + (bean != null ? bean.getServicezone() : null));
		if (bean != null) {
			// 图片
			Picture[0] = bean.getDishpicurl();
			Picture[1] = bean.getDishpicurl1();
			Picture[2] = bean.getDishpicurl2();
			Picture[3] = bean.getDishpicurl3();
			Picture[4] = bean.getDishpicurl4();
			// 餐品名
			titletextview.setText("" + bean.getDishname());
			// 餐品图片
			mAbImageDownloader.display(dishImage, UrlContent.API_IMAGEURL
					+ bean.getDishpicurl());
			// 介绍
			if (bean.getDishintroduction() != null) {

				// The dish's own introduction is preferred over the general one; with neither, the
				// field is cleared.
				introduce.setText(bean.getDishintroduction() + "");

			} else if (bean.getIntroduction() != null) {

				introduce.setText(bean.getIntroduction() + "");

			} else {
				introduce.setText("");
			}

			// 电话
			if (bean.getTel() == null) {
				// Phone fallback order is the dish's own number, then the "tel" extra, then the
				// text "0"; whatever lands in this view is what a tap on it offers to dial.
				if (telString != null) {
					address.setText("" + telString);
				} else {
					address.setText("0");
				}

			} else {
				address.setText("" + bean.getTel());
			}

			// 价格
			if (bean.getPrice() != null) {

				// For example a price of "18" shows as ￥18.
				tel.setText("￥" + bean.getPrice());

			} else {
				tel.setText("");
			}

			// 服务范围
			try {
				if (rangeString != null) {

					range.setText("" + rangeString);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 星级
			try {
				star.setRating(Float.parseFloat(bean.getDish_csi()));
			} catch (Exception e) {
				star.setRating(5);
			}

			star.setIsIndicator(true); // 是否可以活动表示星数 false可以改变

			// 销量 评论 特点
			if (bean.getDishremark() != null) {

				// The dish's own remark is preferred over the general one; with neither, the field
				// is cleared.
				saleNum.setText(bean.getDishremark() + "");

			} else if (bean.getRemark() != null) {

				saleNum.setText(bean.getRemark() + "");

			} else {
				saleNum.setText("");
			}

		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.address:

			dialogCancle(address.getText().toString());

			break;

		case R.id.collect:
			// 加餐
			if (!UtilSharedPreference.getBooleanValue(context, "isLogion")) {
				// Without a login the user is sent to the login screen and nothing is added.
				new LoginAnimation().screenAnimation(context,
						LogingInfoActivity.class, null);
			} else {
				if (!InitSendData.IsYYTime(worktime_z, worktime_q)) {
					showToast("不在营业时间");
				} else if (bean != null) {
					userid = UtilSharedPreference
							.getStringValue(context, "userId");
					orderCarDao.startReadableDatabase(false);
					// This dish's rows for the user; plus increments the first one when any exist.
					List<OrderCarBean> list = orderCarDao
							.queryList(
									"_dishid = ? and _userid = ?",
									new String[] { bean.getDishid(), userid });
					orderCarDao.closeDatabase(false);

					orderCarDao.startReadableDatabase(false);

					// Any row of this user from a different restaurant means the cart must be
					// cleared before this dish can be added.
					List<OrderCarBean> listExists = orderCarDao.queryList(
							" _diningid <> ? and _userid = ?",
							new String[] { bean.getDiningid(), userid });
					orderCarDao.closeDatabase(false);

					// The first query's list is handed on unchanged; clearing the cart deletes
					// its row, so the dialog adds the dish as a new row.
					if (listExists != null && listExists.size() > 0) {
						IsCleanDialog(list);
					} else {
						plus(list,bean);

					}
				}

			}
			break;

		default:
			break;
		}

	}

	// dialog 询问是否清空餐车
	public void IsCleanDialog(final List<OrderCarBean> list) {

		// The "是" (yes) button, wired as the negative button, deletes every cart row of this user
		// and then adds the dish; "否" (no) only dismisses.
		Dialog dialog = new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage("你的餐车里有别的餐馆的菜品,需要清空之后才能够点餐")
				.setNegativeButton("是",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								orderCarDao.startWritableDatabase(false);
								orderCarDao.deleteByUser(userid);
								orderCarDao.closeDatabase(false);

								// Null makes plus insert a fresh row with count 1, which fits
								// because the user's rows were just deleted.
								plus(null,bean);

							}
						})
				.setPositiveButton("否",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();
		dialog.show();
	}
	
	/**
	 * Adds one unit of the dish. A non-empty list has its first row's count incremented and
	 * updated; otherwise a new row is inserted with count 1, the dish and restaurant ids, and this
	 * screen's minimum price and hours. Either way it toasts and opens the order screen.
	 */
	public void plus(List<OrderCarBean> list,DishTypeBean dishBean) {
		orderCarDao.startWritableDatabase(false);
		if (list != null && list.size() > 0) {
			OrderCarBean bean = list.get(0);
			int count = bean.getCount();
			bean.setCount(++count);
			orderCarDao.update(bean);

		} else {

			OrderCarBean bean = new OrderCarBean();
			bean.setAllcount(0);
			bean.setCount(1);
			bean.setDishno(dishBean.getDishno());
			bean.setDiningid(dishBean.getDiningid());
			bean.setDishid(dishBean.getDishid());
			bean.setDishname(dishBean.getDishname());
			bean.setDownprice(downPrice);
			bean.setWorktime_q(worktime_q);
			bean.setWorktime_z(worktime_z);
			try {
				// A null or non-numeric price is stored as 10; "18.5" is stored as 18.5.
				bean.setPrice(Double.parseDouble(dishBean.getPrice()));
			} catch (Exception e) {
				bean.setPrice(10);
			}

			bean.setUserid(userid);
			orderCarDao.insert(bean);
		}
		orderCarDao.closeDatabase(false);

		new MyToast(FoodDetailActivity.this, "菜品添加成功");

		new LoginAnimation().screenAnimation(FoodDetailActivity.this,
				OrderDetailActivity.class, null);
	}

	/**
	 * Asks before calling the given number; confirming starts an ACTION_CALL intent, which places
	 * the call directly and needs the CALL_PHONE permission.
	 */
	public void dialogCancle(final String tel) {
		CustomDialogNormal.Builder dNormal = new CustomDialogNormal.Builder(
				context);
		dNormal.setTitle("温馨提示！");
		dNormal.setMessage("确认拨打:" + tel);
		dNormal.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The number is appended to "tel:" as shown on screen, so "0" from the
						// phone fallback would call 0.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + tel));
						context.startActivity(intent);
						dialog.dismiss();
					}
				});

		dNormal.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dNormal.create().show();
	}

	/**
	 * ViewPager适配器
	 * 
	 */
	class MyAdapter extends PagerAdapter {

		/**
		 * Page count follows list, which onCreate fills with four pages.
		 */
		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * Each page's key object is its view itself, as instantiateItem returns it.
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * Only detaches the view from the pager; it stays in list so instantiateItem can add it
		 * back later.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(list.get(position));
		}

		@Override
		public void finishUpdate(ViewGroup container) {

			super.finishUpdate(container);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return super.getPageTitle(position);
		}

		/**
		 * Attaches the prebuilt view for that position and returns it as the page key.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(list.get(position));
			return list.get(position);
		}
	}

	/**
	 * ViewPager监听类
	 * 
	 */
	class MyListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {

			// For example selecting page 2 focuses btns[2] and resets the other three to the
			// normal dot.
			for (int i = 0; i < btns.length; i++) {
				if (i == position) {
					btns[i].setBackgroundResource(R.drawable.dot_focused);
				} else {
					btns[i].setBackgroundResource(R.drawable.dot_normal);
				}
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Closes the same way as the back button, then still passes the event to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键
			LoginAnimation.close(context);
		}
		return super.onKeyDown(keyCode, event);
	}
}
