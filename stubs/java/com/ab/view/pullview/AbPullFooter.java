/*
 * Stand-in for AndBase's pull-list footer row (the type AbPullListView.getFooterView() returns):
 * a progress indicator and a line of text; hidden while loading more is off.
 */
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbPullFooter extends LinearLayout {

	static final int NORMAL = 0, READY = 1, LOADING = 2;

	private final LinearLayout content;
	private final ProgressBar progress;
	private final TextView text;

	public AbPullFooter(Context context) {
		super(context);
		content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		content.setPadding(0, pad, 0, pad);
		progress = new ProgressBar(context);
		text = new TextView(context);
		text.setPadding(16, 0, 0, 0);
		content.addView(progress, new LayoutParams(2 * pad, 2 * pad));
		content.addView(text);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setState(NORMAL);
	}

	public void setFooterProgressBarDrawable(Drawable drawable) {
		progress.setIndeterminateDrawable(drawable);
	}

	void setState(int state) {
		progress.setVisibility(state == LOADING ? View.VISIBLE : View.GONE);
		text.setText(state == LOADING ? "正在加载..." : state == READY ? "松开加载更多" : "加载更多");
	}

	void setShown(boolean shown) {
		content.setVisibility(shown ? View.VISIBLE : View.GONE);
	}
}
