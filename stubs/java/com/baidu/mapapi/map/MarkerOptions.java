/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * a marker to add to the map; drawn as its icon, or a dot when it has none.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

	LatLng position;
	BitmapDescriptor icon;
	String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	/** Overlays are drawn in the order they are added, the last on top. */
	public MarkerOptions zIndex(int zIndex) {
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public String getTitle() {
		return title;
	}

	@Override
	void draw(Canvas canvas, BaiduMap map, Paint paint) {
		Point p = map.toScreenLocation(position);
		Bitmap bitmap = icon == null ? null : map.view.icon(icon);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), null);
		} else {
			paint.setColor(0xFFE53935);
			canvas.drawCircle(p.x, p.y, 10, paint);
		}
	}
}
