/*
 * Home screen fragment that shows the current address and opens the restaurant list, order history
 * or login, the QR scanner, the shake screen, the restaurant search and a map address picker. The
 * address has three sources, all around the static MyApplication.address. A GET_ADDRESS broadcast
 * carries coordinates, which getAddress reverse-geocodes only while no address is known. A picker
 * screen returns one through onActivityResult, and onResume shows the stored value again. onCreate
 * registers the receiver on the host activity and onDestroy unregisters it and destroys the
 * GeoCoder, so the two must pair up. The host must be a MainActivity, since onCreate casts
 * getActivity() to it.
 */
package com.peltenor.fragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jalnotra.R;
import com.peltenor.api.UrlContent;
import com.peltenor.application.MyApplication;
import com.peltenor.baiduMap.BaiduMapLocation;
import com.peltenor.beatsend.HistoryOrderActivity;
import com.peltenor.beatsend.LogingInfoActivity;
import com.peltenor.beatsend.MainActivity;
import com.peltenor.beatsend.SeachRestaruanActivity;
import com.peltenor.shake.ShakeActivity;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.twocode.codescan.MipcaActivityCapture;
import com.peltenor.util.UtilSharedPreference;

/**
 * 首页
 * 
 * 
 */
public class HomeFragment extends Fragment {

	private TextView address;
	private Button dropDown;
	private ImageView positioning;
	private LinearLayout selectFood, backToFood;
	private MainActivity mActivity = null;
	private ViewFlipper scanimage;
	private GeoCoder SSearch;
	private Double latitude;
	private Double longitude;
	private ImageView dishImage;
	/**
	 * Registered on the host activity, so it receives broadcasts from onCreate until onDestroy,
	 * even while the view is gone.
	 */
	private Mybroast receive;
	private IntentFilter filter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (MainActivity) getActivity();
		//只负责监听
		filter = new IntentFilter(UrlContent.GET_ADDRESS);
		receive = new Mybroast();
		// 告诉程序：中间的那个按钮应该显示了
		MyApplication.isShowButtonFragment = true;
		// Must stay paired with the unregisterReceiver call in onDestroy on the same activity and
		// receiver.
		mActivity.registerReceiver(receive, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout's root layout_ attributes are not applied.
		View view = inflater.inflate(R.layout.home, null);

		address = (TextView) view.findViewById(R.id.address);// 地址
		dropDown = (Button) view.findViewById(R.id.dropDown);// 下拉
		positioning = (ImageView) view.findViewById(R.id.positioning);// 定位点击
		selectFood = (LinearLayout) view.findViewById(R.id.selectFood);// 点击选择美食（跳转到餐档列表）
		backToFood = (LinearLayout) view.findViewById(R.id.backToFood);// 点击回归美食（下订单记录）
		scanimage = (ViewFlipper) view.findViewById(R.id.scan);
		dishImage = (ImageView) view.findViewById(R.id.HomedishImage);
		// 添加动画效果
		scanimage.startFlipping();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 告诉程序：中间的那个按钮应该显示了
		MyApplication.isShowButtonFragment = true;
		
		//每次显示主页时判定，如果已有地址，则把地址显示出来
		if(MyApplication.address!=null){
			address.setText(MyApplication.address);
		}
		
		// 下拉，即切换
		dropDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.ShowMenu();
			}
		});
		// 选择美味
		selectFood.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new RestaurantNearFragment is made on each tap.
				mActivity.showFragment(new RestaurantNearFragment(), null);
				 // 需要隐藏按钮
				 mActivity.hiddButtonView();
			}
		});

		// 回归美味
		backToFood.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stored isLogion flag decides: true opens order history, otherwise the login
				// screen.
				if (UtilSharedPreference.getBooleanValue(mActivity, "isLogion")) {
					new LoginAnimation().screenAnimation(mActivity,
							HistoryOrderActivity.class, null);
				} else {
					new LoginAnimation().screenAnimation(mActivity,
							LogingInfoActivity.class, null);
				}
			}
		});

		// 二维码扫描获取数据
		scanimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						MipcaActivityCapture.class);
				startActivity(intent);
			}
		});
		// 摇一摇按钮
		dishImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new LoginAnimation().screenAnimation(mActivity,
						ShakeActivity.class, null);
			}
		});
		
		// 定位当前位置的按钮
		positioning.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new LoginAnimation().screenAnimation(mActivity,
						SeachRestaruanActivity.class, null);
			}
		});
		scanimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						MipcaActivityCapture.class);
				startActivity(intent);
			}
		});
		// 地址点击到定位手动选择地址界面
		address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						BaiduMapLocation.class);
				Bundle bundle = new Bundle();
				// skipNum 3 and request code 1 go to BaiduMapLocation; onActivityResult checks
				// only resultCode, not the request code.
				bundle.putInt("skipNum", 3);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1);
			}
		});
	}

	/**
	 * 根据经纬度获取地址信息
	 */
	public void getAddress(LatLng latlng) {
		// One GeoCoder, made on the first call, serves every lookup and is destroyed in onDestroy.
		if (SSearch == null) {
			SSearch = GeoCoder.newInstance();
		}
		// A new listener is built per call and set on the shared GeoCoder before the lookup.
		OnGetGeoCoderResultListener GeoListener = new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					// Only reverse lookups are issued here, so this forward-geocode handler only
					// shows the failure toast.
					mActivity.showToast("没有定位到当前位置");
				}
			}

			@Override
			public void onGetReverseGeoCodeResult(
					ReverseGeoCodeResult result) {
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					mActivity.showToast("没有定位到当前位置");
				} else {
					Log.d("info", "地址:" + result.getAddress());
					// Storing the address stops Mybroast from geocoding again and lets onResume
					// show it next time.
					MyApplication.address = result.getAddress();
					address.setText(result.getAddress() + "");
				}
			}

		};
		SSearch.setOnGetGeoCodeResultListener(GeoListener);
		// The lookup runs asynchronously; its result arrives later in onGetReverseGeoCodeResult.
		SSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latlng));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		mActivity.unregisterReceiver(receive);
		if(SSearch!=null){
			SSearch.destroy();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode 1 comes with "address" only, as the address list sends it; 12 with the address
		// and coordinates, as the map screen sends it.
		if (resultCode == 1) {
			// An empty or missing address leaves the text as is, and this branch does not store it
			// in MyApplication, so the next onResume shows the stored address again.
			String string = data.getStringExtra("address");
			if (!"".equals(string) && string != null) {
				address.setText(string);
			}
		}else if(resultCode==12){
			if (data != null) {
				
				String addressReturn = data.getStringExtra("addressReturn");
				// Missing coordinate extras give 0.0; latitude is read under the key latithde.
				double longitude = data.getDoubleExtra("longitude", 0);
				double latithde = data.getDoubleExtra("latithde", 0);
				
				if (!"".equals(addressReturn) && addressReturn != null) {
					
					address.setText(addressReturn);
					// Address and coordinates are stored only when the address is non-empty, so a
					// reply without one leaves all three unchanged.
					MyApplication.address = addressReturn;
					MyApplication.latitude = latithde; // 纬度
					MyApplication.longitude = longitude; // 经度
					
					Log.v("首面定位选取新地址信息：", MyApplication.address+"///"+MyApplication.latitude+"///"+MyApplication.longitude);
				}
			}
		}
	}

	// 广播器对象
	public class Mybroast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(UrlContent.GET_ADDRESS)) {
				// Geocodes only while no address is known, so a later broadcast does not overwrite
				// a picked or earlier address.
				if (MyApplication.address == null) {
					Bundle bundle = intent.getBundleExtra("bundle");
					// The coordinates are Double values in a Bundle stored under the extra key
					// bundle.
					Double latitude = (Double) bundle.get("latitude");
					Double longitude = (Double) bundle.get("longitude");
					LatLng lats = new LatLng(latitude, longitude);
					// Stored before the lookup, so MyApplication keeps the coordinates even if
					// geocoding fails.
					MyApplication.latitude = latitude;
					MyApplication.longitude = longitude;
					getAddress(lats);
				}
			}

		}
	}
}
