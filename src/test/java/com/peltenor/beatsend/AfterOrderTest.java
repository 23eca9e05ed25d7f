/*
 * Follows what a customer does after ordering, each time starting from MainActivity. It covers a
 * today's order's detail under each status and the actions and screens it opens, the paged order
 * history, and the favourites list. Each test registers its own user under a distinct phone and
 * places orders with the same ADDORDER request the app sends, so tests share no orders. Operator
 * requests then move those orders between statuses. next follows started activities with their
 * real intents, dialog finds the open CustomDialogNormal, and serverStatus reads the server's own
 * record to confirm what a tap changed.
 */
package com.peltenor.beatsend;

import static com.peltenor.TestSupport.newUser;
import static com.peltenor.TestSupport.noMessage;
import static com.peltenor.TestSupport.offline;
import static com.peltenor.TestSupport.pullText;
import static com.peltenor.TestSupport.touch;
import static com.peltenor.TestSupport.text;
import static com.peltenor.TestSupport.toast;
import static com.peltenor.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ab.view.pullview.AbPullListView;
import com.jalnotra.R;
import com.peltenor.StandInServer;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.baiduMap.BaiduMapLocation;
import com.peltenor.bean.OrderListBean;
import com.peltenor.fragement.CollectRestaurantActivity;
import com.peltenor.util.CustomDialogNormal;
import com.peltenor.util.InternetConnection;
import com.peltenor.util.XmlCreat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** From the app's start: today's order detail, rating it, order history, favourites; own users and orders. */
@RunWith(RobolectricTestRunner.class)
public class AfterOrderTest {

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	/**
	 * Keys and values alternate; a repeated key keeps its last value.
	 */
	private static HashMap<String, String> map(String... kv) {
		HashMap<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	private static String value(String xml, String tag) {
		// Takes the first element with this name whose content holds no markup, so
		// value("<r><ORDERID>12</ORDERID></r>", "ORDERID") gives 12; if there is none the test
		// fails, printing the whole reply.
		Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
		assertTrue(xml, m.find());
		return m.group(1);
	}

	/**
	 * Unlike TestSupport.post it takes ready-made XML, needed for the nested order XML that
	 * CreatOrderXml builds.
	 */
	private static String post(String sid, String xml) {
		return new InternetConnection().HttpPost(xml, sid);
	}

	/** An order of restaurant 1 (two 红烧肉, one 米饭) due in the given minutes, as OrderDetailActivity sends it. */
	private static String order(String user, int minutes, String... statuses) throws Exception {
		// Times are HH:mm on the test machine's clock: at 10:58 with minutes 5, sendbegin is 10:58
		// and sendend 11:03; the L suffix keeps the product in long arithmetic.
		SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
		long now = System.currentTimeMillis();
		HashMap<String, String> head = map("userid", user, "address", "浦东新区川沙路9号", "username", "新顾客",
				"longitude", "121.744365", "latitude", "31.150617", "nextusername", "jack", "remark", "送餐", "ordertype", "1",
				"sendbegin", hm.format(now), "sendend", hm.format(now + minutes * 60000L), "quicklysend", "", "paytype", "1");
		List<HashMap<String, String>> lines = new ArrayList<HashMap<String, String>>();
		// Two pieces at 28.0 plus one at 2.0 make 58 in 3 pieces, the totals the detail and
		// history screens are later expected to show.
		lines.add(map("dishid", "1", "dishno", "100101", "price", "28.0", "piece", "2", "diningid", "1"));
		lines.add(map("dishid", "3", "dishno", "100103", "price", "2.0", "piece", "1", "diningid", "1"));
		// Each listed status is applied in turn, so "2", "8" moves the order to 2 and then to 8.
		String id = value(post(BuniessIdConfing.ADDORDER_SID, XmlCreat.CreatOrderXml(head, lines)), "ORDERID");
		for (String s : statuses) {
			status(id, s);
		}
		return id;
	}

	private static void status(String order, String status) throws Exception {
		StandInServer.operator("admin:setOrderStatus", "orderid", order, "orderstatus", status);
	}

	private static String serverStatus(String order) {
		return value(post(BuniessIdConfing.TODAYORDERBYID_SID, XmlCreat.CreatXml(map("orderid", order))), "ORDERSTATUS");
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the started intent off the queue, checks it targets type, and starts that activity
		// from the same intent, so extras reach it as they would in the app.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static CustomDialogNormal dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Searches newest first, so the most recent dialog still showing wins and dismissed ones
		// are skipped.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof CustomDialogNormal && shown.get(i).isShowing()) {
				return (CustomDialogNormal) shown.get(i);
			}
		}
		throw new AssertionError("no dialog");
	}

	private static String message() {
		return ((TextView) dialog().findViewById(R.id.normal_message)).getText().toString();
	}

	/** The bottom bar's today's-orders list, then the row of this order once it shows this status. */
	private static TodayOrderDetailActivity detail(MainActivity main, String order, String status) {
		main.findViewById(R.id.orderList).performClick();
		AbPullListView list = main.findViewById(R.id.orderListView);
		int[] row = { -1 };
		waitFor(() -> {
			// Positions 0 and getCount() - 1 are the pull list's header and footer rows, so only
			// the rows between are data; if the order appears twice the last match is kept.
			for (int i = 1; i < list.getCount() - 1; i++) {
				OrderListBean bean = (OrderListBean) list.getItemAtPosition(i);
				if (bean.getORDERID().equals(order) && bean.getORDERSTATUS().equals(status)) {
					row[0] = i;
				}
			}
			// A data row is never at position 0, so a value above 0 means the list has loaded this
			// order in this status.
			return row[0] > 0;
		});
		list.performItemClick(null, row[0], 0);
		TodayOrderDetailActivity d = next(main, TodayOrderDetailActivity.class);
		// The address label is set once the detail has its data, so later asserts read a filled
		// screen.
		waitFor(() -> text(d, R.id.tv_address).equals("地址：浦东新区川沙路9号"));
		return d;
	}

	/** A swipe to the left over this share of a row's width, from near its right end. */
	private static void swipe(ListView list, int position, float share) {
		// Child indexes start at the first visible position, so the list position is turned into a
		// child index.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// The gesture runs along the row's vertical middle, 5 pixels in from its right edge; on a
		// row 400 wide, share 0.5 ends 200 pixels to the left.
		float y = row.getTop() + row.getHeight() / 2f, x = row.getWidth() - 5;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		touch(list, MotionEvent.ACTION_MOVE, x - row.getWidth() * share, y);
		touch(list, MotionEvent.ACTION_UP, x - row.getWidth() * share, y);
	}

	/** A full swipe (nothing happens, the row is put back by the next tap), then a half swipe and a tap on its button. */
	private static void swipes(ListView list, int position) {
		// A zero share is a down and up at one point, a tap near the row's right end, which after
		// the half swipe is where the revealed button sits.
		swipe(list, position, 0.9f);
		swipe(list, position, 0f);
		swipe(list, position, 0.5f);
		swipe(list, position, 0f);
	}

	private static void waitForRows(ListView list, int rows) {
		// getCount includes the header and footer rows, hence minus 2; more than one child means
		// at least one data row is laid out besides the header.
		waitFor(() -> list.getCount() - 2 == rows && list.getChildCount() > 1);
	}

	@Test
	public void todaysOrderDetailCancelRefundRemindMapRateShareAndCall() throws Exception {
		// A fresh phone gives a user with no earlier orders, so the list holds only this test's
		// orders.
		String user = newUser("13910100014");
		String waiting = order(user, 5);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// 审核中: dishes, status, times; remind, map of the restaurant, not yet rated or shared; cancel
		TodayOrderDetailActivity d = detail(main, waiting, "0");
		assertEquals("审核中", text(d, R.id.tv_orderStatus));
		assertEquals("3份", text(d, R.id.tv_count));
		// 58 and 3 follow from the order helper's lines: 2 × 28 + 1 × 2, and 2 + 1 pieces.
		assertEquals("58元", text(d, R.id.tv_amount));
		// Five minutes ahead reads as 00:04 or 00:05 depending on seconds already passed, so only
		// the prefix is checked.
		assertTrue(text(d, R.id.tv_orderLeavenTime).startsWith("00:0"));
		assertTrue(text(d, R.id.tv_orderTime).matches("\\d\\d:\\d\\d"));
		assertEquals(2, ((ListView) d.findViewById(R.id.lv_orderDishesItems)).getAdapter().getCount());
		// A second detail screen is built from a copy of the intent with the altered bean; the
		// click on its courier row only has to not throw.
		OrderListBean noTel = (OrderListBean) d.getIntent().getSerializableExtra("OrderListBean");
		noTel.setDELIVERYTEL(null); // a reply that leaves the courier's phone out: a tap on the courier row does nothing
		Robolectric.buildActivity(TodayOrderDetailActivity.class, new Intent(d.getIntent()).putExtra("OrderListBean", noTel))
				.setup().get().findViewById(R.id.ll_deliverTel).performClick();
		d.findViewById(R.id.btn_reminder).performClick();
		waitFor(toast("催单成功"));
		d.findViewById(R.id.btn_pingjia).performClick();
		assertEquals("您的订单未结单，暂时不能评价！", ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.btn_share).performClick();
		assertEquals("您的订单未结单，暂时不能分享！", ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.btn_dishesLocation).performClick();
		// While the order waits, the map shows the restaurant: skip number 1, its name and its
		// latitude.
		Intent map = shadowOf(d).getNextStartedActivity();
		assertEquals(1, map.getIntExtra("skipNum", 0));
		assertEquals("拍乐送小厨", map.getStringExtra("name"));
		assertEquals("31.152617", map.getStringExtra("latitude"));
		// The map intent is launched for real to check that the route screen opens from it.
		BaiduMapLocation route = Robolectric.buildActivity(BaiduMapLocation.class, map).setup().get();
		assertEquals("路线规划", text(route, R.id.titletextview));
		d.findViewById(R.id.rightbtn).performClick();
		assertEquals("是否确认取消订单？", message());
		dialog().findViewById(R.id.normal_positive).performClick();
		// Confirming the cancel closes the screen, and the server then records status 6.
		waitFor(d::isFinishing);
		assertEquals("6", serverStatus(waiting));

		// 退单中: the dialog opens by itself and asks about the refund; declined (2), asked again, confirmed (6)
		String refund = order(user, 30, "2", "8");
		// After each operator change the detail is opened again from the list, which waits for the
		// row to show the new status.
		d = detail(main, refund, "8");
		assertEquals("确认退单", text(d, R.id.rightbtn));
		assertEquals("是否确认退单？", message());
		// Declining the refund is a request of its own: the server puts the order back to 2.
		dialog().findViewById(R.id.normal_negative).performClick();
		waitFor(toast("操作成功！"));
		assertEquals("2", serverStatus(refund));
		status(refund, "8");
		d = detail(main, refund, "8");
		dialog().findViewById(R.id.normal_positive).performClick();
		waitFor(toast("确认退单成功！"));
		assertEquals("6", serverStatus(refund));

		// 配送中: the courier, called; the map of the courier
		String sent = order(user, 30, "2", "3");
		d = detail(main, sent, "3");
		TodayOrderDetailActivity delivering = d;
		// The courier's phone fills in after the detail opens, so it is waited for rather than
		// read at once.
		waitFor(() -> "13900000001".equals(text(delivering, R.id.tv_deliverTel)));
		assertEquals("王师傅", text(d, R.id.tv_deliverName));
		d.findViewById(R.id.btn_dishesLocation).performClick();
		// In delivery the map target is the courier, not the restaurant as before.
		map = shadowOf(d).getNextStartedActivity();
		assertEquals("王师傅", map.getStringExtra("name"));
		assertEquals("31.1515", map.getStringExtra("latitude"));
		d.findViewById(R.id.ll_deliverTel).performClick();
		assertEquals("确认拨打:13900000001", message());
		dialog().findViewById(R.id.normal_positive).performClick();
		// Confirming the dialog starts ACTION_CALL with a tel: URI holding the courier's number.
		Intent call = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());

		// 已结单: share (the chooser) and rate
		status(sent, "5");
		d = detail(main, sent, "5");
		d.findViewById(R.id.btn_share).performClick();
		Intent share = shadowOf(d).getNextStartedActivity();
		// The chooser wraps the real share intent in EXTRA_INTENT; its text must carry the app's
		// download path.
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
				.contains("/download/MyBeadSend.apk"));
		d.findViewById(R.id.btn_pingjia).performClick();
		// peek leaves the intent queued, so next below can check it again and launch it.
		Intent rate = shadowOf(d).peekNextStartedActivity();
		assertEquals(sent, rate.getStringExtra("orderid"));
		assertEquals("1", rate.getStringExtra("diningid"));
		assertEquals("1", rate.getStringExtra("deliveryid"));
		// The dish ids follow the order's lines, 1 then 3.
		assertArrayEquals(new String[] { "1", "3" }, rate.getStringArrayExtra("dishidList"));
		AppraiseActivity a = next(d, AppraiseActivity.class);
		for (int id : new int[] { R.id.rb_restAppraise, R.id.rb_deliverAppraise, R.id.rb_sendSpeedAppraise, R.id.rb_tastAppraise }) {
			((RatingBar) a.findViewById(id)).setRating(5);
		}
		a.findViewById(R.id.btn_saveAppraise).performClick();
		waitFor(toast("评价成功"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void theStatusDecidesWhatTheDetailAllows() throws Exception {
		String user = newUser("13910100015");
		// Moved to 2 and then to A through operator requests before the detail is opened.
		String order = order(user, 30, "2", "A");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TodayOrderDetailActivity d = detail(main, order, "A");
		assertEquals("揽收中", text(d, R.id.tv_orderStatus));
		// In this status the cancel button is kept invisible.
		assertEquals(View.INVISIBLE, d.findViewById(R.id.rightbtn).getVisibility());
		// The order is due in 30 minutes, above the 10-minute limit; after 23:30 its HH:mm end
		// time wraps past midnight, and 23:25 leaves a margin for the test's own run time.
		d.findViewById(R.id.btn_reminder).performClick();
		if (java.time.LocalTime.now().isBefore(java.time.LocalTime.of(23, 25))) { // the app reads the deadline as today's
			assertEquals("剩余时间大于10分钟，不可催单！", ShadowToast.getTextOfLatestToast());
		}
		d.findViewById(R.id.btn_dishesLocation).performClick();
		assertEquals("订单正在配送，无法查看位置信息！请耐心等待…", ShadowToast.getTextOfLatestToast());

		status(order, "7"); // 异常订单: no reminder, the restaurant on the map
		d = detail(main, order, "7");
		d.findViewById(R.id.btn_reminder).performClick();
		assertEquals("此订单状态下，不可催单！", ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.btn_dishesLocation).performClick();
		// An order in this status sends the map to the restaurant again.
		assertEquals("拍乐送小厨", shadowOf(d).getNextStartedActivity().getStringExtra("name"));

		status(order, "6"); // 已退单: nothing to show on the map
		d = detail(main, order, "6");
		d.findViewById(R.id.btn_dishesLocation).performClick();
		assertEquals("订单已完结或发生异常，无法查看位置信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void orderHistoryPagesDeletesOpensCopiesIntoTheCartAndCalls() throws Exception {
		String user = newUser("13910100016");
		// Ten orders in status 0 and one finished make eleven, so history shows ten rows on page
		// one and one on page two.
		for (int i = 0; i < 10; i++) {
			order(user, 30);
		}
		String done = order(user, 30, "5");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The history screen is opened from the main screen's backToFood button.
		main.findViewById(R.id.backToFood).performClick();
		HistoryOrderActivity h = next(main, HistoryOrderActivity.class);
		AbPullListView list = h.findViewById(R.id.mListView);
		waitForRows(list, 10);
		// Offline the footer's load fails; the wait ends when the footer returns to its idle
		// label, and the count stays 12, ten rows plus header and footer.
		offline(() -> { // page 2 fails: the rows shown stay
			list.getFooterView().performClick();
			waitFor(() -> pullText(list.getFooterView()).equals("加载更多"));
		});
		assertEquals(12, list.getCount());
		// Back on the real address the same footer click appends the eleventh row.
		list.getFooterView().performClick();
		waitForRows(list, 11);

		// call the restaurant from a row
		list.getChildAt(1).findViewById(R.id.ll_resTel).performClick();
		assertEquals("确认拨打:021-58880001", message());
		dialog().findViewById(R.id.normal_positive).performClick();
		assertEquals("tel:021-58880001", shadowOf(h).getNextStartedActivity().getDataString());

		// the detail, copied into the cart
		list.performItemClick(list.getChildAt(1), 1, 0);
		HistoryOrderDetailActivity o = next(h, HistoryOrderDetailActivity.class);
		waitFor(() -> text(o, R.id.sendPlace).equals("浦东新区川沙路9号"));
		// paytype 1 from the order helper shows as this payment label.
		assertEquals("微信", text(o, R.id.payment));
		assertEquals("总价:58", text(o, R.id.totalPrice));
		assertEquals("3份", text(o, R.id.foodNumber));
		assertEquals(2, ((ListView) o.findViewById(R.id.my_shopping_list)).getAdapter().getCount());
		o.findViewById(R.id.copy_order).performClick();
		OrderDetailActivity cart = next(o, OrderDetailActivity.class);
		ListView lines = cart.findViewById(R.id.my_shopping_list);
		assertEquals(2, lines.getAdapter().getCount());
		// The cart's second line is dish 3, the helper's one-piece line.
		assertEquals("米饭", ((TextView) lines.getAdapter().getView(1, null, lines).findViewById(R.id.foodName)).getText().toString());

		// the finished order deleted by a half swipe
		swipes(list, 1);
		waitFor(toast("删除成功"));
		// After the delete the list is back to ten rows.
		waitForRows(list, 10);
		assertEquals("订单不存在", value(post(BuniessIdConfing.TODAYORDERBYID_SID, XmlCreat.CreatXml(map("orderid", done))), "replyMsg"));
	}

	@Test
	public void favouritesListRemoveAndOpenTheMenu() throws Exception {
		String user = newUser("13910100017");
		for (String dining : new String[] { "1", "4" }) {
			// Two favourites are added with the same request the app uses, so the list has rows
			// from the start.
			post(BuniessIdConfing.ADDFAVORITES_SID, XmlCreat.CreatXml(map("userid", user, "diningid", dining, "remarks", "备注")));
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.sidebar_signcanting).performClick();
		CollectRestaurantActivity c = next(main, CollectRestaurantActivity.class);
		AbPullListView list = c.findViewById(R.id.mListView);
		waitForRows(list, 2);
		assertEquals(View.GONE, list.getFooterView().getChildAt(0).getVisibility()); // a short page: no more to load
		assertEquals("江南点心铺", ((TextView) list.getChildAt(1).findViewById(R.id.DinnerName)).getText().toString());

		// Row 2 is restaurant 1; its menu screen carries that restaurant's name as title.
		list.performItemClick(list.getChildAt(2), 2, 0);
		RestuantCookDetail menu = next(c, RestuantCookDetail.class);
		assertEquals("拍乐送小厨", text(menu, R.id.titletextview));

		noMessage(() -> { // a failure without a message keeps the row
			swipes(list, 1);
			waitFor(toast("取消收藏失败"));
		});
		// The failed removal left both rows in place.
		assertEquals(2, list.getCount() - 2);
		// With the real address restored, the same swipes remove row 1 and the list reloads to one
		// row.
		swipes(list, 1);
		waitFor(toast("取消收藏成功"));
		waitForRows(list, 1);
		assertEquals("拍乐送小厨", ((TextView) list.getChildAt(1).findViewById(R.id.DinnerName)).getText().toString());
	}
}
