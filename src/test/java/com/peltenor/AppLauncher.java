/*
 * Starts the backend server process, then builds MainActivity under Robolectric and gives queued
 * main-thread work about a second to run. It then walks the window's view tree to print the texts,
 * and measures, lays out and draws the window into a 480 by 800 bitmap written out as PNG. The
 * steps must stay in this order: the server before the activity, and measure, then layout, then
 * draw.
 */
package com.peltenor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltenor.beatsend.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user does here: the backend stand-in, then MyApplication and the launcher
 * MainActivity under Robolectric. Prints the texts on the main screen and saves a screenshot to
 * target/main-screen.png. Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		// Runs before the activity is built so that requests the screen sends once created reach a
		// listening server; returns at once if an earlier test in this JVM already started it.
		StandInServer.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Fifty rounds of idling plus a real 20 ms sleep give about one second for replies posted
		// from other threads to reach the main looper; unlike TestSupport.waitFor nothing is
		// checked, so a slower reply is simply missing from the printout.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(20);
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("== main screen ==");
		print(root);
		// Measuring exactly and laying out at the bitmap's own 480 by 800 size makes draw fill the
		// whole image; the three sizes must agree.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// A relative path, so the file lands in target under the working directory;
		// FileOutputStream throws if that folder is missing.
		File file = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	private static void print(View view) {
		// A view that is not VISIBLE is skipped together with its whole subtree, so text in hidden
		// or gone parts is never printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews too, so their labels print; empty texts are left
		// out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			// Depth first, in child order, so texts print in layout order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
