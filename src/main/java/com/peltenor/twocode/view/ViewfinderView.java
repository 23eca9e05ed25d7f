/*
 * Draws a centred square frame over the camera preview, dims everything outside it, and draws a
 * red line across its middle.
 */
package com.peltenor.twocode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 盖在相机预览上的取景框: 居中的方框, 框外半透明遮罩, 框中一条扫描线.
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The frame side is five eighths of the shorter view side. For a 1080x1920 view that is
		// 675, giving left 202, top 622, right 877 and bottom 1297.
		int side = Math.min(width, height) * 5 / 8;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		int right = left + side;
		int bottom = top + side;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x60000000);
		// Four rectangles cover the areas above, left of, right of and below the frame, leaving
		// the frame itself undimmed.
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top, left, bottom, paint);
		canvas.drawRect(right, top, width, bottom, paint);
		canvas.drawRect(0, bottom, width, height, paint);
		paint.setColor(0xFFFF0000);
		// A two-pixel red line across the vertical middle of the frame, inset 4 px from each side.
		canvas.drawRect(left + 4, (top + bottom) / 2 - 1, right - 4, (top + bottom) / 2 + 1, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(0xFF00FF00);
		// The outline is stroked last, so it sits on top of the mask edges.
		canvas.drawRect(left, top, right, bottom, paint);
	}

	/** 开始新一轮扫描时重画取景框 */
	public void drawViewfinder() {
		// Only schedules a redraw; the drawing itself never changes.
		invalidate();
	}
}
