/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * the map shown by a MapView. It keeps the markers, overlays, view (centre and zoom) and the
 * user's position it is given, and projects points linearly around its centre: at zoom z a pixel
 * is 360 / (256 * 2^z) degrees. A tap on a marker reaches the marker click listener, any other tap
 * the map click listener with the tapped point.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	/** How near (pixels) a tap must come to a marker to be a tap on it. */
	private static final int MARKER_REACH = 30;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	final MapView view;
	final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private final List<Marker> markers = new ArrayList<Marker>();
	private LatLng centre = new LatLng(0, 0);
	private double zoom = 12;
	MyLocationData myLocation;
	boolean myLocationEnabled;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	/** Only the normal map is drawn. */
	public void setMapType(int type) {
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocation = data;
		view.invalidate();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		if (update.span != null) {
			fit(update.span);
		} else {
			centre = update.centre;
		}
		view.invalidate();
		view.requestLayout();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void showInfoWindow(InfoWindow window) {
		view.showInfoWindow(window);
	}

	/** Takes away every marker and overlay, and the info window. */
	public void clear() {
		overlays.clear();
		markers.clear();
		view.showInfoWindow(null);
		view.invalidate();
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
		if (options instanceof MarkerOptions) {
			markers.add(new Marker((MarkerOptions) options));
		}
		view.invalidate();
	}

	double degreesPerPixel() {
		return 360 / (256 * Math.pow(2, zoom));
	}

	/** Where a point lies in the MapView, in pixels from its top left corner. */
	public Point toScreenLocation(LatLng point) {
		double d = degreesPerPixel();
		return new Point((int) Math.round(view.getWidth() / 2.0 + (point.longitude - centre.longitude) / d),
				(int) Math.round(view.getHeight() / 2.0 - (point.latitude - centre.latitude) / d));
	}

	/** The point shown at a pixel of the MapView. */
	public LatLng fromScreenLocation(Point pixel) {
		double d = degreesPerPixel();
		return new LatLng(centre.latitude - (pixel.y - view.getHeight() / 2.0) * d,
				centre.longitude + (pixel.x - view.getWidth() / 2.0) * d);
	}

	void tap(int x, int y) {
		for (int i = markers.size() - 1; i >= 0 && markerClickListener != null; i--) {
			Point p = toScreenLocation(markers.get(i).getPosition());
			if (Math.hypot(p.x - x, p.y - y) <= MARKER_REACH) {
				markerClickListener.onMarkerClick(markers.get(i));
				return;
			}
		}
		if (mapClickListener != null) {
			mapClickListener.onMapClick(fromScreenLocation(new Point(x, y)));
		}
	}

	private void fit(List<LatLng> points) {
		if (points.isEmpty()) {
			return;
		}
		double south = 90, north = -90, west = 180, east = -180;
		for (LatLng p : points) {
			south = Math.min(south, p.latitude);
			north = Math.max(north, p.latitude);
			west = Math.min(west, p.longitude);
			east = Math.max(east, p.longitude);
		}
		centre = new LatLng((south + north) / 2, (west + east) / 2);
		double span = Math.max(north - south, east - west) * 1.2;
		int size = Math.min(view.getWidth(), view.getHeight());
		if (span > 0 && size > 0) {
			zoom = Math.min(19, Math.log(size * 360 / (256 * span)) / Math.log(2));
		}
	}
}
