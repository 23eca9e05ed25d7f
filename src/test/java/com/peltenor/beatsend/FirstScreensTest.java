/*
 * Walks through the login, profile, points, restaurant introduction and rating screens against the
 * running backend, building each activity directly with Robolectric. Only the login test goes
 * through the login screen; it reads the real code from what the app prints to standard output.
 * Other tests that need a session write the preferences a login leaves, for user 1 and PHONE.
 * Gallery and camera answers are fed back with the shadow activity's receiveResult, and the
 * content URIs they return are answered by the shadow ContentResolver.
 */
package com.peltenor.beatsend;

import static com.peltenor.TestSupport.text;
import static com.peltenor.TestSupport.toast;
import static com.peltenor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.jalnotra.R;
import com.peltenor.StandInServer;
import com.peltenor.TestSupport;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.util.UtilSharedPreference;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, profile, points, restaurant intro, rating; against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstScreensTest {

	private static final String PHONE = "13800138000"; // seeded user 1, 老顾客

	private final Context app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	private void loggedIn() {
		TestSupport.loggedIn(app, "1", PHONE);
	}

	@Test
	public void logInWithTheCodeTheServerSends() throws Exception {
		LogingInfoActivity a = Robolectric.buildActivity(LogingInfoActivity.class).setup().get();
		EditText phone = a.findViewById(R.id.userName);
		EditText code = a.findViewById(R.id.VerificationcodeEt);
		a.findViewById(R.id.VerificationcodeBtn).performClick();
		// An empty phone is refused at once with a toast, before any request.
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		// Ten digits, one short, must also be refused.
		phone.setText("1380013800");
		a.findViewById(R.id.VerificationcodeBtn).performClick();
		assertEquals("您输入的手机格式不正确", ShadowToast.getTextOfLatestToast());

		phone.setText(PHONE);
		// Standard output goes to a buffer while the code is requested and is restored in finally,
		// even when the wait fails.
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			a.findViewById(R.id.VerificationcodeBtn).performClick();
			waitFor(toast("验证码获取成功!"));
		} finally {
			System.setOut(console);
		}
		// The first six digits printed after complete=== are taken as the code the server sent.
		Matcher sent = Pattern.compile("complete===(\\d{6})").matcher(out.toString("UTF-8"));
		assertTrue(sent.find());

		a.findViewById(R.id.login).performClick();
		assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
		// The wrong code is sure to differ from the real one: 000000 unless that is the code, else
		// 111111.
		code.setText(sent.group(1).equals("000000") ? "111111" : "000000");
		a.findViewById(R.id.login).performClick();
		waitFor(toast("验证码错误"));
		// A refused code leaves no session behind.
		assertFalse(UtilSharedPreference.getBooleanValue(app, "isLogion"));

		code.setText(sent.group(1));
		a.findViewById(R.id.login).performClick();
		waitFor(a::isFinishing);
		assertTrue(UtilSharedPreference.getBooleanValue(app, "isLogion"));
		assertEquals("1", UtilSharedPreference.getStringValue(app, "userId"));
		assertEquals("老顾客", UtilSharedPreference.getStringValue(app, "userName"));
		assertEquals(PHONE, UtilSharedPreference.getStringValue(app, "phone"));
		// Only the presence of the points and userImage keys is checked, not their values.
		assertTrue(app.getSharedPreferences("user_info", Context.MODE_PRIVATE).getAll().keySet().containsAll(Arrays.asList("points", "userImage")));
	}

	@Test
	public void profileShowsTheUserTakesANewAvatarAndNameAndLogsOut() throws Exception {
		loggedIn();
		UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		waitFor(() -> PHONE.equals(text(a, R.id.phonenum)));
		assertEquals("老顾客", text(a, R.id.name));
		// Only a lower bound, since the points total may have grown.
		assertTrue(Float.parseFloat(text(a, R.id.jf)) >= 76);

		// avatar: the gallery hands back a picture the test wrote
		File picture = new File(app.getCacheDir(), "picked.png");
		// A real 40 × 30 PNG; its content URI answers both a query with a DATA column holding the
		// file path and an input stream, so either way of reading the picture works.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
		Uri uri = Uri.parse("content://gallery/picked/7");
		RoboCursor row = new RoboCursor();
		row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
		row.setResults(new Object[][] { { picture.getPath() } });
		shadowOf(a.getContentResolver()).setCursor(uri, row);
		shadowOf(a.getContentResolver()).registerInputStream(uri, new FileInputStream(picture));
		a.findViewById(R.id.imageView1).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choices)).performItemClick(null, 1, 1);
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		waitFor(toast("头像修改成功"));
		// The saved path begins with the avatar folder and u1_, user 1's prefix.
		waitFor(() -> UtilSharedPreference.getStringValue(app, "userImage").startsWith("upload/avatar/u1_"));
		// The 40-pixel picture is shown 200 pixels wide, so it is scaled before display.
		assertEquals(200, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.imageView1)).getDrawable()).getBitmap().getWidth());

		// rename
		a.findViewById(R.id.editname).performClick();
		Intent edit = shadowOf(a).getNextStartedActivity();
		EditUserNameActivity e = Robolectric.buildActivity(EditUserNameActivity.class, edit).setup().get();
		assertEquals("老顾客", text(e, R.id.editusername_edit));
		((EditText) e.findViewById(R.id.editusername_edit)).setText("新名字+1");
		e.findViewById(R.id.edit_ursernaem_btn).performClick();
		waitFor(e::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
		// The rename result comes back with no data; the profile then shows the new name.
		shadowOf(a).receiveResult(edit, Activity.RESULT_OK, null);
		waitFor(() -> "新名字+1".equals(text(a, R.id.name)));
		// Puts the seeded name back on the server, so other tests that check the original name
		// still pass.
		StandInServer.operator(BuniessIdConfing.UPDATE_SID, "userid", "1", "username", "老顾客", "tel", PHONE);

		// log out
		a.findViewById(R.id.login).performClick();
		assertTrue(a.isFinishing());
		assertFalse(UtilSharedPreference.getBooleanValue(app, "isLogion"));
		assertEquals("", UtilSharedPreference.getStringValue(app, "userId"));
		waitFor(toast("注销用户信息成功！"));
	}

	@Test
	public void avatarFromAProviderWithoutAPathUploadsAndAFailedSaveIsShown() throws Exception {
		loggedIn();
		UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		// a cloud provider's picture: its row has no file path column
		File picture = new File(app.getCacheDir(), "cloud.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
		Uri uri = Uri.parse("content://cloud/picked/8");
		RoboCursor row = new RoboCursor();
		row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DISPLAY_NAME));
		row.setResults(new Object[][] { { "cloud.png" } });
		shadowOf(a.getContentResolver()).setCursor(uri, row);
		shadowOf(a.getContentResolver()).registerInputStream(uri, new FileInputStream(picture));
		a.findViewById(R.id.imageView1).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choices)).performItemClick(null, 1, 1);
		Intent pick = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		waitFor(toast("头像修改成功"));

		// a camera picture that can't be saved: its file name is taken by a folder
		assertTrue(new File(Environment.getExternalStorageDirectory(), "camear.png/taken").mkdirs());
		a.findViewById(R.id.imageView1).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choices)).performItemClick(null, 0, 0);
		Intent camera = shadowOf(a).getNextStartedActivity();
		Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
		// The failure toast is checked at once, without waiting, since the save fails before any
		// request.
		assertEquals("头像修改失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pointsShowTheTotalOrAskToLogIn() {
		Robolectric.buildActivity(PointCenter.class).setup();
		// With no session the points screen shows an alert asking the user to log in.
		assertEquals("用户未登录,请登录后查询积分！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		loggedIn();
		PointCenter a = Robolectric.buildActivity(PointCenter.class).setup().get();
		// The label reads 0 until the points reply arrives.
		waitFor(() -> !"0".equals(text(a, R.id.points)));
		assertTrue(Float.parseFloat(text(a, R.id.points)) >= 76);
	}

	@Test
	public void restaurantIntroShowsDetailsFavouritesAfterLoginAndCalls() {
		Intent intent = new Intent(app, IntroducticeRestaurantActiivty.class).putExtra("diningid", "5");
		IntroducticeRestaurantActiivty a = Robolectric.buildActivity(IntroducticeRestaurantActiivty.class, intent).setup().get();
		waitFor(() -> "021-58880005".equals(text(a, R.id.tel)));
		assertEquals("夜宵烧烤", text(a, R.id.titletextview));
		assertEquals("浦东新区川环南路66号", text(a, R.id.address));
		assertEquals("炭火烧烤，夜宵首选。", text(a, R.id.introduce));
		ImageView picture = a.findViewById(R.id.restuantImage);
		// Waits until the loaded picture replaces the initial drawable, shown as a bitmap 96
		// pixels wide.
		waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 96); // the server's picture

		a.findViewById(R.id.collect).performClick();
		// Without a session, collect opens the login screen instead of saving.
		assertEquals(LogingInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		loggedIn(); // the login screen closes back here
		a.findViewById(R.id.collect).performClick();
		waitFor(toast("收藏成功!"));

		a.findViewById(R.id.tel).performClick();
		// Confirming the dialog starts the call to the restaurant's number.
		ShadowDialog.getLatestDialog().findViewById(R.id.normal_positive).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:021-58880005", call.getDataString());
	}

	@Test
	public void rateAFinishedOrder() {
		loggedIn();
		// The ids are passed directly, the way the order detail screen passes them.
		Intent intent = new Intent(app, AppraiseActivity.class).putExtra("orderid", "3").putExtra("diningid", "2")
				.putExtra("deliveryid", "2").putExtra("dishidList", new String[] { "6", "8" });
		AppraiseActivity a = Robolectric.buildActivity(AppraiseActivity.class, intent).setup().get();
		// All four ratings at 4 before saving.
		for (int id : new int[] { R.id.rb_restAppraise, R.id.rb_deliverAppraise, R.id.rb_sendSpeedAppraise, R.id.rb_tastAppraise }) {
			((RatingBar) a.findViewById(id)).setRating(4);
		}
		a.findViewById(R.id.btn_saveAppraise).performClick();
		waitFor(toast("评价成功"));
		assertTrue(a.isFinishing());
	}
}
