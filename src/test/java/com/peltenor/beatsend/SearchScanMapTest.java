/*
 * Exercises four home-screen features end to end. Search covers history, sorting, paging,
 * swipe-to-favourite and a map of the results. The shake screen picks a dish from accelerometer
 * input. The QR scanner fills the cart. The map screen runs in its address-pick, order-address and
 * walking-route modes. Each test taps a view on MainActivity and builds the activity it started
 * from the recorded intent, because Robolectric records activity starts instead of performing
 * them. Device input comes in through shadows: GPS fixes, geocoder answers, sensor events and
 * camera frames rendered from QR codes. Native graphics mode lets the route check draw the map
 * into a bitmap.
 */
package com.peltenor.beatsend;

import static com.peltenor.TestSupport.newUser;
import static com.peltenor.TestSupport.noMessage;
import static com.peltenor.TestSupport.touch;
import static com.peltenor.TestSupport.text;
import static com.peltenor.TestSupport.toast;
import static com.peltenor.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ab.view.pullview.AbPullListView;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalnotra.R;
import com.peltenor.StandInServer;
import com.peltenor.TestSupport;
import com.peltenor.application.MyApplication;
import com.peltenor.baiduMap.BaiduMapLocation;
import com.peltenor.bean.DishTypeBean;
import com.peltenor.bean.NearByRestaurantBean;
import com.peltenor.shake.ShakeActivity;
import com.peltenor.twocode.camera.CameraManager;
import com.peltenor.twocode.codescan.MipcaActivityCapture;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Search, shake, scan and the map, from the home screen's taps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchScanMapTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Set by fromHome and by the map test: the screen whose tap started the activity under test.
	 */
	private MainActivity main;

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	/**
	 * MyApplication's position and address are static, so a test's changes, such as the search
	 * position or a map pick, would otherwise carry into the next test.
	 */
	@After
	public void leaveThePositionAsFound() {
		MyApplication.address = null;
		MyApplication.latitude = 31.150617;
		MyApplication.longitude = 121.744365;
	}

	/** Starts the app, taps a view of the home screen and starts the screen that tap asks for. */
	private <T extends Activity> ActivityController<T> fromHome(int view, Class<T> screen) {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(view).performClick();
		// Robolectric only records the start, so the intent is read here and the named screen is
		// built from it, resumed and given window focus.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true);
	}

	/**
	 * The first result is at position 1 because position 0 is the list's header row.
	 */
	private static String first(ListView list) {
		return ((NearByRestaurantBean) list.getItemAtPosition(1)).getDiningname();
	}

	/**
	 * Down and up at the same point, which the list and the map take as a tap rather than a swipe.
	 */
	private static void tap(View v, float x, float y) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_UP, x, y);
	}

	private void locatedAt(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		// The fix goes to the location listeners, and idling the main looper delivers it before
		// returning.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the device's geocoder answers from now on, for any point. */
	private static void geocodes(String line) {
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, line);
		// The shadow geocoder ignores the queried point and returns this single address until it
		// is set again.
		shadowOf(SDKInitializer.getGeocoder()).setFromLocation(Collections.singletonList(address));
	}

	/** The map shows my position's address, then a tapped point's. */
	private void pickOnMap(BaiduMapLocation m) {
		// Waiting for the first address in the title before changing the geocoder's answer keeps
		// the two lookups apart.
		geocodes("浦东新区川沙路1号");
		locatedAt(31.1506, 121.7443);
		waitFor(() -> "浦东新区川沙路1号".equals(text(m, R.id.titletextview)));
		geocodes("浦东新区新川路60号");
		tap(m.findViewById(R.id.bmapsView), 60, 60);
		waitFor(() -> "浦东新区新川路60号".equals(text(m, R.id.titletextview)));
	}

	/**
	 * Builds a 640×480 NV21 frame: 307200 luminance bytes followed by half as many chroma bytes,
	 * 460800 in all. Everything starts white (0xFF), and the 300×300 QR is drawn black into the
	 * luminance plane, centred at offsets (640−300)/2 = 170 and (480−300)/2 = 90. Module (0, 0)
	 * therefore lands at index 90·640 + 170 = 57770.
	 */
	private static byte[] frame(String code) throws Exception {
		BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		Arrays.fill(nv21, (byte) 0xFF);
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				if (qr.get(x, y)) {
					nv21[(y + 90) * 640 + x + 170] = 0;
				}
			}
		}
		return nv21;
	}

	/** Holds a code before the camera until the scanner shows what it read (3 s on, it scans again after the last code). */
	private static void scan(String code) throws Exception {
		byte[] nv21 = frame(code);
		// Moves the main looper's clock past the scanner's 3 s pause after the previous code, so
		// it decodes again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Only a toast shown after this point counts as the answer to this code.
		ShadowToast.reset();
		waitFor(() -> {
			if (ShadowToast.shownToastCount() > 0) {
				return true;
			}
			// Feeds the frame to the preview callback again on each poll until the scanner reacts.
			shadowOf(CameraManager.get().getCamera()).invokePreviewCallback(nv21);
			return false;
		});
		// The scanner toasts the text it read; if the assertion fails, its message is the toast
		// that appeared instead.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(code));
	}

	@Test
	public void searchKeepsHistorySortsPagesMapsFavouritesAndOpensAMenu() {
		MyApplication.latitude = 31.171; // standing at 夜宵烧烤
		MyApplication.longitude = 121.77;
		SeachRestaruanActivity a = fromHome(R.id.positioning, SeachRestaruanActivity.class).get();
		AutoCompleteTextView name = a.findViewById(R.id.seachnear);
		AbPullListView list = a.findViewById(R.id.mListView);
		a.findViewById(R.id.seachbtn).performClick();
		// An empty name is refused with a toast.
		assertEquals("请输入搜索餐厅名称！", ShadowToast.getTextOfLatestToast());

		name.setText("烧烤");
		a.findViewById(R.id.seachbtn).performClick();
		// Three matches, and with the position set at that restaurant, it sorts first.
		waitFor(() -> list.getCount() == 3 && "夜宵烧烤".equals(first(list)));

		// the name is offered again while typing, and picking it fills the box
		name.requestFocus();
		shadowOf(a).setCurrentFocus(name); // Robolectric's activity keeps its focus apart
		name.setText("烧");
		// AutoCompleteTextView's private popup, read by reflection to reach the offered history.
		ListPopupWindow popup = ReflectionHelpers.getField(name, "mPopup");
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the drop-down is laid out
			return popup.isShowing() && popup.getListView().getChildCount() == 1;
		});
		View offered = popup.getListView().getChildAt(0);
		// One entry is offered for the prefix 烧: the earlier search.
		assertEquals("烧烤", ((TextView) offered.findViewById(R.id.text1)).getText().toString());
		popup.getListView().performItemClick(offered, 0, 0);
		assertEquals("烧烤", name.getText().toString());

		// sort: nearest first, then by rating; a short page ends the paging
		name.setText("烧");
		a.findViewById(R.id.seachbtn).performClick();
		// The shorter name matches one more restaurant, and distance order still puts the nearest
		// first.
		waitFor(() -> list.getCount() == 4 && "夜宵烧烤".equals(first(list)));
		((RadioButton) a.findViewById(R.id.pf)).setChecked(true);
		waitFor(() -> "浦东烧腊".equals(first(list)));
		assertEquals(View.GONE, list.getFooterView().getChildAt(0).getVisibility());

		// a full swipe only slides the row out; the next touch brings it back
		View row = list.getChildAt(1 - list.getFirstVisiblePosition());
		int y = row.getTop() + row.getHeight() / 2;
		// Ten pixels inside the right edge: the swipe starts here, and a tap here lands on the
		// uncovered button.
		int right = row.getWidth() - 10;
		touch(list, MotionEvent.ACTION_DOWN, right, y);
		touch(list, MotionEvent.ACTION_MOVE, 0, y);
		touch(list, MotionEvent.ACTION_UP, 0, y);
		tap(list, right, y);
		assertEquals(0, row.getTranslationX(), 0);

		// favourite by half swipe: first the login, then the request
		touch(list, MotionEvent.ACTION_DOWN, right, y);
		// Half the row's width uncovers the button on the right half.
		touch(list, MotionEvent.ACTION_MOVE, right - row.getWidth() / 2, y);
		touch(list, MotionEvent.ACTION_UP, right - row.getWidth() / 2, y);
		tap(list, right, y); // the button "收藏" on the row's right half
		// Without a login, no favourite request is sent and the login screen is started instead.
		assertEquals(LogingInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		newUser("13900001101"); // the login screen closes back here, the row still open
		tap(list, right, y);
		waitFor(toast("收藏成功"));
		noMessage(() -> { // a failure without a message
			touch(list, MotionEvent.ACTION_DOWN, right, y);
			touch(list, MotionEvent.ACTION_MOVE, right - row.getWidth() / 2, y);
			touch(list, MotionEvent.ACTION_UP, right - row.getWidth() / 2, y);
			tap(list, right, y);
			waitFor(toast("收藏失败"));
		});

		// a tap opens the menu
		list.performItemClick(row, 1, 0);
		Intent menu = shadowOf(a).getNextStartedActivity();
		assertEquals(RestuantCookDetail.class.getName(), menu.getComponent().getClassName());
		// The row at position 1 opens the menu of restaurant id 3.
		assertEquals("3", menu.getStringExtra("id"));

		// the results on the map; a marker's window opens that menu too
		a.findViewById(R.id.positioning).performClick();
		BaiduMapLocation map = Robolectric.buildActivity(BaiduMapLocation.class, shadowOf(a).getNextStartedActivity()).setup().get();
		MapView mapView = map.findViewById(R.id.bmapsView);
		locatedAt(31.171, 121.77); // the map centres on me
		// Screen point of the user's position, which matches that restaurant's coordinates, so its
		// marker is there.
		Point p = mapView.getMap().toScreenLocation(new LatLng(31.171, 121.77));
		tap(mapView, p.x, p.y);
		assertEquals("夜宵烧烤", text(map, R.id.title));
		map.findViewById(R.id.map_img).performClick();
		menu = shadowOf(map).getNextStartedActivity();
		assertEquals(RestuantCookDetail.class.getName(), menu.getComponent().getClassName());
		assertEquals("5", menu.getStringExtra("id"));
	}

	@Test
	public void shakeFetchesADishWithSoundAndVibrationAndATapOpensIt() {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is added to the shadow sensor manager before the shake screen is
		// built, so it exists when the screen starts.
		shadowOf(sensors).addSensor(accelerometer);
		ShakeActivity a = fromHome(R.id.HomedishImage, ShakeActivity.class).get();
		// Two readings with gravity on y and x jumping from 0 to 25 are fed as the shake.
		for (float x : new float[] { 0, 25 }) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] { x, 9.8f, 0 }).setTimestamp(1).build());
		}
		View dish = a.findViewById(R.id.dishll);
		waitFor(() -> dish.getVisibility() == View.VISIBLE);
		// Vibrator patterns alternate off and on durations in milliseconds, starting with the
		// delay before the first vibration.
		assertArrayEquals(new long[] { 500, 200, 500, 200 },
				shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
		assertTrue(shadowOf((SoundPool) ReflectionHelpers.getField(a, "pool")).wasResourcePlayed(R.raw.shake));

		dish.performClick();
		// The dish opens for a result, and the intent carries it as a Serializable DishTypeBean.
		Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
		DishTypeBean bean = (DishTypeBean) detail.getSerializableExtra("data");
		assertEquals(bean.getDishname() + "(" + bean.getDiningname() + ")", text(a, R.id.foodName));
		FoodDetailActivity food = Robolectric.buildActivity(FoodDetailActivity.class, detail).setup().get();
		assertEquals(bean.getDishname(), text(food, R.id.titletextview));
	}

	@Test
	public void scanAddsDishesOpensMenusAndRefusesOtherCodes() throws Exception {
		// Gives any data source empty media info so the beep's MediaPlayer can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the beep
		ActivityController<MipcaActivityCapture> scanner = fromHome(R.id.scan, MipcaActivityCapture.class);
		MipcaActivityCapture a = scanner.get();
		// Calls the surface callback by hand with the preview's holder; scan later feeds frames to
		// the camera that CameraManager holds.
		a.surfaceCreated(((SurfaceView) a.findViewById(R.id.preview_view)).getHolder());
		a.findViewById(R.id.enterShopping).performClick();
		assertEquals("餐品数量为空,请添加!", ShadowToast.getTextOfLatestToast());
		scan("HELLO");
		waitFor(toast("此二维码不是拍乐送二维码"));
		assertEquals("SUCCESS", ReflectionHelpers.getField(a.getHandler(), "state").toString()); // waits 3 s, not holding the screen

		scan("C100101");
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		// A dish code scanned while logged out opens the login screen.
		assertEquals(LogingInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		TestSupport.loggedIn(app, "1", "13800138000"); // the login screen closes back here
		// Pause and resume restart the scanner, as coming back from the login screen would.
		scanner.pause().resume();
		scan("C100103");
		waitFor(toast("添加菜品成功"));
		// The minimum is 20, so this first dish costs 2: 20 − 2 = 18 still missing.
		assertEquals("还差:￥18.0", text(a, R.id.enterShopping)); // 20 at least
		scan("C100101");
		waitFor(toast("添加菜品成功"));
		assertEquals("2", text(a, R.id.tv_rightNum));
		// The second dish costs 28 (2 + 28 = 30), which is over the minimum, so the button
		// switches to checkout.
		assertEquals("金额:￥30.0", text(a, R.id.foodOrderNum));
		assertEquals("去结算", text(a, R.id.enterShopping));

		// a dish of another restaurant: the cart is emptied first when the user agrees
		scan("C100401");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The negative button is the one that empties the cart and adds the new dish.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Only the new dish remains: total 16, count 1.
		waitFor(() -> "金额:￥16.0".equals(text(a, R.id.foodOrderNum)));
		assertEquals("1", text(a, R.id.tv_rightNum));

		a.findViewById(R.id.enterShopping).performClick();
		assertEquals(OrderDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// The code D1001 opens the menu of restaurant 1 with JumpKey 2 and finishes the scanner.
		scan("D1001");
		waitFor(a::isFinishing);
		Intent menu = shadowOf(a).getNextStartedActivity();
		assertEquals(RestuantCookDetail.class.getName(), menu.getComponent().getClassName());
		assertEquals("1", menu.getStringExtra("id"));
		assertEquals(2, menu.getIntExtra("JumpKey", 0));
		scanner.pause().stop().destroy(); // as Android does after finish(): the camera and decoding stop
	}

	@Test
	public void mapShowsMyPlaceRoutesAndReturnsAPickedAddress() {
		// 3: the home screen's address picked on the map, from my position or a tapped point
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.address).performClick();
		// The request intent is kept so that the result can be delivered back to main.
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		BaiduMapLocation pick = Robolectric.buildActivity(BaiduMapLocation.class, asked.intent).setup().get();
		MapView mapView = pick.findViewById(R.id.bmapsView);
		pickOnMap(pick);
		pick.findViewById(R.id.rightbtn).performClick();
		assertEquals(12, shadowOf(pick).getResultCode());
		// Robolectric does not route results by itself, so the map's result intent is handed to
		// main here.
		shadowOf(main).receiveResult(asked.intent, 12, shadowOf(pick).getResultIntent());
		assertEquals("浦东新区新川路60号", text(main, R.id.address));
		// The stored latitude is the tapped point's, as read from the same map's projection, not
		// the user's own fix.
		assertEquals(mapView.getMap().fromScreenLocation(new Point(60, 60)).latitude, MyApplication.latitude, 1e-9);

		// 4: the order's address handed to the cart
		Bundle four = new Bundle();
		// skipNum 4 sends the pick to the order screen instead of returning a result.
		four.putInt("skipNum", 4);
		BaiduMapLocation order = Robolectric.buildActivity(BaiduMapLocation.class,
				new Intent(app, BaiduMapLocation.class).putExtras(four)).setup().get();
		MapView orderView = order.findViewById(R.id.bmapsView);
		pickOnMap(order);
		order.findViewById(R.id.rightbtn).performClick();
		Intent cart = shadowOf(order).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), cart.getComponent().getClassName());
		assertEquals("浦东新区新川路60号", cart.getStringExtra("addressReturn"));
		// The extra key latithde is spelled as the screen uses it.
		assertEquals(orderView.getMap().fromScreenLocation(new Point(60, 60)).latitude, cart.getDoubleExtra("latithde", 0), 1e-9);
		// a lookup that answers after the map has closed is dropped with the map's geocoder
		ActivityController<BaiduMapLocation> closed = Robolectric.buildActivity(BaiduMapLocation.class,
				new Intent(app, BaiduMapLocation.class).putExtras(four)).setup();
		geocodes("浦东新区川沙路99号");
		tap(closed.get().findViewById(R.id.bmapsView), 60, 60);
		closed.pause().stop().destroy();
		// Waits until no thread named reverse-geocode remains, then idles the main looper so any
		// result it posted would already be applied.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "reverse-geocode".equals(t.getName())));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotEquals("浦东新区川沙路99号", text(closed.get(), R.id.titletextview));

		// 1: a walking route from the given point to me; back cancels
		Intent to = new Intent(app, BaiduMapLocation.class).putExtra("skipNum", 1).putExtra("name", "拍乐送小厨")
				.putExtra("latitude", "31.152617").putExtra("longitude", "121.746365");
		BaiduMapLocation route = Robolectric.buildActivity(BaiduMapLocation.class, to).setup().get();
		MapView routeView = route.findViewById(R.id.bmapsView);
		Bitmap shot = Bitmap.createBitmap(routeView.getWidth(), routeView.getHeight(), Bitmap.Config.ARGB_8888);
		routeView.draw(new Canvas(shot));
		Point from = routeView.getMap().toScreenLocation(new LatLng(31.152617, 121.746365));
		Point me = routeView.getMap().toScreenLocation(new LatLng(MyApplication.latitude, MyApplication.longitude));
		// The pixel halfway between the target and the user's position must have the route line's
		// colour.
		assertEquals(0xFF1E88E5, shot.getPixel((from.x + me.x) / 2, (from.y + me.y) / 2));
		route.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(route).getResultCode());
		assertTrue(route.isFinishing());
	}
}
