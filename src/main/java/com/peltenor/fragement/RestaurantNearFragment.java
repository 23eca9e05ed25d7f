/*
 * Shows a paged, pull-to-refresh list of nearby restaurants sorted by the checked radio button,
 * and lets the user open an entry or half-swipe it to add it to favourites. onResume wires the
 * controls and starts a refresh, and the list's refresh and load-more callbacks call getNearBy.
 * The reply replaces or extends the shared list behind the adapter and the list_map records passed
 * to the map screen. Swipe and click callbacks index the same list with positions shifted by one
 * for the header row. Going back through the back button, onBackPressedFragment or onDetach
 * switches the activity to a new HomeFragment and sets the shared isShowButtonFragment flag to
 * true, which this screen sets to false while it is shown.
 */
package com.peltenor.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jalnotra.R;
import com.peltenor.adapter.NearByRestaurantAdapter;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.api.InternetCallBackImp;
import com.peltenor.api.InternetResponseListener;
import com.peltenor.application.MyApplication;
import com.peltenor.baiduMap.BaiduMapLocation;
import com.peltenor.bean.NearByRestaurantBean;
import com.peltenor.beatsend.LogingInfoActivity;
import com.peltenor.beatsend.MainActivity;
import com.peltenor.beatsend.RestuantCookDetail;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.tool.MyToast;
import com.peltenor.util.ParseXmlUtil;
import com.peltenor.util.UtilSharedPreference;
import com.peltenor.util.XmlCreat;
import com.peltenor.view.ListViewSwipeGesture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**************************************************
 * description: 附近的餐厅列表
 *************************************************/
public class RestaurantNearFragment extends Fragment {
	private AbPullListView mListView;
	private ImageView back, map;
	private MainActivity mActivity = null;
	private NearByRestaurantAdapter nearByRestaurantAdapter;
	/**
	 * This is the list the adapter was built with; it is cleared and refilled in place, so the
	 * adapter keeps a valid reference.
	 */
	private List<NearByRestaurantBean> list = new ArrayList<NearByRestaurantBean>();
	private RadioGroup px;
	/**
	 * Last page that loaded successfully; it starts at 1, and load-more asks for the page after
	 * it.
	 */
	private int CurrentPage = 1;
	private ListViewSwipeGesture touchListener;
	private HashMap<String, String> map_baidu;
	/**
	 * One record for each loaded restaurant that has a latitude, holding its position, name, id,
	 * price, phone, zone and hours for the map screen.
	 */
	List<HashMap<String, String>> list_map = new ArrayList<HashMap<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (MainActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.reataurantnear, null);

		mListView = (AbPullListView) view.findViewById(R.id.mListView);
		back = (ImageView) view.findViewById(R.id.back);
		map = (ImageView) view.findViewById(R.id.positioning);
		px = (RadioGroup) view.findViewById(R.id.px);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.getHeaderView()
				.setHeaderProgressBarDrawable(
						getResources().getDrawable(
								R.drawable.progress_circular));
		mListView.getHeaderView().setHeaderPullArrowImage(
				getResources().getDrawable(R.drawable.ssdk_oks_ptr_ptr));
		mListView.getFooterView()
				.setFooterProgressBarDrawable(
						getResources().getDrawable(
								R.drawable.progress_circular));
		mListView.setVerticalScrollBarEnabled(true);
		// A half swipe on a row reaches HalfSwipeListView below, which adds that restaurant to
		// favourites.
		touchListener = new ListViewSwipeGesture(mListView, swipeListener,
				getActivity());
		touchListener.SwipeType = ListViewSwipeGesture.Single;
		touchListener.setHalfText("收藏");
		mListView.setOnTouchListener(touchListener);
		nearByRestaurantAdapter = new NearByRestaurantAdapter(mActivity, list);
		mListView.setAdapter(nearByRestaurantAdapter);
		// Hides the activity's bottom buttons and clears the flag; onResume repeats both each time
		// the screen returns.
		mActivity.hiddButtonView();
		MyApplication.isShowButtonFragment = false;
		Log.v("MyApplication.isHomeFragment---------1------",
				"" + MyApplication.isShowButtonFragment);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		mActivity.hiddButtonView();
		Log.v("MyApplication.isHomeFragment---------2------",
				"" + MyApplication.isShowButtonFragment);
		MyApplication.isShowButtonFragment = false;
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyApplication.isShowButtonFragment = true;
				Log.v("back----------->", "isbackClick///"
						+ MyApplication.isShowButtonFragment);
				mActivity.showFragment(new HomeFragment(), null);
			}
		});

		map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle2 = new Bundle();
				bundle2.putInt("skipNum", 2);
				// The cast passes the list_map object itself, holding whatever the replies so far
				// have built.
				bundle2.putParcelableArrayList("baidu_list",
						(ArrayList) list_map);
				new LoginAnimation().screenAnimation(mActivity,
						BaiduMapLocation.class, bundle2);
			}
		});
		// 设置下拉刷新或者加载更多的监听
		mListView.setAbOnListViewListener(new AbOnListViewListener() {

			// 刷新监听
			@Override
			public void onRefresh() {

				// A refresh always asks for page 1 with an empty query name, and that reply clears
				// both lists before filling them.
				getNearBy("", 1);
			}

			// 加载更多监听
			@Override
			public void onLoadMore() {
				// For example, after pages 1 and 2 have loaded, CurrentPage is 2 and this requests
				// page 3.
				getNearBy("", CurrentPage + 1);
			}

		});
		px.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any change of sort order reloads from page 1 through the pull-refresh path.
				mListView.startRefuresh();
			}
		});
		// Each resume reloads the list from page 1.
		mListView.startRefuresh();
	}

	@Override
	public void onPause() {
		Log.v("MyApplication.isHomeFragment---------onPause------",
				"" + MyApplication.isShowButtonFragment);
		super.onPause();
	}

	@Override
	public void onDetach() {
		// Detaching also switches the activity to the home screen; any exception from that switch
		// is printed and ignored so that super.onDetach still runs.
		try {
			MyApplication.isShowButtonFragment = true;
			Log.v("MyApplication.isHomeFragment---------onDetach------",
					"" + MyApplication.isShowButtonFragment);
			mActivity.showFragment(new HomeFragment(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDetach();
	}

	/**
	 * 获取餐厅列表
	 * 
	 * @param name
	 *            查询参数
	 * @param jump
	 *            当前页数
	 */
	public void getNearBy(String name, final int jump) {
		// The checked button picks the sort key; if none of the three is checked, no sort entry is
		// sent.
		int id = px.getCheckedRadioButtonId();
		HashMap<String, String> NearByMap = new HashMap<>();
		// The coordinates come from shared fields in MyApplication and are turned into text by
		// concatenation.
		NearByMap.put("longitude", MyApplication.longitude + "");
		NearByMap.put("latitude", MyApplication.latitude + "");
		NearByMap.put("distance", "1000000");
		switch (id) {
		case R.id.pf:// 评分
			NearByMap.put("sort", "3");
			break;
		case R.id.xl:// 销量
			NearByMap.put("sort", "1");
			break;
		case R.id.jl:// 距离
			NearByMap.put("sort", "2");
			break;

		default:
			break;
		}

		NearByMap.put("queryname", name);
		NearByMap.put("currentPage", jump + "");
		NearByMap.put("pageSize", "10");
		// The map becomes the XML request body sent under the nearby-restaurant service id, and
		// the reply is handled by the listener below.
		String nearByXml = XmlCreat.CreatXml(NearByMap);
		new InternetCallBackImp().complete(nearByXml,
				new InternetResponseListener() {
					@Override
					public void onComplete(Object object, int tag) {
						Log.d("tag", "接口调用返回结果" + object.toString());
						List<NearByRestaurantBean> list1 = ParseXmlUtil
								.NearByInfo(object.toString());
						// The page number is stored only when a reply arrives, so after a failed
						// load-more the next attempt asks for the same page again.
						CurrentPage = jump;
						// Page 1 replaces the contents of both lists; any other page appends to
						// them.
						if (CurrentPage == 1) {
							list.clear();
							list_map.clear();
						}
						// A page shorter than the page size of 10 is treated as the last one: 7
						// rows on page 3 turn load-more off until a reply with 10 or more rows
						// turns it back on.
						if (list1.size() < 10) {
							mListView.setPullLoadEnable(false);
						} else {
							mListView.setPullLoadEnable(true);
						}
						list.addAll(list1);
						nearByRestaurantAdapter.notifyDataSetChanged();
						for (int i = 0; i < list1.size(); i++) {
							// Rows without a latitude still appear in the list but are left out of
							// the map records.
							if (list1.get(i).getLatitude() != null) {
								// A new map is made for each row so that records already added to
								// list_map are not overwritten.
								map_baidu = new HashMap<String, String>();
								map_baidu.put("lat", list1.get(i).getLatitude());
								map_baidu.put("lon", list1.get(i).getLongitude());
								map_baidu.put("name", list1.get(i)
										.getDiningname());
								map_baidu.put("dingid", list1.get(i)
										.getDiningid());
								map_baidu.put("downprice", list1.get(i)
										.getDownprice());
								map_baidu.put("tel", list1.get(i).getTel());
								map_baidu.put("range", list1.get(i)
										.getServicezone());
								map_baidu.put("worktime_q", list1.get(i)
										.getWorktime_q());
								map_baidu.put("worktime_z", list1.get(i)
										.getWorktime_z());
								list_map.add(map_baidu);
							}

						}
						
						// Both indicators are stopped because either a refresh or a load-more may
						// have started this request.
						mListView.stopRefresh();
						mListView.stopLoadMore();
					}

					@Override
					public void onException(Exception e, int tag) {

						// The lists are not changed on failure, so the rows already shown stay
						// visible.
						new MyToast(mActivity, e.getMessage());
						mListView.stopRefresh();
						mListView.stopLoadMore();
						nearByRestaurantAdapter.notifyDataSetChanged();

					}

				}, mActivity, BuniessIdConfing.NEARTAKEAWAY_SID, 1, false);
	}

	/**
	 * 收藏
	 */
	private void initDate(String diningid) {
		// The stored userId is sent with the restaurant id; this is reached only when the login
		// flag is true.
		String userId = UtilSharedPreference.getStringValue(mActivity, "userId");
		Map<String, String> map = new HashMap<String, String>();

		map.put("diningid", diningid);
		map.put("userid", userId);
		String scanXml = XmlCreat.CreatXml(map);
		// 收藏接口
		new InternetCallBackImp().complete(scanXml,
				new InternetResponseListener() {

					@Override
					public void onComplete(Object object, int tag) {
						mActivity.showToast("收藏成功");
						// The swipe is closed after both success and failure, so the row returns
						// to its normal state.
						touchListener.closeFullSwipe();
					}

					@Override
					public void onException(Exception e, int tag) {
						// Shows the exception's message, e.g. the server's replyMsg, or 收藏失败 without one.
						String text = e.getMessage() != null ? e.getMessage() : "收藏失败";
						mActivity.showToast(text);
						Log.v("重复收藏提示	", e.toString());
						touchListener.closeFullSwipe();
					}

				}, mActivity, BuniessIdConfing.ADDFAVORITES_SID, 1, true);

	}

	/**
	 * Positions passed to these callbacks count the list header as row 0, which is why the list
	 * lookups subtract one.
	 */
	ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {

		@Override
		public void onItemLongClick(int position) {
			Toast.makeText(getActivity(), "long click", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void FullSwipeListView(int position) {
			Toast.makeText(getActivity(), "Action_2", Toast.LENGTH_SHORT)
					.show();
			// notifyAll wakes any thread waiting on this callback object and requires holding its
			// monitor, hence the synchronized block.
			synchronized (swipeListener) {
				swipeListener.notifyAll();
			}
		}

		@Override
		public void OnClickListView(int Position) {
			// Any failure, such as a position on the header or footer with no matching row, is
			// swallowed and nothing opens.
			try {
				Bundle bundle = new Bundle();
				NearByRestaurantBean bean = list.get(Position - 1);
				bundle.putString("name", bean.getDiningname());
				bundle.putString("id", bean.getDiningid());
				bundle.putString("downprice", bean.getDownprice());
				bundle.putString("worktime_z", bean.getWorktime_z());
				bundle.putString("worktime_q", bean.getWorktime_q());
				bundle.putString("range", bean.getServicezone());
				Log.v("Near----bean.getServicezone()----------->\t",
						bean.getServicezone());
				bundle.putString("tel", bean.getTel());
				bundle.putInt("key", 2);
				// 餐厅
				bundle.putInt("JumpKey", 3);
				new LoginAnimation().screenAnimation(mActivity,
						RestuantCookDetail.class, bundle);
			} catch (Exception e) {

			}

		}

		@Override
		public void HalfSwipeListView(int Position) {
			// Guests are sent to the login screen; logged-in users add the swiped restaurant to
			// favourites.
			if (!UtilSharedPreference.getBooleanValue(mActivity, "isLogion")) {
				new LoginAnimation().screenAnimation(mActivity,
						LogingInfoActivity.class, null);
			} else {
				initDate(list.get(Position - 1).getDiningid());
			}
		}

		@Override
		public void LoadDataForScroll(int count) {

		}

		@Override
		public void onDismiss(ListView view, int[] reverseSortedPositions) {

		}

	};

	/**
	 * Switches to the home screen and returns true so the caller treats the back press as handled.
	 */
	public boolean onBackPressedFragment() {
		MyApplication.isShowButtonFragment = true;
		Log.v("back2222----------->", "isbackClick2222///"
				+ MyApplication.isShowButtonFragment);
		mActivity.showFragment(new HomeFragment(), null);
		return true;
	}

}
