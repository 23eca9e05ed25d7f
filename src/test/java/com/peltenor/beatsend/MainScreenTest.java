/*
 * Drives the app's main screen through Robolectric: home and side menu on start, the current
 * address from a GPS fix and from the map picker, the side-menu rows logged out and logged in, the
 * back key across shown pages and as a double-press exit, and the about screen. Each test builds
 * its own MainActivity. A few share static state in MyApplication and shared preferences, so those
 * tests set it first. The StandInServer is started once for the whole class.
 */
package com.peltenor.beatsend;

import static com.peltenor.TestSupport.opened;
import static com.peltenor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.jalnotra.R;
import com.peltenor.StandInServer;
import com.peltenor.TestSupport;
import com.peltenor.application.MyApplication;
import com.peltenor.baiduMap.BaiduMapLocation;
import com.peltenor.fragement.CollectRestaurantActivity;
import com.peltenor.fragement.HomeFragment;
import com.peltenor.fragement.MainMenuFragment;
import com.peltenor.util.UtilSharedPreference;

import java.security.Permission;
import java.util.Collections;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main screen from the app's start: home and side menu, the current address, paging back, exit, about us. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * The Robolectric application context, used here for shared preferences and for the shadowed
	 * location service.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	private static MainActivity start() {
		// setup() runs create, start, postCreate, resume and visible, so the returned activity
		// already has its fragments attached and its views laid out.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Fakes a GPS fix. It first primes the shadow of SDKInitializer's geocoder so that a reverse
	 * lookup answers with one Address whose first line is address. Only then does it push the
	 * location through the shadow LocationManager, so the answer is already there when the fix is
	 * delivered.
	 */
	private void fix(double latitude, double longitude, String address) {
		Address found = new Address(Locale.CHINA);
		found.setAddressLine(0, address);
		shadowOf(SDKInitializer.getGeocoder()).setFromLocation(Collections.singletonList(found));
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
	}

	@Test
	public void appStartShowsHomeAndTheSideMenu() {
		// On start, content_frame holds HomeFragment and menu_frame holds MainMenuFragment; the
		// dropDown label reads 菜单.
		MainActivity a = start();
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.menu_frame) instanceof MainMenuFragment);
		assertEquals("菜单", ((TextView) a.findViewById(R.id.dropDown)).getText().toString());
	}

	@Test
	public void currentAddressComesFromTheFixAndFromTheMap() {
		// MyApplication.address is static. Clearing it makes the later assertion prove that this
		// fix wrote it, rather than an earlier test.
		MyApplication.address = null;
		MainActivity a = start();
		TextView address = a.findViewById(R.id.address);
		fix(31.15, 121.74, "上海市浦东新区川沙路1号");
		// The address label is filled asynchronously after the fix, so the test polls instead of
		// reading it straight away.
		waitFor(() -> "上海市浦东新区川沙路1号".equals(address.getText().toString()));
		assertEquals("上海市浦东新区川沙路1号", MyApplication.address);

		// Tapping the address label starts the map picker with skipNum 3. The map activity is
		// built from that intent and gets a second fix of its own.
		address.performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(3, pick.getExtras().getInt("skipNum"));
		BaiduMapLocation map = Robolectric.buildActivity(BaiduMapLocation.class, pick).setup().get();
		fix(31.20, 121.60, "上海市浦东新区张江路2号");
		TextView title = map.findViewById(R.id.titletextview);
		waitFor(() -> "上海市浦东新区张江路2号".equals(title.getText().toString()));
		map.findViewById(R.id.rightbtn).performClick();
		// The map's confirm button finishes with result code 12. Feeding that result back through
		// receiveResult moves the main label, and MyApplication.latitude, to the second fix
		// (31.20, compared within 1e-9).
		assertEquals(12, shadowOf(map).getResultCode());
		shadowOf(a).receiveResult(pick, 12, shadowOf(map).getResultIntent());
		assertEquals("上海市浦东新区张江路2号", address.getText().toString());
		assertEquals(31.20, MyApplication.latitude, 1e-9);
	}

	@Test
	public void sideMenuRowsOpenTheirScreensOrLogin() {
		// With isLogion false, the side menu shows its logged-out header.
		UtilSharedPreference.saveBoolean(app, "isLogion", false);
		MainActivity a = start();
		a.findViewById(R.id.dropDown).performClick();
		assertEquals("登录后可享更多特权", ((TextView) a.findViewById(R.id.login_statue)).getText().toString());
		// While logged out, each of these three rows opens the login screen instead of its own
		// screen.
		for (int row : new int[] { R.id.pic_user, R.id.sidebar_signcanting, R.id.sidebar_signpoint }) {
			a.findViewById(row).performClick();
			assertEquals(LogingInfoActivity.class.getName(), opened(a));
		}

		TestSupport.loggedIn(app, "1", "13800138000");
		UtilSharedPreference.saveString(app, "userName", "老顾客");
		// A fresh MainActivity is built after logging in, and its header shows the saved userName.
		a = start();
		assertEquals("老顾客", ((TextView) a.findViewById(R.id.login_statue)).getText().toString());
		a.findViewById(R.id.pic_user).performClick();
		assertEquals(UserInfoActivity.class.getName(), opened(a));
		a.findViewById(R.id.sidebar_signcanting).performClick();
		assertEquals(CollectRestaurantActivity.class.getName(), opened(a));
		a.findViewById(R.id.sidebar_signpoint).performClick();
		assertEquals(PointCenter.class.getName(), opened(a));
		a.findViewById(R.id.sidebar_home).performClick();
		// The home row's fragment change is only checked after the main looper has been idled.
		ShadowLooper.idleMainLooper();
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
	}

	@Test
	public void backFromTwoPagesInARowGoesBackToHome() {
		// Each showFragment is followed by idling the looper, so the transaction has run before
		// the next step. The first back must bring back the same instance, first, which is why
		// assertSame is used; the second back returns to HomeFragment.
		MainActivity a = start();
		Fragment first = new Fragment();
		a.showFragment(first);
		ShadowLooper.idleMainLooper();
		a.showFragment(new Fragment());
		ShadowLooper.idleMainLooper();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		ShadowLooper.idleMainLooper();
		assertSame(first, a.getSupportFragmentManager().findFragmentById(R.id.content_frame));
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		ShadowLooper.idleMainLooper();
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		MainActivity a = start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		SecurityManager before = System.getSecurityManager();
		// -1 means no exit has been asked for; checkExit overwrites it with the status the app
		// passes.
		final int[] exit = { -1 };
		System.setSecurityManager(new SecurityManager() { // catches the app's System.exit
			// Left empty so that, with this manager installed, no other permission check in the
			// test is refused.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = status;
				// Throwing stops the exit from ending the JVM; press swallows the exception.
				throw new SecurityException("exit");
			}
		});
		try {
			press(a, back);
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			// 2200 ms is past the two-second window, so the next press counts as a first press
			// again: the toast shows again and exit stays -1.
			Thread.sleep(2200); // the exit timer has run out
			ShadowToast.reset();
			press(a, back);
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			assertEquals(-1, exit[0]);
			// This third press falls inside the window, so the app asks to exit with status 0 and
			// the activity is finishing.
			press(a, back);
		} finally {
			// Restored in finally, so a failing assertion doesn't leave later tests running under
			// the exit-catching manager.
			System.setSecurityManager(before);
		}
		assertTrue(a.isFinishing());
		assertEquals(0, exit[0]);
	}

	/**
	 * Sends one back key-down. It absorbs the SecurityException that the installed manager throws
	 * when the app asks to exit.
	 */
	private static void press(MainActivity a, KeyEvent back) {
		try {
			a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		} catch (SecurityException exitAskedFor) {
		}
	}

	@Test
	public void aboutUsFromTheSideMenu() {
		MainActivity a = start();
		// The about row starts AboutUsActivity. The test builds that activity from the started
		// intent, checks its name and version labels, and checks that its back button finishes it.
		a.findViewById(R.id.sidebar_manageaboutUs).performClick();
		Intent about = shadowOf(a).getNextStartedActivity();
		AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
		assertEquals("订餐", ((TextView) screen.findViewById(R.id.about_name)).getText().toString());
		assertEquals("版本 1.0", ((TextView) screen.findViewById(R.id.about_version)).getText().toString());
		screen.findViewById(R.id.about_back).performClick();
		assertTrue(screen.isFinishing());
	}
}
