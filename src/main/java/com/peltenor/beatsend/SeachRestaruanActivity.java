/*
 * Searches restaurants by name around the coordinates held in MyApplication, shows the results in
 * a pull-to-refresh list, and stores each submitted search term in a local history table whose
 * adapter feeds the search box's suggestions. The search button and the sort radio group call
 * startRefuresh, while the list's refresh and load-more callbacks read the box text and call
 * getNearBy for page 1 or the next page. Each reply replaces or extends the shared result list and
 * a parallel list of coordinate maps that the map button hands to the map screen. Swipe callbacks
 * open a restaurant's details or add it to favourites, sending the user to login first when
 * needed.
 */
package com.peltenor.beatsend;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.ab.view.ioc.AbIocView;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jalnotra.R;
import com.peltenor.adapter.NearByRestaurantAdapter;
import com.peltenor.adapter.SeachHistoryAdapter;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.api.InternetCallBackImp;
import com.peltenor.api.InternetResponseListener;
import com.peltenor.application.MyApplication;
import com.peltenor.baiduMap.BaiduMapLocation;
import com.peltenor.bean.NearByRestaurantBean;
import com.peltenor.db.SeachHistory;
import com.peltenor.db.dao.SeachHistoryDao;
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

/**
 * 
 * 搜索附近餐馆
 * 
 */
public class SeachRestaruanActivity extends AbActivity {
	/**
	 * Set in onCreate and used by every callback as the context, so it is null before onCreate
	 * runs.
	 */
	private Context mActivity = null;

	@AbIocView(id = R.id.back)
	private ImageView back;
	/**
	 * Holds the box text read by the last refresh or load-more; it is used only for the empty
	 * check.
	 */
	private String seachEditStr = "";
	@AbIocView(id = R.id.px)
	private RadioGroup px;
	@AbIocView(id = R.id.seachnear)
	private AutoCompleteTextView seachEdit;
	@AbIocView(id = R.id.seachbtn)
	private ImageView seachBtn;
	@AbIocView(id = R.id.positioning)
	private Button map;
	@AbIocView(id = R.id.mListView)
	private AbPullListView mListView;
	/**
	 * The adapter holds this same instance, so it is changed in place and the adapter is notified
	 * afterwards. The swipe callbacks read it at position - 1, so list-view position 1 maps to
	 * entry 0.
	 */
	private List<NearByRestaurantBean> list = new ArrayList<NearByRestaurantBean>();
	/**
	 * Last page loaded successfully; it is set only in the reply handler. After pages 1 and 2 it
	 * is 2, so load-more asks for 3; if page 3 fails it stays 2 and the next load-more asks for 3
	 * again.
	 */
	private int CurrentPage = 1;
	private NearByRestaurantAdapter nearByRestaurantAdapter;

	private ListViewSwipeGesture touchListener;

	/**
	 * Reassigned for every result that has a latitude, so the field only ends up holding the last
	 * one built.
	 */
	private HashMap<String, String> map_baidu;
	/**
	 * One entry per result whose latitude is non-null, so its indices can differ from those of
	 * list.
	 */
	List<HashMap<String, String>> list_map = new ArrayList<HashMap<String, String>>();
	private SeachHistoryDao historyDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.seachreataurant);
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setVisibility(View.GONE);
		mAbTitleBar.getLogoView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoginAnimation.close(SeachRestaruanActivity.this);
			}
		});
		mActivity = this;
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.getHeaderView().setHeaderPullArrowImage(
				getResources().getDrawable(R.drawable.ssdk_oks_ptr_ptr));
		mListView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mListView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mListView.setVerticalScrollBarEnabled(true);
		// The gesture listener takes over touches on the list; a half swipe shows the favourite
		// label and leads to HalfSwipeListView.
		touchListener = new ListViewSwipeGesture(mListView, swipeListener,
				this);
		touchListener.SwipeType = ListViewSwipeGesture.Single;
		touchListener.setHalfText("收藏");
		mListView.setOnTouchListener(touchListener);
		// Bound to the same list object that getNearBy fills.
		nearByRestaurantAdapter = new NearByRestaurantAdapter(mActivity, list);
		mListView.setAdapter(nearByRestaurantAdapter);

		initSeachAutoText();
	}

	/**
	 * Created with the activity, before onCreate; it only touches mActivity and list when a
	 * gesture fires.
	 */
	ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {

		@Override
		public void FullSwipeListView(int position) {
			Toast.makeText(mActivity, "Action_2", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void HalfSwipeListView(int position) {
			// Without the stored login flag the login screen opens instead, and no favourite
			// request is sent.
			if (!UtilSharedPreference.getBooleanValue(mActivity, "isLogion")) {
				new LoginAnimation()
						.screenAnimation(mActivity, LogingInfoActivity.class,
								null);
			} else {
				initDate(list.get(position - 1).getDiningid());
			}
		}

		@Override
		public void LoadDataForScroll(int count) {

		}

		@Override
		public void onDismiss(ListView listView,
				int[] reverseSortedPositions) {

		}

		@Override
		public void OnClickListView(int position) {
			Bundle bundle = new Bundle();
			// Copies the tapped restaurant's fields under the keys the detail screen receives; key
			// is always 2 from here.
			NearByRestaurantBean bean = list.get(position - 1);
			bundle.putString("name", bean.getDiningname());
			bundle.putString("id", bean.getDiningid());
			bundle.putString("downprice", bean.getDownprice());
			bundle.putString("worktime_z", bean.getWorktime_z());
			bundle.putString("worktime_q", bean.getWorktime_q());
			bundle.putString("range", bean.getServicezone());
			bundle.putString("tel", bean.getTel());
			bundle.putInt("key", 2);
			new LoginAnimation().screenAnimation(mActivity,
					RestuantCookDetail.class, bundle);
		}

		@Override
		public void onItemLongClick(int position) {
			Toast.makeText(mActivity, "long click", Toast.LENGTH_SHORT).show();
		}

	};

	@Override
	public void onResume() {
		super.onResume();
		JPushInterface.onResume(SeachRestaruanActivity.this);
		// Listeners are set again on each resume; each setter replaces the earlier listener, so
		// none are stacked.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LoginAnimation.close(mActivity);
			}
		});
		map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle bundle2 = new Bundle();
				// Passes every mappable result gathered so far, across all loaded pages.
				bundle2.putInt("skipNum", 2);
				bundle2.putParcelableArrayList("baidu_list",
						(ArrayList) list_map);
				new LoginAnimation().screenAnimation(mActivity,
						BaiduMapLocation.class, bundle2);
			}
		});
		mListView.setAbOnListViewListener(new AbOnListViewListener() {

			@Override
			public void onRefresh() {
				// A refresh always asks for page 1, so getNearBy clears the old results when it
				// answers.
				seachEditStr = seachEdit.getText().toString();
				if (seachEditStr.equals("")) {
					showToast("请输入要搜索的餐厅！");
				} else {
					getNearBy(seachEdit.getText().toString(), 1);
				}
			}

			@Override
			public void onLoadMore() {
				seachEditStr = seachEdit.getText().toString();
				if (seachEditStr.equals("")) {
					showToast("请输入要搜索的餐厅！");
				} else {
					// Load-more asks for the page after the last one that loaded.
					getNearBy(seachEdit.getText().toString(), CurrentPage + 1);
				}
			}
		});
		seachBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (seachEdit.getText().toString().equals("")) {
					Toast.makeText(SeachRestaruanActivity.this, "请输入搜索餐厅名称！",
							Toast.LENGTH_SHORT).show();
				} else {
					// Only starts the list refresh; the request is made by getNearBy, not here.
					mListView.startRefuresh();
					// Saved even before the search returns; insertSeachHistory skips terms already
					// stored.
					insertSeachHistory(seachEdit.getText().toString());

				}
			}

		});

		px.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any change of sort order restarts the listing.
				mListView.startRefuresh();

			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(SeachRestaruanActivity.this);
	}

	public void getNearBy(String name, final int jump) {
		// Maps the checked button to sort 1, 2 or 3; with none checked the id is -1 and no sort
		// key is sent.
		int id = px.getCheckedRadioButtonId();
		Map<String, String> NearByMap = new HashMap<String, String>();
		NearByMap.put("longitude", MyApplication.longitude + "");
		NearByMap.put("latitude", MyApplication.latitude + "");
		NearByMap.put("distance",  "1000000");
		switch (id) {
		case R.id.xl:
			NearByMap.put("sort", "1");
			break;
		case R.id.jl:
			NearByMap.put("sort", "2");
			break;
		case R.id.pf:
			NearByMap.put("sort", "3");
			break;
		}
		NearByMap.put("queryname", name);
		// Pages hold 10 items, the same number the reply handler uses to detect the last page.
		NearByMap.put("currentPage", jump + "");
		NearByMap.put("pageSize", "10");
		String nearByXml = XmlCreat.CreatXml(NearByMap);
		new InternetCallBackImp().complete(nearByXml,
				new InternetResponseListener() {

					@Override
					public void onComplete(Object object, int tag) {
						Log.d("tag", "接口调用返回结果" + object.toString());
						final List<NearByRestaurantBean> list1 = ParseXmlUtil
								.NearByInfo(object.toString());
						// Page 1 replaces the lists while later pages append. The clear comes
						// after the reply arrives, so the old rows stay visible while the request
						// is running.
						CurrentPage = jump;
						if (CurrentPage == 1) {
							list.clear();
							list_map.clear();
						}
						// A short page means no more data: 7 items turn load-more off. A full page
						// of 10 keeps it on even if the next page turns out empty.
						if (list1.size() < 10) {
							mListView.setPullLoadEnable(false);
						} else {
							mListView.setPullLoadEnable(true);
						}
						list.addAll(list1);
						nearByRestaurantAdapter.notifyDataSetChanged();
						// Only results with a latitude become map entries, each keyed by the names
						// the map screen reads.
						for (int i = 0; i < list1.size(); i++) {
							if (list1.get(i).getLatitude() != null) {
								map_baidu = new HashMap<String, String>();
								map_baidu.put("lat", list1.get(i).getLatitude());
								map_baidu.put("lon", list1.get(i)
										.getLongitude());
								map_baidu
										.put("name", list1.get(i)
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

						// Both indicators are stopped, because either a refresh or a load-more may
						// have led here.
						mListView.stopRefresh();
						mListView.stopLoadMore();
					}

					@Override
					public void onException(Exception e, int tag) {
						// On failure the lists are left as they were; only the indicators stop.
						new MyToast(mActivity, e.getMessage());
						mListView.stopRefresh();
						mListView.stopLoadMore();
						nearByRestaurantAdapter.notifyDataSetChanged();
					}
				}, mActivity, BuniessIdConfing.NEARTAKEAWAY_SID, 1, false);
	}

	/**
	 * 
	 * 描述：历史搜索记录列表控件实例化对象
	 * 
	 */
	private void initSeachAutoText() {
		historyDao = new SeachHistoryDao(this);
		final SeachHistoryAdapter adapter = new SeachHistoryAdapter(this);
		seachEdit.setAdapter(adapter);
		// The view treats a threshold of 0 as 1, so the history suggestions open after the first
		// character typed.
		seachEdit.setThreshold(0);
		// Picking a suggestion copies its text into the box and hides the keyboard; it does not
		// start a search.
		seachEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Object ob = adapter.getItem(position);
				if (ob != null) {
					seachEdit.setText("" + ob);
				}
				HidderKeyBord();
			}
		});

		queryListAutoText();
	}

	/**
	 * 
	 * 描述：查询搜索历史记录信息并打印验证
	 * 
	 */
	private void queryListAutoText() {
		// 查询记录
		historyDao.startReadableDatabase(false);
		// Reads every history row only to log its content; the suggestion adapter is not filled
		// here.
		List<SeachHistory> list = historyDao.queryList();
		for (int i = 0; i < list.size(); i++) {
			Log.v("所有的搜索信息---------》", list.get(i).getContent() + "\n");
		}
		historyDao.closeDatabase(false);

	}

	/**
	 * 
	 * 描述：入参并且插入历史记录
	 * 
	 */
	private void insertSeachHistory(String content) {
		// 查询历史记录表中是否存在相同的一个 如果存在则忽略
		historyDao.startReadableDatabase(false);
		// Looks for an exact match of the term and inserts it only if none is found, so the table
		// keeps one row per distinct term. The read and the write each open and close the database
		// separately.
		List<SeachHistory> list = historyDao.queryList(" _content = ? ",
				new String[] { content });
		historyDao.closeDatabase(false);
		if (list == null || list.size() == 0) {
			// 新增记录
			historyDao.startWritableDatabase(false);
			SeachHistory entity = new SeachHistory();
			entity.setContent(content);
			historyDao.insert(entity);
			historyDao.closeDatabase(false);
		}
	}

	/**
	 * Sends a favourite request for the restaurant with the user id stored at login.
	 */
	private void initDate(String diningid) {
		String userId = UtilSharedPreference.getStringValue(mActivity,
				"userId");
		Map<String, String> map = new HashMap<String, String>();
		map.put("diningid", diningid);
		map.put("userid", userId);
		String scanXml = XmlCreat.CreatXml(map);
		new InternetCallBackImp().complete(scanXml,
				new InternetResponseListener() {

					@Override
					public void onException(Exception e, int tag) {
						removeProgressDialog();
						// The message shown is the exception's message, for example the server's
						// replyMsg, or 收藏失败 when it has none.
						String text = e.getMessage() != null ? e.getMessage() : "收藏失败";
						Toast.makeText(SeachRestaruanActivity.this, text,
								Toast.LENGTH_SHORT).show();
						// The swiped row is closed whether the request succeeds or fails.
						touchListener.closeFullSwipe();
					}

					@Override
					public void onComplete(Object object, int tag) {
						removeProgressDialog();
						showToast("收藏成功");
						touchListener.closeFullSwipe();
					}
				}, mActivity, BuniessIdConfing.ADDFAVORITES_SID, 1, true);
	}

	/**
	 * 
	 * 描述：强制隐藏键盘
	 * 
	 */
	public void HidderKeyBord() {
		// Uses the focused view's window token; HIDE_NOT_ALWAYS leaves the keyboard open if the
		// user opened it explicitly.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
