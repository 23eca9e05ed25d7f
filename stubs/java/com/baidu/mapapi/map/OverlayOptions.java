/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * something the map draws over its background.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class OverlayOptions {

	abstract void draw(Canvas canvas, BaiduMap map, Paint paint);
}
