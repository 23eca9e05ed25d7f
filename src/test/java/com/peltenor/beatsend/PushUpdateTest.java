/*
 * Drives two startup paths of MainActivity under Robolectric, with StandInServer started once for
 * the class as the backend both tests reach. The first sends a JPush notification-opened broadcast
 * and follows it to MainActivity, which must then show the push's message in a CustomDialogNormal.
 * The second reads the server's version code twice. At version 1 no dialog may appear. At version
 * 2 the prompt is accepted, the package is downloaded to external storage and an install intent is
 * started. The server's version is set back to 1 even if that second part fails.
 */
package com.peltenor.beatsend;

import static com.peltenor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.jalnotra.R;
import com.peltenor.StandInServer;
import com.peltenor.util.CustomDialogNormal;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** An opened order push, and the update check, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushUpdateTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	/**
	 * Text of the dialog's message view; only dialogs whose layout has normal_message, such as
	 * CustomDialogNormal, can be read this way.
	 */
	private static String message(Dialog d) {
		return ((TextView) d.findViewById(R.id.normal_message)).getText().toString();
	}

	@Test
	public void openedOrderPushShowsItsMessageOnTheMainScreen() {
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		push.addCategory(app.getPackageName());
		push.setPackage(app.getPackageName());
		push.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "拍乐送");
		push.putExtra(JPushInterface.EXTRA_ALERT, "订单状态变更");
		// The extra is a JSON string, and the dialog must show its msg field rather than the alert
		// text set above.
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"2\",\"msg\":\"您的订单已开始配餐\",\"orderid\":\"7\"}");
		app.sendBroadcast(push);
		// Runs the receiver on the main looper so the activity it starts is recorded before the
		// next line reads it.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		Robolectric.buildActivity(MainActivity.class, started).setup();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown instanceof CustomDialogNormal && shown.isShowing());
		assertEquals("您的订单已开始配餐", message(shown));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void newerVersionPromptsDownloadsAndInstallsSameVersionDoesNot() throws Exception {
		// 同一版本：版本文件读完后不提示
		MainActivity same = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity's private field value holds what the version check read; reading it by
		// reflection lets the test wait for that read.
		Field value = MainActivity.class.getDeclaredField("value");
		value.setAccessible(true);
		Map<String, Object> read = (Map<String, Object>) value.get(same);
		waitFor(() -> "1".equals(read.get("VERSION_CODE")));
		// A prompt would come after the read, so a short pause passes before asserting that no
		// dialog appeared.
		Thread.sleep(300);
		assertNull(ShadowDialog.getLatestDialog());

		// 新版本：提示，下载到外部存储，安装与本应用包名、签名一致的安装包
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File apk = new File(Environment.getExternalStorageDirectory(), "apkFile/MyBeadSend.apk");
		Signature sign = new Signature("0123abcd");
		// The installed package and the downloaded archive get the same package name and
		// signature, the case in which the install is expected to go ahead.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { sign };
		PackageInfo archive = new PackageInfo();
		archive.packageName = app.getPackageName();
		archive.signatures = new Signature[] { sign };
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
		// The server now reports version 2, above the app's 1, which should bring up the prompt.
		StandInServer.operator("admin:setVersionCode", "versioncode", "2");
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			waitFor(() -> ShadowDialog.getLatestDialog() != null);
			Dialog prompt = ShadowDialog.getLatestDialog();
			assertEquals("有新的版本:1.1", message(prompt));
			prompt.findViewById(R.id.normal_positive).performClick();
			waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		} finally {
			// Puts version 1 back on the shared server so later tests see no update.
			StandInServer.operator("admin:setVersionCode", "versioncode", "1");
		}
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(22, apk.length());
	}
}
