/*
 * Serves as the list's touch listener and also routes item clicks and long clicks to
 * TouchCallbacks. A touch on a data row that moves left past the touch slop, more sideways than up
 * or down, becomes a swipe that moves that row. On release, the distance decides between a full
 * slide-out, a half-open row with an overlay button, or a snap back. While a row is open,
 * openPosition and openView hold it and every touch is consumed until the button is hit or
 * closeFullSwipe resets them.
 */
package com.peltenor.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

/**
 * 列表行左滑手势：
 * 左滑过行宽的1/4松手，行停在一半处，右半边显示按钮（文字见setHalfText），点按钮回调HalfSwipeListView；
 * 左滑过行宽的3/4松手，行整行滑出，回调FullSwipeListView；
 * 单击回调OnClickListView，长按回调onItemLongClick。回调的位置是列表位置（含头部行）。
 * 有行滑开时，下一次触摸只用来点按钮或把行收回。
 */
public class ListViewSwipeGesture implements View.OnTouchListener {

	// 滑动模式：一行只滑出一个按钮
	public static int Single = 1;
	public int SwipeType = Single;

	private ListView listView;
	private TouchCallbacks callbacks;
	private Activity activity;
	private String halfText = "";
	/**
	 * The smallest move in pixels before a drag counts as a swipe, scaled for the screen.
	 */
	private int touchSlop;

	private float downX, downY;
	/**
	 * List position under the last press; -1 when the press is not on any row.
	 */
	private int downPosition = -1;
	private View downView;
	/**
	 * Set once a gesture becomes a horizontal swipe, and cleared on press and release.
	 */
	private boolean swiping;

	// 已滑开的行（-1为没有）及其按钮
	private int openPosition = -1;
	private View openView;
	private Button halfButton;

	public ListViewSwipeGesture(ListView listView, TouchCallbacks callbacks, Activity activity) {
		this.listView = listView;
		this.callbacks = callbacks;
		this.activity = activity;
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Callbacks get the raw list position, so with one header view the first data row
				// arrives as 1.
				ListViewSwipeGesture.this.callbacks.OnClickListView(position);
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				ListViewSwipeGesture.this.callbacks.onItemLongClick(position);
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
	}

	public void setHalfText(String text) {
		halfText = text;
	}

	/**
	 * 收回已滑开的行
	 */
	public void closeFullSwipe() {
		if (openView != null) {
			openView.setTranslationX(0);
		}
		if (halfButton != null) {
			// The button lives in the list overlay, not in the row, so it must be removed here or
			// it stays drawn.
			listView.getOverlay().remove(halfButton);
			halfButton = null;
		}
		openView = null;
		openPosition = -1;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX(), y = event.getY();
		if (openPosition != -1) {
			// 有行滑开：抬起时点在按钮上就执行按钮动作，否则收回
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				downX = x;
				downY = y;
			} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				// Both the press point and the release point must be on the button; a drag that
				// starts elsewhere and ends on it closes the row instead.
				if (halfButton != null && onButton(downX, downY) && onButton(x, y)) {
					// The row stays open after this callback; closing it is left to
					// closeFullSwipe.
					callbacks.HalfSwipeListView(openPosition);
				} else {
					closeFullSwipe();
				}
			}
			// Every event is consumed while a row is open, so the list neither scrolls nor clicks
			// until the row is closed.
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			swiping = false;
			downPosition = listView.pointToPosition((int) x, (int) y);
			// Header and footer rows are excluded, and pointToPosition returns -1 off any row,
			// which also fails this test, so no swipe can start there.
			boolean item = downPosition >= listView.getHeaderViewsCount()
					&& downPosition < listView.getCount() - listView.getFooterViewsCount();
			// The list only holds views for visible rows, so the child index is the position minus
			// the first visible position.
			downView = item ? listView.getChildAt(downPosition - listView.getFirstVisiblePosition()) : null;
			// Returning false lets the list handle the press normally until a swipe is detected.
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = x - downX;
			// Only leftward motion starts a swipe. With a slop of 16, moving 20 px left and 5 px
			// down qualifies; moving 20 px right never does.
			if (!swiping && downView != null && -dx > touchSlop && Math.abs(dx) > Math.abs(y - downY)) {
				// 开始横滑：列表不再滚动，也不再当作点击或长按
				swiping = true;
				listView.requestDisallowInterceptTouchEvent(true);
				// The cancel event ends the list's own press handling, so the row loses its
				// pressed state and no click or long press fires.
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				listView.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (swiping) {
				// Clamped between minus the row width and zero, so the row can move neither right
				// nor further than its own width.
				downView.setTranslationX(Math.max(-downView.getWidth(), Math.min(0, dx)));
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!swiping) {
				return false;
			}
			swiping = false;
			// Read from the row's clamped offset, not from the finger position.
			float distance = -downView.getTranslationX();
			int width = downView.getWidth();
			// For a 400 px row, releasing past 300 px slides it out fully, past 100 px opens it
			// halfway, and anything less snaps it back; a CANCEL always snaps back.
			if (event.getActionMasked() == MotionEvent.ACTION_UP && distance > width * 3 / 4) {
				downView.setTranslationX(-width);
				// A fully slid row is recorded as open with no button, so the next touch can only
				// close it.
				openView = downView;
				openPosition = downPosition;
				callbacks.FullSwipeListView(downPosition);
			} else if (event.getActionMasked() == MotionEvent.ACTION_UP && distance > width / 4) {
				openHalf(downView, downPosition);
			} else {
				downView.setTranslationX(0);
			}
			return true;
		}
		return false;
	}

	/**
	 * 行停在一半处，右半边盖上按钮
	 */
	private void openHalf(View row, int position) {
		int half = row.getWidth() / 2;
		row.setTranslationX(-half);
		openView = row;
		openPosition = position;
		halfButton = new Button(activity);
		halfButton.setText(halfText);
		halfButton.setTextColor(Color.WHITE);
		halfButton.setBackgroundColor(Color.RED);
		// Overlay views are not laid out by the list, so the button is measured and placed by hand
		// over the row's right half, in list coordinates.
		halfButton.measure(View.MeasureSpec.makeMeasureSpec(row.getWidth() - half, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(row.getHeight(), View.MeasureSpec.EXACTLY));
		halfButton.layout(row.getLeft() + half, row.getTop(), row.getRight(), row.getBottom());
		listView.getOverlay().add(halfButton);
	}

	/**
	 * Compares the point with the button's layout bounds, which are in the list's coordinate
	 * space.
	 */
	private boolean onButton(float x, float y) {
		return x >= halfButton.getLeft() && x < halfButton.getRight() && y >= halfButton.getTop()
				&& y < halfButton.getBottom();
	}

	/**
	 * 手势回调
	 */
	public interface TouchCallbacks {
		void FullSwipeListView(int position);

		void HalfSwipeListView(int position);

		void LoadDataForScroll(int count);

		void onDismiss(ListView listView, int[] reverseSortedPositions);

		void OnClickListView(int position);

		void onItemLongClick(int position);
	}
}
