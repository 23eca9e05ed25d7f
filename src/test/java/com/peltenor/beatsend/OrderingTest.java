/*
 * Walks the ordering flow against the StandInServer: the nearby restaurant list with its sorting,
 * greying, swipe-to-favourite and map, then a restaurant's menu and the shared cart, a dish's
 * detail, and the cart screen through to a sent order. It ends with today's orders on the bottom
 * bar and in their fragment. Cart lines are written to and read from the local OrderCarDao
 * database by user id. Orders and favourites are checked by posting straight to the server. Clock
 * and position are static, set per test and reset around every test by defaults.
 */
package com.peltenor.beatsend;

import static com.peltenor.TestSupport.newUser;
import static com.peltenor.TestSupport.noMessage;
import static com.peltenor.TestSupport.offline;
import static com.peltenor.TestSupport.opened;
import static com.peltenor.TestSupport.post;
import static com.peltenor.TestSupport.pullText;
import static com.peltenor.TestSupport.touch;
import static com.peltenor.TestSupport.toast;
import static com.peltenor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.view.pullview.AbPullListView;
import com.baidu.mapapi.SDKInitializer;
import com.jalnotra.R;
import com.peltenor.StandInServer;
import com.peltenor.adapter.NearByRestaurantAdapter;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.application.MyApplication;
import com.peltenor.baiduMap.BaiduMapLocation;
import com.peltenor.bean.DetailInfoBean;
import com.peltenor.bean.NearByRestaurantBean;
import com.peltenor.bean.OrderListBean;
import com.peltenor.db.OrderCarBean;
import com.peltenor.db.dao.OrderCarDao;
import com.peltenor.fragement.TodayOrderFragment;
import com.peltenor.util.InternetConnection;
import com.peltenor.util.OrderRulesTest;
import com.peltenor.util.ParseXmlUtil;
import com.peltenor.util.XmlCreat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Nearby restaurants, menu and cart, dish detail, cart and order, today's orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderingTest {

	/**
	 * The Robolectric application context, used for the cart database.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Set by nearby() and by tests that build their own main screen; menu() reads the activity
	 * that main started from it.
	 */
	private MainActivity main;

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	@Before
	@After
	public void defaults() {
		new OrderRulesTest().restoreZone();
		MyApplication.latitude = 31.150617;
		MyApplication.longitude = 121.744365;
	}

	private static String text(Activity a, int id) {
		shadowOf(Looper.getMainLooper()).idle(); // pending broadcasts, clicks and layout
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A cart line as a menu's + leaves it. */
	private void inCart(String userId, String diningId, double downprice, String dishId, String name, double price, int count) {
		// The line spans 00:00 to 23:59, so the whole day counts as opening hours whatever clock a
		// test has set.
		OrderCarBean line = new OrderCarBean();
		line.setUserid(userId);
		line.setDiningid(diningId);
		line.setDownprice(downprice);
		line.setDishid(dishId);
		line.setDishname(name);
		line.setPrice(price);
		line.setCount(count);
		line.setWorktime_q("00:00");
		line.setWorktime_z("23:59");
		// Every open of the DAO is paired with a close, both with the argument false.
		OrderCarDao dao = new OrderCarDao(app);
		dao.startWritableDatabase(false);
		dao.insert(line);
		dao.closeDatabase(false);
	}

	private List<OrderCarBean> cart(String userId) {
		OrderCarDao dao = new OrderCarDao(app);
		dao.startReadableDatabase(false);
		// Filters by _userid, so each user's lines are kept apart. The order test relies on this:
		// user 99's line survives the sending of another user's cart.
		List<OrderCarBean> lines = dao.queryList(" _userid = ?", new String[] { userId });
		dao.closeDatabase(false);
		return lines;
	}

	private String lines(String userId) {
		// Renders the cart as name×count in database order, for example [米饭×1, 红烧肉×1].
		return cart(userId).stream().map(l -> l.getDishname() + "×" + l.getCount()).collect(Collectors.toList()).toString();
	}

	/** The main screen, then HomeFragment's 选择美味: the nearby list with its first page. */
	private AbPullListView nearby() {
		// Tapping selectFood swaps the content fragment. Idling the looper commits that swap
		// before the list is looked up in content_frame.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.selectFood).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AbPullListView list = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView()
				.findViewById(R.id.mListView);
		waitFor(() -> list.getAdapter().getCount() == 7); // the header row, 5 restaurants, the footer row
		return list;
	}

	private static List<String> column(ListView list, Function<NearByRestaurantBean, String> value) {
		List<String> values = new ArrayList<String>();
		// Skips position 0 (the header row) and the last position (the footer row). With 7 rows, i
		// runs from 1 to 5, one per restaurant.
		for (int i = 1; i < list.getCount() - 1; i++) {
			values.add(value.apply((NearByRestaurantBean) list.getItemAtPosition(i)));
		}
		return values;
	}

	private static boolean sorted(ListView list, Function<NearByRestaurantBean, String> value, int direction) {
		List<Double> values = column(list, value).stream().map(Double::valueOf).collect(Collectors.toList());
		// Parses each value as a Double and checks that a copy sorted with direction × compare
		// equals the list as shown. Direction 1 means ascending and -1 means descending. For
		// example, 0.3, 1.2, 4.0 pass with 1 and fail with -1.
		return values.stream().sorted((a, b) -> direction * Double.compare(a, b)).collect(Collectors.toList()).equals(values);
	}

	/** A restaurant row's tap: its menu, started from the intent, once the dishes are in. */
	private RestuantCookDetail menu(ListView list, int position) {
		// Positions count the header row, so 1 is the first restaurant. RestuantCookDetail is
		// built from the intent the tap started on main, and the dishes are counted as loaded once
		// the pager has pages.
		list.performItemClick(null, position, 0);
		RestuantCookDetail menu = Robolectric.buildActivity(RestuantCookDetail.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		ViewPager pager = menu.findViewById(R.id.pager);
		waitFor(() -> pager.getAdapter().getCount() > 0);
		return menu;
	}

	/** The list row on screen that shows this name. */
	private static View row(View root, String name) {
		shadowOf(Looper.getMainLooper()).idle();
		return find(root, name);
	}

	private static View find(View view, String name) {
		// Depth-first search. On the first TextView with this exact text, it climbs parents until
		// the next one is a ListView and returns that row, so buttons inside the row can be found.
		// It returns null when no view matches.
		if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
			while (!(view.getParent() instanceof ListView)) {
				view = (View) view.getParent();
			}
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void click(Activity a, String name, int button) {
		// Searches the whole activity content, so the named row must be on screen; button is an id
		// inside that row.
		row(a.findViewById(android.R.id.content), name).findViewById(button).performClick();
	}

	@Test
	public void nearbyRestaurantsByDistanceSortedGreyedWhenClosedOpenedFavouredAndMapped() {
		OrderRulesTest.localTime(22, 30); // 川沙面馆 closed at 21:00, 浦东烧腊 at 22:00
		MyApplication.latitude = 31.1354; // at 江南点心铺
		MyApplication.longitude = 121.7302;
		AbPullListView list = nearby();
		// Ordered by distance from the position set above, so 江南点心铺, at that point, comes first.
		assertEquals(List.of("江南点心铺", "川沙面馆", "拍乐送小厨", "浦东烧腊", "夜宵烧烤"), column(list, NearByRestaurantBean::getDiningname));
		assertTrue(sorted(list, NearByRestaurantBean::getDistance, 1));
		// xl sorts by month sales descending, pf by rating descending, and jl by distance
		// ascending again. Each reorder is polled with waitFor.
		main.findViewById(R.id.xl).performClick();
		waitFor(() -> sorted(list, NearByRestaurantBean::getMonthsales, -1));
		main.findViewById(R.id.pf).performClick();
		waitFor(() -> sorted(list, NearByRestaurantBean::getDining_csi, -1));
		main.findViewById(R.id.jl).performClick();
		waitFor(() -> sorted(list, NearByRestaurantBean::getDistance, 1));

		// closed ones grey, on rows that are recycled from one restaurant to the next
		NearByRestaurantAdapter adapter = (NearByRestaurantAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> shown = new ArrayList<String>();
		View row = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			// The previous row is passed back as the convert view. This checks that a recycled row
			// loses its grey when an open restaurant follows a closed one. A row scores 4 when all
			// four fields are grey and 0 when none is.
			row = adapter.getView(i, row, list);
			int grey = 0;
			for (int id : new int[] { R.id.DinnerName, R.id.sendPrice, R.id.sales, R.id.distance }) {
				grey += ((TextView) row.findViewById(id)).getCurrentTextColor() == Color.GRAY ? 1 : 0;
			}
			shown.add(((TextView) row.findViewById(R.id.DinnerName)).getText() + " " + grey);
		}
		assertEquals(List.of("江南点心铺 0", "川沙面馆 4", "拍乐送小厨 0", "浦东烧腊 4", "夜宵烧烤 0"), shown);
		// the service zone in km to one decimal; a missing one shows 0.0
		NearByRestaurantBean zoned = (NearByRestaurantBean) adapter.getItem(0);
		// The zone in metres is divided into kilometres with one decimal: "2500" shows 2.5, and a
		// null zone shows 0.0.
		zoned.setServicezone("2500");
		assertEquals("￥0 / 2.5公里", ((TextView) adapter.getView(0, null, list).findViewById(R.id.sendPrice)).getText().toString());
		zoned.setServicezone(null);
		assertEquals("￥0 / 0.0公里", ((TextView) adapter.getView(0, null, list).findViewById(R.id.sendPrice)).getText().toString());

		// Position 3 is the third restaurant, 拍乐送小厨. Its id, name, minimum, hours, range, phone
		// and a JumpKey of 3 are passed in the extras.
		list.performItemClick(null, 3, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(RestuantCookDetail.class.getName(), open.getComponent().getClassName());
		Bundle extras = open.getExtras();
		assertEquals("1 拍乐送小厨 20 00:00 23:59 3000 021-58880001 3", String.join(" ", extras.getString("id"), extras.getString("name"),
				extras.getString("downprice"), extras.getString("worktime_q"), extras.getString("worktime_z"),
				extras.getString("range"), extras.getString("tel"), "" + extras.getInt("JumpKey")));

		// a full swipe on 江南点心铺 only slides the row out; a tap brings it back
		View first = list.getChildAt(1 - list.getFirstVisiblePosition());
		float y = first.getTop() + first.getHeight() / 2f, width = first.getWidth();
		touch(list, MotionEvent.ACTION_DOWN, width - 10, y);
		touch(list, MotionEvent.ACTION_MOVE, 0, y);
		touch(list, MotionEvent.ACTION_UP, 0, y);
		touch(list, MotionEvent.ACTION_DOWN, width - 10, y);
		touch(list, MotionEvent.ACTION_UP, width - 10, y);
		assertEquals(0, first.getTranslationX(), 0);
		// a half swipe shows 收藏; logged out it asks for the login first
		touch(list, MotionEvent.ACTION_DOWN, width - 10, y);
		touch(list, MotionEvent.ACTION_MOVE, width / 2 - 10, y);
		touch(list, MotionEvent.ACTION_UP, width / 2 - 10, y);
		// After a half swipe, a tap at three quarters of the width falls on the revealed 收藏
		// button.
		touch(list, MotionEvent.ACTION_DOWN, width * 3 / 4, y);
		touch(list, MotionEvent.ACTION_UP, width * 3 / 4, y);
		assertEquals(LogingInfoActivity.class.getName(), opened(main));
		String userId = newUser("13700090007");
		touch(list, MotionEvent.ACTION_DOWN, width * 3 / 4, y);
		touch(list, MotionEvent.ACTION_UP, width * 3 / 4, y);
		waitFor(toast("收藏成功"));
		// The favourite is confirmed on the server, through the favourites list of the new user.
		assertTrue(post(BuniessIdConfing.FAVORITESINFO_SID, "userid", userId, "currentPage", "1", "pageSize", "10")
				.contains("<DININGNAME>江南点心铺</DININGNAME>"));
		noMessage(() -> { // a failure without a message
			touch(list, MotionEvent.ACTION_DOWN, width - 10, y);
			touch(list, MotionEvent.ACTION_MOVE, width / 2 - 10, y);
			touch(list, MotionEvent.ACTION_UP, width / 2 - 10, y);
			touch(list, MotionEvent.ACTION_DOWN, width * 3 / 4, y);
			touch(list, MotionEvent.ACTION_UP, width * 3 / 4, y);
			waitFor(toast("收藏失败"));
		});

		((View) list.getParent()).findViewById(R.id.positioning).performClick();
		Intent map = shadowOf(main).getNextStartedActivity();
		assertEquals(BaiduMapLocation.class.getName(), map.getComponent().getClassName());
		// The positioning button opens the map with skipNum 2 and passes the 5 listed restaurants
		// as baidu_list.
		assertEquals(2, map.getIntExtra("skipNum", 0));
		assertEquals(5, ((List<?>) map.getExtras().get("baidu_list")).size());
	}

	private static String bar(Activity menu) {
		// The bottom bar read as one string: dish count, total, and the button label.
		return text(menu, R.id.tv_rightNum) + " " + text(menu, R.id.foodOrderNum) + " " + text(menu, R.id.enterShoppingBt);
	}

	@Test
	public void menuTabsPerDishTypeAndTheCartWithItsChecks() {
		OrderRulesTest.localTime(22, 30); // 川沙面馆 has closed
		// Without the position override of the first test, the defaults give this order, so 2 is
		// 川沙面馆 and 1 is 拍乐送小厨.
		AbPullListView list = nearby(); // 拍乐送小厨, 川沙面馆, 浦东烧腊, 江南点心铺, 夜宵烧烤
		RestuantCookDetail closed = menu(list, 2);
		click(closed, "牛肉拉面", R.id.plus);
		// A tap on + while logged out opens the login first; after logging in, the same tap on a
		// closed restaurant shows a toast instead.
		assertEquals(LogingInfoActivity.class.getName(), opened(closed));
		String userId = newUser("13700090009");
		click(closed, "牛肉拉面", R.id.plus);
		assertEquals("不在营业时间", ShadowToast.getTextOfLatestToast());

		RestuantCookDetail menu = menu(list, 1);
		ViewPager pager = menu.findViewById(R.id.pager);
		assertEquals("招牌菜 主食 饮品", pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(1) + " "
				+ pager.getAdapter().getPageTitle(2));
		click(menu, "米饭", R.id.plus);
		// One 米饭 at 2.0 leaves 20 − 2 = 18.0 short of 拍乐送小厨's minimum of 20. After two 米饭 and one
		// 红烧肉 the total is 2 + 2 + 28 = 32, so the bar offers 去结算. Removing one 米饭 then gives
		// 30.0.
		assertEquals("1 ￥2.0 还差:￥18.0", bar(menu));
		click(menu, "米饭", R.id.plus);
		click(menu, "红烧肉", R.id.plus);
		assertEquals("3 ￥32.0 去结算", bar(menu));
		click(menu, "米饭", R.id.less);
		assertEquals("1", ((TextView) row(pager, "米饭").findViewById(R.id.EditorderNum)).getText().toString());
		assertEquals("2 ￥30.0 去结算", bar(menu));
		menu.findViewById(R.id.enterShopping).performClick();
		assertEquals(OrderDetailActivity.class.getName(), opened(menu));

		// one restaurant at a time: 否 keeps the cart, 是 empties it for the new dish
		RestuantCookDetail other = menu(list, 4);
		// Position 4 is 江南点心铺, so the cart already holds another restaurant's dishes. The positive
		// button is 否: the first pass keeps the cart. The negative button is 是: the second pass
		// empties the cart for 生煎包.
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			click(other, "生煎包", R.id.plus);
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("你的餐车里有别的餐馆的菜品,需要清空之后才能够点餐", shadowOf(prompt).getMessage().toString());
			prompt.getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(button == DialogInterface.BUTTON_POSITIVE ? "[米饭×1, 红烧肉×1]" : "[生煎包×1]", lines(userId));
		}
		// 12.0 passes because this restaurant's lines carry a minimum of 0.
		assertEquals("1 ￥12.0 去结算", bar(other));
	}

	@Test
	public void dishDetailShowsTheDishAddsItToTheCartGoesToTheCartAndCalls() {
		OrderRulesTest.localTime(12, 0);
		RestuantCookDetail menu = menu(nearby(), 1);
		View dish = row(menu.findViewById(R.id.pager), "红烧肉");
		ListView dishes = (ListView) dish.getParent();
		// The dish row is clicked at its own position in its ListView, and FoodDetailActivity is
		// built from the intent this starts.
		dishes.performItemClick(dish, dishes.getPositionForView(dish), 0);
		FoodDetailActivity a = Robolectric.buildActivity(FoodDetailActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		assertEquals("红烧肉 ￥28 五花肉慢火红烧，肥而不腻。 招牌 3000 021-58880001", text(a, R.id.titletextview) + " " + text(a, R.id.tel) + " "
				+ text(a, R.id.introduce) + " " + text(a, R.id.saleNum) + " " + text(a, R.id.range) + " " + text(a, R.id.address));
		assertEquals(4, ((ViewPager) a.findViewById(R.id.vp_picurls)).getAdapter().getCount());
		for (ImageView picture : new ImageView[] { a.findViewById(R.id.dishImage), a.findViewById(R.id.vp_picurls).findViewById(1) }) {
			waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 96); // the server's pictures
		}

		a.findViewById(R.id.collect).performClick();
		assertEquals(LogingInfoActivity.class.getName(), opened(a));
		String userId = newUser("13700090011");
		a.findViewById(R.id.rightbtn).performClick(); // 进入餐车
		assertEquals("餐车中的餐品总价未达到起送价，请继续点餐", ShadowToast.getTextOfLatestToast());
		// After this line alone, the cart screen isn't opened. Once the 生煎包 line is added, it is.
		inCart(userId, "1", 20, "3", "米饭", 2, 1); // 2, below 拍乐送小厨's minimum of 20
		a.findViewById(R.id.rightbtn).performClick();
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		inCart(userId, "4", 0, "13", "生煎包", 12, 1);
		a.findViewById(R.id.rightbtn).performClick();
		assertEquals(OrderDetailActivity.class.getName(), opened(a));
		a.findViewById(R.id.collect).performClick();
		// The cart mixes restaurants, so 加餐 prompts. Choosing 是 empties the cart and adds 红烧肉 with
		// its restaurant's minimum of 20.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 是: empty the cart
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("菜品添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(OrderDetailActivity.class.getName(), opened(a));
		assertEquals("[红烧肉×1]", lines(userId));
		assertEquals(20, cart(userId).get(0).getDownprice(), 0); // this restaurant's minimum

		a.findViewById(R.id.address).performClick();
		// Tapping the address opens a dialog. Its positive button starts an ACTION_CALL to the
		// restaurant's phone.
		ShadowDialog.getLatestDialog().findViewById(R.id.normal_positive).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:021-58880001", call.getDataString());

		// opened without a dish, 加餐 has nothing to add
		FoodDetailActivity none = Robolectric.buildActivity(FoodDetailActivity.class, new Intent(app, FoodDetailActivity.class)
				.putExtra("worktime_q", "00:00").putExtra("worktime_z", "23:59")).setup().get();
		none.findViewById(R.id.collect).performClick();
		assertEquals("[红烧肉×1]", lines(userId));
	}

	/** The cart's 选择地址 → ChooseAddressActivity, where pick does the choosing; its result comes back. */
	private static void chooseAddress(OrderDetailActivity cart, java.util.function.Consumer<ChooseAddressActivity> pick) {
		// Starts ChooseAddressActivity from the cart's choicemap button and lets pick act on it.
		// The chosen activity's result code and intent are then fed back into the cart, as the
		// system would on return.
		cart.findViewById(R.id.choicemap).performClick();
		Intent intent = shadowOf(cart).getNextStartedActivity();
		ChooseAddressActivity choose = Robolectric.buildActivity(ChooseAddressActivity.class, intent).setup().get();
		pick.accept(choose);
		shadowOf(cart).receiveResult(intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
	}

	@Test
	public void cartLinesAddressTimeAndPaymentThenTheOrderIsSent() {
		OrderRulesTest.localTime(12, 10);
		String userId = newUser("13700090012");
		OrderDetailActivity empty = Robolectric.buildActivity(OrderDetailActivity.class).setup().get();
		// An empty cart shows 0 dishes. Even with an address typed, sending is refused with the
		// empty-cart toast.
		assertEquals("0", text(empty, R.id.foodNumber)); // no line yet, so no delivery times either
		((EditText) empty.findViewById(R.id.sendPlace)).setText("浦东新区川沙路1号");
		empty.findViewById(R.id.copy_order).performClick();
		assertEquals("餐品数量为空,请添加!", ShadowToast.getTextOfLatestToast());
		inCart(userId, "1", 20, "3", "米饭", 2, 2);
		inCart(userId, "1", 20, "5", "酸梅汤", 6, 2);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Polls the main screen's cart count until it shows the 4 dishes of the two lines added
		// above.
		waitFor(() -> "4".equals(text(main, R.id.tv_rightNum)));
		main.findViewById(R.id.enterLinear).performClick();
		// The controller is kept, so the cart can later be paused and resumed to make it reload.
		ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		OrderDetailActivity cart = controller.get();
		// 2×2 + 6×2 = 16.0 from 4 dishes.
		assertEquals("4 总金额:16.0元", text(cart, R.id.foodNumber) + " " + text(cart, R.id.totalPrice));
		Spinner times = cart.findViewById(R.id.sendTime);
		List<String> slots = new ArrayList<String>();
		for (int i = 0; i < times.getCount(); i++) {
			slots.add(((TextView) times.getAdapter().getView(i, null, times).findViewById(R.id.text1)).getText().toString());
		}
		// At 12:10 the first fixed slot is 13:00-13:30, after the 尽快送出 option. The last slot is
		// 23:30-23:59.
		assertEquals("尽快送出 13:00-13:30 23:30-23:59", slots.get(0) + " " + slots.get(1) + " " + slots.get(slots.size() - 1));
		times.setSelection(1);
		((Spinner) cart.findViewById(R.id.payment)).setSelection(1); // 微信
		cart.findViewById(R.id.copy_order).performClick();
		// The time and payment are chosen, but sending is still refused until an address is set.
		assertEquals("请输入送餐地址", ShadowToast.getTextOfLatestToast());

		chooseAddress(cart, choose -> {
			((EditText) choose.findViewById(R.id.addressedittext)).setText("浦东新区川沙路1号");
			choose.findViewById(R.id.rightbtn).performClick(); // 确定
		});
		assertEquals("浦东新区川沙路1号", text(cart, R.id.sendPlace));
		chooseAddress(cart, choose -> { // picked on the map
			choose.findViewById(R.id.btnaddress).performClick();
			Intent intent = shadowOf(choose).getNextStartedActivity();
			// The map picker is opened with skipNum 3. A tap at (100, 100) makes it
			// reverse-geocode to the primed address, whose title and point come back through the
			// chooser.
			assertEquals(3, intent.getIntExtra("skipNum", 0));
			BaiduMapLocation map = Robolectric.buildActivity(BaiduMapLocation.class, intent).setup().get();
			Address picked = new Address(Locale.CHINA);
			picked.setAddressLine(0, "浦东新区川沙路8号");
			picked.setLatitude(31.16);
			picked.setLongitude(121.75);
			shadowOf(SDKInitializer.getGeocoder()).setFromLocation(Collections.singletonList(picked));
			touch(map.findViewById(R.id.bmapsView), MotionEvent.ACTION_DOWN, 100, 100);
			touch(map.findViewById(R.id.bmapsView), MotionEvent.ACTION_UP, 100, 100);
			waitFor(() -> "浦东新区川沙路8号".equals(text(map, R.id.titletextview)));
			map.findViewById(R.id.rightbtn).performClick();
			shadowOf(choose).receiveResult(intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
			choose.findViewById(R.id.rightbtn).performClick();
		});
		assertEquals("浦东新区川沙路8号", text(cart, R.id.sendPlace));

		cart.findViewById(R.id.copy_order).performClick();
		// 16.0 is below the minimum of 20. One more 酸梅汤 and one less 米饭 give 16 + 6 − 2 = 20.0,
		// which passes.
		assertEquals("总金额未达到起送价,请添加!", ShadowToast.getTextOfLatestToast());
		click(cart, "酸梅汤", R.id.plus);
		click(cart, "米饭", R.id.less);
		assertEquals("4 总金额:20.0元", text(cart, R.id.foodNumber) + " " + text(cart, R.id.totalPrice));
		// The line is added under user 99 to show that sending clears only the ordering user's
		// lines.
		inCart("99", "2", 0, "7", "凉面", 8, 1); // another user's cart on this phone
		cart.findViewById(R.id.copy_order).performClick();
		waitFor(toast("下单成功"));
		assertEquals(MainActivity.class.getName(), opened(cart));
		assertEquals("[]", lines(userId));
		assertEquals("[凉面×1]", lines("99"));
		// The sent order is read back from the server: first today's list, then the detail by
		// ORDERID.
		OrderListBean sent = ParseXmlUtil.TodayOrderInfo(post(BuniessIdConfing.TODAYORDER_SID, "userid", userId, "currentPage", "1",
				"pageSize", "10")).get(0);
		Map<String, List<DetailInfoBean>> detail = ParseXmlUtil.TodayOrderDetailInfo(post(BuniessIdConfing.TODAYORDERBYID_SID,
				"orderid", sent.getORDERID()));
		DetailInfoBean order = detail.get("orderInfo").get(0);
		// PAYTYPE 1 is the spinner index chosen above, and the slot is spinner entry 1.
		assertEquals("浦东新区川沙路8号 13:00-13:30 1 20", String.join(" ", order.getADDRESS(),
				order.getSENDBEGIN() + "-" + order.getSENDEND(), order.getPAYTYPE(), order.getAMT()));
		// The latitude from the map pick is stored with the user on the server.
		assertTrue(post(BuniessIdConfing.USERINFO_SID, "userid", userId).contains("<LATITUDE>31.16</LATITUDE>")); // the map's point
		assertEquals("[米饭×1, 酸梅汤×3]", detail.get("dishList").stream().map(l -> l.getDISHNAME() + "×" + l.getPIECE())
				.collect(Collectors.toList()).toString());

		// the address is kept among the last five
		chooseAddress(cart, choose -> choose.findViewById(R.id.addresstext1).performClick());
		assertEquals("浦东新区川沙路8号", text(cart, R.id.sendPlace));
		// back in the emptied cart, the order is refused
		controller.pause().resume();
		assertEquals("0", text(cart, R.id.foodNumber));
		cart.findViewById(R.id.copy_order).performClick();
		assertEquals("餐品数量为空,请添加!", ShadowToast.getTextOfLatestToast());
	}

	/** Orders of one 生煎包 from 江南点心铺, sent as the cart sends them. */
	private static void placeOrders(String userId, int count) {
		// Map.of is immutable, so it is copied into a HashMap. Each order is posted straight to
		// the server, bypassing the UI, and each reply must contain 下单成功.
		HashMap<String, String> order = new HashMap<String, String>(Map.of("userid", userId, "address", "浦东新区妙境路1号",
				"sendbegin", "12:00", "sendend", "14:00", "paytype", "0"));
		List<HashMap<String, String>> line = List.of(new HashMap<String, String>(Map.of("dishid", "13", "piece", "1", "diningid", "4")));
		for (int i = 0; i < count; i++) {
			assertTrue(new InternetConnection().HttpPost(XmlCreat.CreatOrderXml(order, line), BuniessIdConfing.ADDORDER_SID)
					.contains("下单成功"));
		}
	}

	@Test
	public void todaysOrdersOnTheBottomBarListedPagedAndOpened() {
		String userId = newUser("13700090013");
		placeOrders(userId, 11);
		inCart(userId, "4", 0, "13", "生煎包", 12, 2);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 11 orders of one 生煎包 at 12 each total 132, on the left of the bar. The 2 cart lines' 生煎包
		// at 12 total 24.0, on the right.
		waitFor(() -> "11".equals(text(main, R.id.tv_listnum)) && "2".equals(text(main, R.id.tv_rightNum)));
		assertEquals("总价:￥132 总价:￥24.0", text(main, R.id.tv_listtotal) + " " + text(main, R.id.tv_rightTotal));

		main.findViewById(R.id.left_linear).performClick();
		AbPullListView orders = main.findViewById(R.id.orderListView);
		// Pages hold 10 orders. The footer loads the 11th, and a refresh goes back to the first
		// page only.
		waitFor(() -> orders.getAdapter().getCount() == 12); // the header row, 10 orders, the footer row
		orders.getFooterView().performClick(); // more
		waitFor(() -> orders.getAdapter().getCount() == 13);
		orders.startRefuresh();
		waitFor(() -> orders.getAdapter().getCount() == 12);
		orders.performItemClick(null, 1, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(TodayOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Position 1 is the newest order; its status, restaurant and amount are passed to the
		// detail screen.
		assertEquals("审核中 江南点心铺 12", detail.getStringExtra("orderStatus") + " "
				+ ((OrderListBean) detail.getSerializableExtra("OrderListBean")).getDININGNAME() + " "
				+ ((OrderListBean) detail.getSerializableExtra("OrderListBean")).getAMT());

		main.findViewById(R.id.enterLinear).performClick();
		assertEquals(OrderDetailActivity.class.getName(), opened(main));
	}

	/** The today's-orders fragment on the main screen: an empty last page, then a refresh and a failed page. */
	@Test
	public void todaysOrdersFragmentEndsOnAnEmptyPageAndPagesAgainAfterARefreshOrAFailure() {
		String userId = newUser("13700090014");
		placeOrders(userId, 10);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TodayOrderFragment fragment = new TodayOrderFragment();
		// executePendingTransactions commits the add straight away, so the fragment's view exists
		// on the next line.
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		AbPullListView orders = fragment.getView().findViewById(R.id.orderListView);
		waitFor(() -> orders.getAdapter().getCount() == 12); // refreshed on the first resume: 10 orders
		// The second page comes back empty: a toast reports that there is no more, and the footer
		// resets to 加载更多.
		orders.getFooterView().performClick(); // page 2 is empty: the last page
		waitFor(() -> pullText(orders.getFooterView()).equals("加载更多"));
		assertEquals("没有更多了！", ShadowToast.getTextOfLatestToast());

		placeOrders(userId, 1); // an 11th order, on page 2 after a refresh
		orders.startRefuresh();
		// Waiting for the header to show 下拉刷新 again makes sure the refresh has finished before
		// paging.
		waitFor(() -> pullText(orders.getHeaderView()).equals("下拉刷新"));
		offline(() -> { // page 2, which fails
			orders.getFooterView().performClick();
			waitFor(toast("网络访问异常"));
		});
		// The failed request didn't advance the paging, so this load asks for page 2 again and
		// brings the 11th order.
		orders.getFooterView().performClick(); // page 2 once more
		waitFor(() -> orders.getAdapter().getCount() == 13);
	}
}
