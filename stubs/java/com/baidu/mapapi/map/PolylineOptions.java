/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * a line through points of the map (the route overlays draw with it).
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {

	private List<LatLng> points;

	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	@Override
	void draw(Canvas canvas, BaiduMap map, Paint paint) {
		paint.setColor(0xFF1E88E5);
		paint.setStrokeWidth(6);
		for (int i = 1; i < points.size(); i++) {
			Point a = map.toScreenLocation(points.get(i - 1));
			Point b = map.toScreenLocation(points.get(i));
			canvas.drawLine(a.x, a.y, b.x, b.y, paint);
		}
	}
}
