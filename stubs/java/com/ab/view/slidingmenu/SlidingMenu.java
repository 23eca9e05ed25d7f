/*
 * Stand-in for AndBase's sliding side menu: a left menu behind the activity's content. Attached
 * to an activity, it moves the activity's content into itself; showing the menu slides the
 * content right so that only `behind offset` pixels of it stay in view. In TOUCHMODE_FULLSCREEN
 * a swipe to the right opens it; a tap or a swipe left on the content strip closes it.
 */
package com.ab.view.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int SLIDING_CONTENT = 1;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout behind, above;
	private final int touchSlop;
	private int touchMode = TOUCHMODE_FULLSCREEN;
	private int offset, shadowWidth;
	private Drawable shadow;
	private float fadeDegree;
	private boolean showing, dragging;
	private float downX, downY, downOpen;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		behind.setVisibility(View.INVISIBLE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setWillNotDraw(false);
	}

	/** Only a left menu is made. */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
		touchMode = mode;
	}

	public void setShadowWidthRes(int res) {
		shadowWidth = getResources().getDimensionPixelSize(res);
	}

	public void setShadowDrawable(int res) {
		shadow = getResources().getDrawable(res, getContext().getTheme());
	}

	public void setBehindOffsetRes(int res) {
		offset = getResources().getDimensionPixelSize(res);
		((LayoutParams) behind.getLayoutParams()).rightMargin = offset;
		behind.requestLayout();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/** Moves whatever content the activity has set into the part above the menu. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		above.setBackground(a.getDrawable(0));
		a.recycle();
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			content.removeViewAt(0);
			above.addView(child, lp);
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layout) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layout, behind, true);
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void showMenu() {
		showing = true;
		setOpen(menuWidth());
	}

	public void showContent() {
		showing = false;
		setOpen(0);
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - offset);
	}

	/** Slides the content `x` pixels right; the menu shows from under it, fading in. */
	private void setOpen(float x) {
		above.setTranslationX(x);
		behind.setVisibility(x > 0 ? View.VISIBLE : View.INVISIBLE);
		float fraction = menuWidth() > 0 ? x / menuWidth() : 0;
		behind.setAlpha(1 - fadeDegree * (1 - fraction));
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!dragging) {
			setOpen(showing ? menuWidth() : 0);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int x = (int) above.getTranslationX();
		if (shadow != null && x > 0) {
			shadow.setBounds(x - shadowWidth, 0, x, getHeight());
			shadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downOpen = above.getTranslationX();
			dragging = false;
			// 菜单打开时，内容露出的部分归菜单处理
			return showing && ev.getX() >= downOpen;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!showing && touchMode == TOUCHMODE_FULLSCREEN && dx > touchSlop
					&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				dragging = true;
				downX = ev.getX();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dx = ev.getX() - downX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 没有子视图接下的按下：菜单打开时只接内容露出的部分，关闭时只在可滑开时接
			return showing ? ev.getX() >= downOpen : touchMode == TOUCHMODE_FULLSCREEN;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(dx) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				setOpen(Math.max(0, Math.min(menuWidth(), downOpen + dx)));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean open = dragging && above.getTranslationX() > menuWidth() / 2;
			dragging = false;
			if (open) {
				showMenu();
			} else {
				showContent();
			}
			break;
		}
		return true;
	}
}
