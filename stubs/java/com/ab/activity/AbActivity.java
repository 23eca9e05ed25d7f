/*
 * Stand-in for AndBase's (com.ab) base activity: a support FragmentActivity that shows each
 * screen's layout under a title bar, fills the @AbIocView fields from that layout, and offers
 * toasts and a message dialog.
 */
package com.ab.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ab.view.ioc.AbIocView;
import com.ab.view.titlebar.AbTitleBar;

import java.lang.reflect.Field;

public class AbActivity extends FragmentActivity {

	protected AbTitleBar mAbTitleBar;
	private LinearLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAbTitleBar = new AbTitleBar(this);
		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(mAbTitleBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setContentView(contentLayout);
	}

	/** Shows the layout under the title bar and fills the @AbIocView fields of the screen's class. */
	public void setAbContentView(int layoutResID) {
		View view = getLayoutInflater().inflate(layoutResID, contentLayout, false);
		contentLayout.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		for (Class<?> c = getClass(); c != AbActivity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				AbIocView ioc = field.getAnnotation(AbIocView.class);
				if (ioc == null) {
					continue;
				}
				field.setAccessible(true);
				try {
					field.set(this, view.findViewById(ioc.id()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	public AbTitleBar getTitleBar() {
		return mAbTitleBar;
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showDialog(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
	}

	/** The screen opens no progress dialog of its own, so there is none to take away. */
	public void removeProgressDialog() {
	}
}
