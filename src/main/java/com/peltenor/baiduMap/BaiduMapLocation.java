/*
 * Shows a Baidu map whose behaviour depends on the "skipNum" extra. Modes 0, 3 and 4 let the user
 * pick an address by tapping the map, mode 1 draws a walking route, and mode 2 places markers for
 * a list of restaurants. onCreate starts the location client; its listener centres the map once
 * and, while isLocation is true, reverse-geocodes each fix through getAddress. getAddress's
 * callback stores the coordinates and address in fields, shows the address in the title and leaves
 * one marker on the map. The right button then hands those fields back to the caller in a
 * mode-specific way, and onDestroy stops location and releases every search object and the
 * receiver.
 */
package com.peltenor.baiduMap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.view.ioc.AbIocView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.jalnotra.R;
import com.peltenor.application.MyApplication;
import com.peltenor.beatsend.OrderDetailActivity;
import com.peltenor.beatsend.RestuantCookDetail;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.tool.MyToast;
import com.peltenor.util.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity shared by the address picker, route planner and nearby-restaurant screens; initNumber,
 * read once in initDate, decides which listeners and buttons are set up.
 */
@SuppressLint("NewApi")
public class BaiduMapLocation extends AbActivity { // 百度地图
	@AbIocView(id = R.id.backbtn)
	private ImageView backbtn;
	@AbIocView(id = R.id.rightbtn)
	private Button rightbtn;
	@AbIocView(id = R.id.titletextview)
	private TextView titletextview; // 选择地点 或 路线规划
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private PoiSearch mPoiSearch;
	private Context context;
	private LatLng point;
	private GeoCoder SSearch;
	private RoutePlanSearch mSearch;
	/**
	 * Modes 3 (delivery address setting) and 4 (order detail address) are handled as well; they
	 * behave like 0 but return their result differently.
	 */
	private int initNumber; // 页面传值 0:地图定位页面 2:附近的餐厅地图显示 1:路线规划
	private ProgressDialog dialog;
	/**
	 * Together with latithde and longitude, filled only by a successful reverse geocode; they stay
	 * null until then and are what the right button returns.
	 */
	private String addressReturn; // 逆地理编码得到的地址
	private Double latithde; // 纬度 longitude 经度
	private Double longitude;
	/**
	 * Read from the extras in modes 3 and 4 and passed back unchanged as a String so the caller
	 * knows which of its addresses was edited.
	 */
	private int addressNum; // 关联的地址索引

	// 定位相关
	private LocationClient mLocClient;
	/**
	 * Shared by getBDlocation and the location listener, so only the first fix from either source
	 * animates the map to the user.
	 */
	boolean isFirstLoc = true; // 是否首次定位
	public MyLocationListenner myListener = new MyLocationListenner();
	private SDKReceiver mReceiver;
	/**
	 * While true, every location fix is reverse-geocoded and overwrites the chosen address; a map
	 * tap or modes 1 and 2 set it false so later fixes leave the picked point alone.
	 */
	private boolean isLocation = true;  //是否要逆编码地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised before the layout holding the MapView is inflated, since the map
		// view needs the SDK ready.
		SDKInitializer.initialize(getApplicationContext());
		setAbContentView(R.layout.baidumap);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  //设置键盘不自主弹开
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setVisibility(View.GONE);
		backbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// In mode 4 going back reopens the order screen instead of only finishing.
				if (initNumber == 4) { // 返回时跳转到订单确认界面
					Intent intent = new Intent();
					intent.setClass(BaiduMapLocation.this,OrderDetailActivity.class);
					startActivity(intent);
				}
				setResult(Activity.RESULT_CANCELED);
				LoginAnimation.close(BaiduMapLocation.this);
			}
		});

		mMapView = (MapView) findViewById(R.id.bmapsView);
		mBaiduMap = mMapView.getMap();
		context = this;
		// 普通地图
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// initView starts location before initDate reads the mode, so isLocation starts out true
		// until initDate sets it for modes 1 and 2.
		initView();
		initDate();
		register(); // 注册SDK错误广播监听

	}

	private void initView() {
		dialog = MyDialog.setNormalProgressDialog(context);
		// 定位初始化
		getLocation();
	} 

	/**
	 * Same steps as the location listener, but takes the fix from MyApplication.Blocation instead
	 * of a fresh callback; it updates the location layer, centres on the first call, and
	 * reverse-geocodes when isLocation is set.
	 */
	public void getBDlocation() { // 获取定位信息
		// 开启定位图层
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(MyApplication.Blocation.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(100)
				.latitude(MyApplication.Blocation.getLatitude())
				.longitude(MyApplication.Blocation.getLongitude()).build();
		mBaiduMap.setMyLocationData(locData);
		if (isFirstLoc) {
			isFirstLoc = false;
			LatLng ll = new LatLng(MyApplication.Blocation.getLatitude(),
					MyApplication.Blocation.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
		}
		lat = MyApplication.Blocation.getLatitude();
		lon = MyApplication.Blocation.getLongitude();
		LatLng lats = new LatLng(lat, lon);
		if (isLocation) {
			getAddress(lats); // 地址反地理编码
		}
	}

	/**
	 * Reads the mode from the launching intent and wires the screen for it; the extras bundle must
	 * contain "skipNum".
	 */
	private void initDate() {  // 初始化数据
		Bundle bundle = this.getIntent().getExtras();
		initNumber = bundle.getInt("skipNum");
		if (initNumber == 0) {
			initTitleRightLayout("确定"); // 确定
			onClickMap();
		} else if (1 == initNumber) { // 路线规划
			titletextview.setText("路线规划");
			isLocation = false;
			// The coordinates arrive as strings; a non-numeric value makes parseDouble throw and
			// the outer catch only logs it, so no route is searched.
			String startlatitude = bundle.getString("latitude"); // 起始地点坐标
			String startlongitude = bundle.getString("longitude");
			Log.v("接收到的坐标：", startlatitude + "///" + startlongitude);
			// 地图
			double lat, lon;
			try {
				lat = Double.parseDouble(startlatitude);
				lon = Double.parseDouble(startlongitude);
				String name = bundle.getString("name");
				// -- 起始地址定位
				CreatMarker(lat, lon, name+"");  

				try { // 终点坐标为   --用户位置
					// The route starts at the passed coordinates and ends at the user position
					// held in MyApplication.latitude and longitude.
					latStart = new LatLng(Double.parseDouble(startlatitude),
							Double.parseDouble(startlongitude));
					latEnd = new LatLng(MyApplication.latitude,
							MyApplication.longitude);
				} catch (Exception e) {
					Log.v("路线规划错误：", e.toString());
				}
				// 步行到餐厅的路线规划
				searchWalkingRoute(latStart, latEnd);
			} catch (Exception e) {
				Log.v("坐标错误：", e.toString());
			}
			 
		} else if (2 == initNumber) { // 附近餐厅
			titletextview.setText("附近餐厅");
			isLocation = false;
			// Each map is expected to hold "lat", "lon" and "name", plus the detail keys read in
			// createpaopaoRest.
			list = (List<HashMap<String, String>>) bundle.get("baidu_list");
			getRestaurantInMap(list); // 地图显示多个餐厅
			// marker点击事件
			mBaiduMap
					.setOnMarkerClickListener(new MyOnMarkerClickListener());
		} else if (3 == initNumber) { // 地址选址  --配送地址界面中的默认显示
			isLocation = true; // 根据定位显示
			initTitleRightLayout("确定"); // 确定
			addressNum = bundle.getInt("addressNum");
			
			// 地图点击选址
			onClickMap();
			// marker点击事件
			mBaiduMap
					.setOnMarkerClickListener(new MyOnMarkerClickListener());
		} else if (4 == initNumber) { // 订单详情  --用户地址
			isLocation = true;
			initTitleRightLayout("确定"); // 确定
			addressNum = bundle.getInt("addressNum");
			// 地图点击选址
			onClickMap();
			// marker点击事件
			mBaiduMap
					.setOnMarkerClickListener(new MyOnMarkerClickListener());
		}

	}

	/**
	 * Builds the popup for a restaurant marker by finding the list entry whose coordinate strings
	 * equal the marker position printed as text. For example, a marker at 30.5 matches an entry
	 * with lat "30.5" but not "30.50". If several entries match, the last one wins; if none does,
	 * the title stays as the layout has it and the detail fields stay empty.
	 */
	private void createpaopaoRest(Marker marker, String restName) {
		View view = getLayoutInflater().inflate(R.layout.overlay_pop, null);
		TextView name = (TextView) view.findViewById(R.id.title);
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.map_img);
		final LatLng latLng = marker.getPosition();
		String Latitude = latLng.latitude + "";
		String Longitude = latLng.longitude + "";
		// 获取所在的餐厅 数据
		String diningidStr = "";
		String nameStr = "";
		String telstr = "";
		String downpricestr = "";
		String servicezonestr = "";
		String worktime_qStr = "";
		String worktime_zStr = "";
		Map<String, String> map;
		for (int i = 0; i < list.size(); i++) {
			map = list.get(i);
			String lat = map.get("lat");
			String lon = map.get("lon");
			String names = map.get("name");
			if (lat.equals(Latitude) && lon.equals(Longitude)) {
				name.setText(names);
				// Restaurant details are only collected in mode 2, the only mode whose popup click
				// opens the detail screen.
				if (initNumber == 2) {
					diningidStr = map.get("dingid");
					nameStr = names;
					downpricestr = map.get("downprice");
					telstr = map.get("tel");
					servicezonestr = map.get("range");
					worktime_qStr = map.get("worktime_q");
					worktime_zStr = map.get("worktime_z");

				}
			}

		}
		// Copied to final locals because the anonymous click listener below can only capture
		// effectively final values.
		final String diningid = diningidStr;
		final String namecan = nameStr;
		final String downprice = downpricestr;
		final String servicezone = servicezonestr;
		final String tel = telstr;
		final String worktime_q = worktime_qStr;
		final String worktime_z = worktime_zStr;
		linearLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { // 跳转到餐厅详情
				if (initNumber == 2) {
					Bundle bundle = new Bundle();
					bundle.putString("name", namecan);
					bundle.putString("id", diningid);
					bundle.putString("downprice", downprice);
					bundle.putString("range", servicezone);
					bundle.putString("tel", tel);
					bundle.putInt("key", 2);
					bundle.putString("worktime_z", worktime_z);
					bundle.putString("worktime_q", worktime_q);
					new LoginAnimation().screenAnimation(context, 	RestuantCookDetail.class, bundle);
				}
			}
		});
		// The -10 is the vertical offset of the popup relative to the marker position.
		InfoWindow info = new InfoWindow(view, marker.getPosition(), -10);
		mBaiduMap.showInfoWindow(info);
	}

	private void createpaopao(Marker marker, String nameString) {
		View view = getLayoutInflater().inflate(R.layout.overlay_pop, null);
		TextView name = (TextView) view.findViewById(R.id.title);
		name.setText("" + nameString);
		InfoWindow info = new InfoWindow(view, marker.getPosition(), -10);
		mBaiduMap.showInfoWindow(info);

	}

	/**
	 * Mode 2 shows the restaurant popup with a link to details; every other mode shows a plain
	 * popup with the marker title set by CreatMarker or getAddress.
	 */
	private class MyOnMarkerClickListener implements BaiduMap.OnMarkerClickListener {
		// 点击地图上的餐厅
		public boolean onMarkerClick(Marker marker) {
			if (initNumber == 2) {
				Log.v("被点击的2 marker----------》", marker.getTitle());
				createpaopaoRest(marker, marker.getTitle()); // 餐厅
			} else {
				createpaopao(marker, "" + marker.getTitle());
			}
			return false;
		}
	}

	/**
	 * Prepares a POI search whose successful result replaces all overlays with a POI overlay and
	 * sends marker clicks to that overlay instead of MyOnMarkerClickListener.
	 */
	public void getNearByInfo() {
		mPoiSearch = PoiSearch.newInstance();

		OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
			public void onGetPoiResult(PoiResult result) {
				// 获取POI检索结果
				if (result != null
						&& result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
					if (result.error == SearchResult.ERRORNO.NO_ERROR) {
						mBaiduMap.clear();
						PoiOverlay overlay = new MyPoiOverlay(mBaiduMap);
						mBaiduMap.setOnMarkerClickListener(overlay);
						overlay.setData(result);
						overlay.addToMap();
						overlay.zoomToSpan();

					}
				}
			}

			public void onGetPoiDetailResult(PoiDetailResult result) {
			}
		};
		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);

	}

	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

	/**
	 * Kept across loop iterations in getRestaurantInMap, so an entry missing "lat" or "lon" reuses
	 * the previous entry's value; both start at 0.0.
	 */
	private double latMy = 0.0, lonMy = 0.0;

	/**
	 * Adds one marker per entry with both coordinates non-zero; a coordinate that is not a number
	 * makes parseDouble throw out of the loop.
	 */
	public void getRestaurantInMap(List<HashMap<String, String>> list) { // 获取所有的餐厅信息
		for (int i = 0; i < list.size(); i++) {
			String mylat = list.get(i).get("lat");
			if (mylat != null) {
				latMy = Double.parseDouble(mylat);
			}
			String mylon = list.get(i).get("lon");
			if (mylon != null) {
				lonMy = Double.parseDouble(mylon);
			}
			// A zero latitude or longitude is treated as missing and the entry gets no marker.
			if (latMy != 0.0 && lonMy != 0.0) {
				CreatMarker(latMy, lonMy, list.get(i).get("name")); // 显示餐厅信息
				Log.v("地图中餐厅名称-----------》", list.get(i).get("name"));
			}
		}

	}

	// 显示餐厅名称
	private void CreatMarker(double latMy, double lonMy, String title) {
		// Stored in the point field, so after a loop it holds the last marker drawn.
		point = new LatLng(latMy, lonMy);
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.point_blue);
		// 构建MarkerOption，用于在地图上添加Marker
		MarkerOptions mark = new MarkerOptions();
		// zIndex 7 draws these markers above overlays with lower z index.
		OverlayOptions option = mark.position(point).icon(bitmap).zIndex(7);
		// 构建TextOption对象
		LatLng llText = new LatLng(latMy, lonMy);
		OverlayOptions textOption = new TextOptions().bgColor(0xAAFFFF00) // 背景色
				.fontSize(20).fontColor(0xFFFF00FF) // 字大小，字颜色
				.text(title)// 文字内容
				.rotate(0).position(llText); // 设置坐标位置
		// The title is what marker clicks read back through marker.getTitle() to fill the popup.
		mark.title("" + title); // 设置上下文点击显示内容
		System.out.println("mark 显示内容==" + title + "///" + mark.getTitle()
				+ textOption.toString());

		// --显示到指定位置
		mBaiduMap.addOverlay(option);
	}

	/**
	 * Receives fixes from mLocClient about once a second (see getLocation) and mirrors them into
	 * the map's location layer.
	 */
	public class MyLocationListenner implements BDLocationListener {

		public void onReceiveLocation(BDLocation location) {
			// mMapView 销毁后不在处理新接收的位置
			if (location == null || mMapView == null) {
				return;
			}
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
			lat = location.getLatitude();
			lon = location.getLongitude();

			LatLng lats = new LatLng(lat, lon);

			if (isLocation) {
				getAddress(lats); // 地址反地理编码
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	private LatLng latStart, latEnd;
	double lat, lon;

	/**
	 * Starts an asynchronous walking search; on success the map is cleared, removing the start
	 * marker, and the first returned route is drawn and zoomed to fit.
	 */
	public void searchWalkingRoute(LatLng latStart, LatLng latsEnd) {// 路线规划

		// A new search object is created per call and kept in mSearch so onDestroy can release it.
		mSearch = RoutePlanSearch.newInstance();
		OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
			private WalkingRouteLine route = null;

			public void onGetWalkingRouteResult(WalkingRouteResult result) {
				if (result != null
						&& result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
					if (result.error == SearchResult.ERRORNO.NO_ERROR) {
						mBaiduMap.clear();
						route = result.getRouteLines().get(0);
						WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(
								mBaiduMap);
						overlay.setData(route);
						overlay.addToMap();
						overlay.zoomToSpan();
					}
				}

			}

			public void onGetTransitRouteResult(TransitRouteResult result) {
			}

			public void onGetDrivingRouteResult(DrivingRouteResult result) {
			}
		};
		mSearch.setOnGetRoutePlanResultListener(listener);
		PlanNode stNode = PlanNode.withLocation(latStart);
		PlanNode enNode = PlanNode.withLocation(latsEnd);
		mSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(
				enNode));

	}

	private class MyPoiOverlay extends PoiOverlay {
		public MyPoiOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		/**
		 * Returns true after the default handling so the click counts as handled.
		 */
		public boolean onPoiClick(int index) {
			super.onPoiClick(index);
			return true;
		}
	}

	private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

		public MyWalkingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}
	}

	/**
	 * Turns on the location layer and starts periodic fixes delivered to myListener; onDestroy
	 * stops the client.
	 */
	public void getLocation() {
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// bd09ll gives latitude and longitude in Baidu's own coordinate system, matching the map
		// and geocoder.
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000); // 定位间隔1000毫秒
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * Reverse-geocodes a point asynchronously with one reused GeoCoder; each call replaces the
	 * previous listener, so results from earlier requests are handled by the newest listener.
	 */
	public void getAddress(LatLng location) {
		// 初始化搜索模块，注册事件监听
		if (SSearch == null) {
			SSearch = GeoCoder.newInstance();
		}
		OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() { 
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result != null
						&& result.error == SearchResult.ERRORNO.NO_ERROR) {
				}
			}

			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (result != null
						&& result.error == SearchResult.ERRORNO.NO_ERROR) {
					// The stored coordinates come from the geocoder result, not from the point
					// that was passed in.
					latithde = result.getLocation().latitude;
					longitude = result.getLocation().longitude;
					mAbTitleBar.setTitleText(result.getAddress()); // 标题栏显示
					addressReturn = result.getAddress();
					if (mBaiduMap != null) { // 地址显示
						BitmapDescriptor bitmap = BitmapDescriptorFactory
								.fromResource(R.drawable.point_blue);
						try {
							// 构建MarkerOption，用于在地图上添加Marker
							MarkerOptions mark = new MarkerOptions();
							titletextview.setText(addressReturn);
							titletextview.setTextSize(14);
							mark.title("" + addressReturn); // 设置上下文点击显示内容
							OverlayOptions option = mark.position(
									result.getLocation()).icon(bitmap);
							LatLng llText = new LatLng(latMy, lonMy);
							OverlayOptions textOption = new TextOptions().bgColor(
									0xAAFFFF00) // 背景色
									.fontSize(20).fontColor(0xFFFF00FF) // 字大小，字颜色
									.text(addressReturn)// 文字内容
									.rotate(0).position(llText); // 设置坐标位置
							
							// Clearing before adding leaves only the latest address marker, so
							// repeated fixes or taps never stack markers.
							mBaiduMap.clear();
							// 在地图上添加Marker，并显示
							mBaiduMap.addOverlay(option);
						} catch (Exception e) {
						}

					} else {
						showToast("latithde:" + latithde + "longitude:"	+ longitude + "address:" + addressReturn);
					}
				} else {
					// Any error result, or a null one, only shows a toast; the previously stored
					// address stays.
					new MyToast(BaiduMapLocation.this, "获取地址失败");
				}
			}
		}; 
		SSearch.setOnGetGeoCodeResultListener(listener);
		// 反Geo搜索
		SSearch.reverseGeoCode(new ReverseGeoCodeOption().location(location));
	}
  
	public class SDKReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			String s = intent.getAction();
			if (s.equals(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR)) {
			} else if (s.equals(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_NETWORK_ERROR)) {
			}
		}
	}
  
	/**
	 * Used by modes 0, 3 and 4: a tap reverse-geocodes the tapped point and stops location fixes
	 * from overriding it.
	 */
	public void onClickMap() { // 地图点击事件
		  
		BaiduMap.OnMapClickListener listener = new BaiduMap.OnMapClickListener() { 
			public void onMapClick(LatLng point) { // 地图定位  更换新的定位点 根据定位显示
				getAddress(point); 
				isLocation = false;
			}

			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}
		};
		mBaiduMap.setOnMapClickListener(listener);
	}

	/**
	 * Listens for the SDK's key-check and network error broadcasts; the receiver is unregistered
	 * in onDestroy.
	 */
	public void register() { // 注册SDK错误广播监听
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR);
		iFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_NETWORK_ERROR);
		mReceiver = new SDKReceiver();
		registerReceiver(mReceiver, iFilter);
	}

	/**
	 * Stops location before disabling the layer and nulls mMapView so the listener ignores late
	 * fixes, then releases each search object that was created.
	 */
	protected void onDestroy() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
		if (mBaiduMap != null) {
			mBaiduMap.setMyLocationEnabled(false);
		}
		if (mMapView != null) {
			mMapView.onDestroy();
			mMapView = null;
		}
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		if (SSearch != null) {
			SSearch.destroy();
		}

		super.onDestroy();
	}

	/**
	 * Shows the right button with the given text and returns the current selection when it is
	 * tapped. Mode 0 returns RESULT_OK, mode 3 returns code 12 with addressNum, and mode 4 opens
	 * the order screen directly with the title text as the address. The coordinates are null if no
	 * reverse geocode has succeeded yet.
	 */
	public void initTitleRightLayout(String name) {
		rightbtn.setText(name);
		rightbtn.setVisibility(View.VISIBLE);
		rightbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				Log.v("initNumber----------------》",initNumber + "");
				if (initNumber == 0) {
					intent.putExtra("latithde", latithde); // 纬度Double 
					intent.putExtra("longitude", longitude); // 经度Double
					intent.putExtra("location", addressReturn); // 逆地理编码得到的地址
					setResult(Activity.RESULT_OK, intent);
					LoginAnimation.close(context);
				} else if (3 == initNumber) {  // 地址设置
					intent.putExtra("latithde", latithde); // 纬度Double 
					intent.putExtra("longitude", longitude); // 经度Double
					intent.putExtra("addressNum", String.valueOf(addressNum));
					intent.putExtra("addressReturn", addressReturn);  // 逆地理编码得到的地址
					setResult(12, intent);
					LoginAnimation.close(context);
				} else if (4 == initNumber) { // 订单详情页
					intent.putExtra("latithde", latithde); // 纬度Double 
					intent.putExtra("longitude", longitude); // 经度Double
					intent.putExtra("addressNum", String.valueOf(addressNum));
					intent.putExtra("addressReturn", titletextview.getText().toString());  // 标题栏显示的地址
					intent.setClass(BaiduMapLocation.this, OrderDetailActivity.class);
					startActivity(intent);
					LoginAnimation.close(context);
				}
			}
		});
	}

	/**
	 * The back key reports RESULT_CANCELED with an empty intent before the default handling runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			setResult(Activity.RESULT_CANCELED, intent);
			LoginAnimation.close(context);
		}
		return super.onKeyDown(keyCode, event);

	}

}
