/*
 * Draws the current drawable as a circle whose diameter is the view's shorter side, centred in the
 * view.
 */
package com.peltenor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片铺满视图的短边，画成圆形
 */
public class RoundImageView extends ImageView {

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int size = Math.min(getWidth(), getHeight());
		// With no drawable or a zero size, the normal ImageView drawing is used.
		if (drawable == null || size == 0) {
			super.onDraw(canvas);
			return;
		}
		// A new bitmap is allocated on every draw.
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Rect bounds = drawable.copyBounds();
		// The drawable is stretched into a square of the shorter side, ignoring scale type. Its
		// previous bounds are restored afterwards.
		drawable.setBounds(0, 0, size, size);
		drawable.draw(new Canvas(bitmap));
		drawable.setBounds(bounds);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.save();
		// Centres the circle: in a 200x100 view the size is 100 and the circle shifts 50 px to the
		// right.
		canvas.translate((getWidth() - size) / 2f, (getHeight() - size) / 2f);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		canvas.restore();
	}
}
