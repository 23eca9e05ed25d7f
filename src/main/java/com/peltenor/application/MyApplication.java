/*
 * Sets up crash handling, Baidu location, JPush and ShareSDK in onCreate, then relays each
 * location fix as a broadcast. onCreate stores the instance and calls getLaction, which creates
 * the LocationClient, has gpsinit apply its options, then starts it and requests a fix. Each
 * non-null fix is stored in the static Blocation field, its coordinates are written into the
 * shared bundle, and the bundle is broadcast under UrlContent.GET_ADDRESS within this package.
 */
package com.peltenor.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.peltenor.api.UrlContent;
import com.peltenor.util.CrashHandler;

/**
 * Application subclass that sets up crash handling, Baidu location, JPush and ShareSDK once per
 * process, and keeps the last fix in static fields.
 */
public class MyApplication extends Application {

	private static MyApplication instance = null;
	public static BDLocation Blocation;
	public static Double latitude = 31.150617;
	public static Double longitude = 121.744365;
	public static String address;// 当前位置
	public static int width;//屏幕宽度
	public static int height;//屏幕高度
	public static boolean isShowButtonFragment = true;//主菜单默认显示
	private Context context;
	/**
	 * One Bundle is reused for every fix, so each broadcast carries this same object with its
	 * latitude and longitude keys overwritten.
	 */
	Bundle bundle = new Bundle();
	private LocationClient mLocationClient;// 声明LocationClient类
	private Handler mainHandler;

	/**
	 * 获取当前Application 实例
	 */
	public MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set here so getInstance returns the system-created object once onCreate has run.
		instance = this;
		this.context = getApplicationContext();
		// 初始化异常业务
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(context);
		//初始化百度地图
		getLaction();
		
		JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
		JPushInterface.init(this); // 初始化 JPush
		
		//初始化ShareSDK
		ShareSDK.initSDK(this);
		// Timeouts are in milliseconds: 50 s to connect and 100 s to read.
		ShareSDK.setConnTimeout(50000);
        ShareSDK.setReadTimeout(100000);
	}




	/** ----------------------------获取当前Location----------------------------------------- */
	public void getLaction() {
		mLocationClient = new LocationClient(getApplicationContext());
		// 注册监听函数
		mLocationClient.registerLocationListener(new MyLocationListenner());
		// Must run after mLocationClient is assigned, because gpsinit calls setLocOption on it.
		gpsinit();
		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	/** 初始化gps配置 */
	public void gpsinit() {
		System.out.println("GPS配置");
		LocationClientOption option = new LocationClientOption();
		// 设置定位模式
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Interval in milliseconds, so a new fix is requested about every 15 seconds.
		option.setScanSpan(15000);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

		mLocationClient.setLocOption(option);
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		// address is static, so this write is seen by every caller of getAddress.
		this.address = address;
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				MyApplication.Blocation = location;
				double Latitude = location.getLatitude();
				double Longitude = location.getLongitude();
				Log.d("info", "Latitude=" + Latitude + "....Longitude="
						+ Longitude);
				bundle.putDouble("latitude", Latitude);
				bundle.putDouble("longitude", Longitude);
				Intent intent = new Intent();
				intent.setAction(UrlContent.GET_ADDRESS);
				// Restricting the package limits delivery to receivers inside this app.
				intent.setPackage(getApplicationContext().getPackageName());
				intent.putExtra("bundle", bundle);
				getApplicationContext().sendBroadcast(intent);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}

	}

}
