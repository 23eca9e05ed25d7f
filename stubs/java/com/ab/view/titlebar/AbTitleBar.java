/*
 * Stand-in for AndBase's (com.ab) title bar: the bar AbActivity shows above each screen's layout,
 * a logo (back) image and a title text.
 */
package com.ab.view.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbTitleBar extends LinearLayout {

	private final ImageView logoView;
	private final TextView titleTextView;

	public AbTitleBar(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.rgb(0xF9, 0x9B, 0x14));
		logoView = new ImageView(context);
		logoView.setImageResource(android.R.drawable.ic_menu_revert);
		addView(logoView);
		titleTextView = new TextView(context);
		titleTextView.setTextColor(Color.WHITE);
		titleTextView.setTextSize(18);
		addView(titleTextView);
	}

	public void setTitleText(String text) {
		titleTextView.setText(text);
	}

	public View getLogoView() {
		return logoView;
	}
}
