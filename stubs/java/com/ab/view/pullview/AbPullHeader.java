/*
 * Stand-in for AndBase's pull-list header row (the type AbPullListView.getHeaderView() returns):
 * an arrow, a progress indicator and a line of text, shown as high as the list has been pulled.
 */
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbPullHeader extends LinearLayout {

	static final int NORMAL = 0, READY = 1, REFRESHING = 2;

	private final LinearLayout content;
	private final ImageView arrow;
	private final ProgressBar progress;
	private final TextView text;
	private int state = -1;

	public AbPullHeader(Context context) {
		super(context);
		content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER);
		arrow = new ImageView(context);
		progress = new ProgressBar(context);
		text = new TextView(context);
		text.setPadding(16, 0, 0, 0);
		int icon = (int) (24 * getResources().getDisplayMetrics().density);
		content.addView(arrow, new LayoutParams(icon, icon));
		content.addView(progress, new LayoutParams(icon, icon));
		content.addView(text);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		setState(NORMAL);
	}

	public void setHeaderProgressBarDrawable(Drawable drawable) {
		progress.setIndeterminateDrawable(drawable);
	}

	public void setHeaderPullArrowImage(Drawable drawable) {
		arrow.setImageDrawable(drawable);
	}

	int getState() {
		return state;
	}

	void setState(int state) {
		if (state == this.state) {
			return;
		}
		this.state = state;
		arrow.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		arrow.setRotation(state == READY ? 180 : 0);
		progress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		text.setText(state == REFRESHING ? "正在刷新..." : state == READY ? "松开刷新" : "下拉刷新");
	}

	int getVisibleHeight() {
		return content.getLayoutParams().height;
	}

	void setVisibleHeight(int height) {
		content.getLayoutParams().height = Math.max(0, height);
		content.requestLayout();
	}
}
