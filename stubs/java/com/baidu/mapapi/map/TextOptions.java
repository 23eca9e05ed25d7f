/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * a text label at a point of the map.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class TextOptions extends OverlayOptions {

	private int bgColor;
	private int fontSize = 12;
	private int fontColor = 0xFF000000;
	private String text = "";
	private float rotate;
	private LatLng position;

	public TextOptions bgColor(int bgColor) {
		this.bgColor = bgColor;
		return this;
	}

	public TextOptions fontSize(int fontSize) {
		this.fontSize = fontSize;
		return this;
	}

	public TextOptions fontColor(int fontColor) {
		this.fontColor = fontColor;
		return this;
	}

	public TextOptions text(String text) {
		this.text = text;
		return this;
	}

	public TextOptions rotate(float rotate) {
		this.rotate = rotate;
		return this;
	}

	/**
	 * A null position is kept unchecked here, while the Baidu SDK's TextOptions throws
	 * IllegalArgumentException for it.
	 */
	public TextOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	@Override
	void draw(Canvas canvas, BaiduMap map, Paint paint) {
		Point p = map.toScreenLocation(position);
		paint.setTextSize(fontSize);
		float half = paint.measureText(text) / 2;
		canvas.save();
		canvas.rotate(rotate, p.x, p.y);
		paint.setColor(bgColor);
		canvas.drawRect(p.x - half - 4, p.y - fontSize - 4, p.x + half + 4, p.y + 4, paint);
		paint.setColor(fontColor);
		canvas.drawText(text, p.x - half, p.y, paint);
		canvas.restore();
	}
}
