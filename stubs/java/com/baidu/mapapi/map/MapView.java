/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * the map's view. It draws plainly: a background, then the overlays in the order added (markers
 * as their icons, labels, lines) and the user's position as a dot in its accuracy circle; the info
 * window is a child view standing above its point. A tap (touch up) goes to BaiduMap.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final SparseArray<Bitmap> icons = new SparseArray<Bitmap>();
	private InfoWindow infoWindow;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onDestroy() {
		map.clear();
	}

	Bitmap icon(BitmapDescriptor descriptor) {
		Bitmap bitmap = icons.get(descriptor.resId);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(getResources(), descriptor.resId);
			icons.put(descriptor.resId, bitmap);
		}
		return bitmap;
	}

	void showInfoWindow(InfoWindow window) {
		if (infoWindow != null) {
			removeView(infoWindow.view);
		}
		infoWindow = window;
		if (window != null) {
			if (window.view.getParent() != null) {
				((ViewGroup) window.view.getParent()).removeView(window.view);
			}
			addView(window.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (infoWindow != null) {
			View v = infoWindow.view;
			Point p = map.toScreenLocation(infoWindow.position);
			int x = p.x - v.getMeasuredWidth() / 2;
			int y = p.y + infoWindow.yOffset - v.getMeasuredHeight();
			v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFEDE9E0);
		paint.setStyle(Paint.Style.FILL);
		for (OverlayOptions overlay : map.overlays) {
			overlay.draw(canvas, map, paint);
		}
		MyLocationData me = map.myLocation;
		if (map.myLocationEnabled && me != null) {
			Point p = map.toScreenLocation(new LatLng(me.latitude, me.longitude));
			paint.setColor(0x331E88E5);
			canvas.drawCircle(p.x, p.y, (float) (me.accuracy / 111320 / map.degreesPerPixel()), paint);
			paint.setColor(0xFF1E88E5);
			canvas.drawCircle(p.x, p.y, 8, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			map.tap((int) event.getX(), (int) event.getY());
		}
		return true;
	}
}
