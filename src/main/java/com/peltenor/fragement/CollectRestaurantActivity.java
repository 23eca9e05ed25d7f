/*
 * Shows the favourite restaurants of the user whose id is stored in shared preferences, as a paged
 * pull-to-refresh list. onCreate wires the list, swipe gesture and adapter around the shared list
 * field; onResume attaches the refresh and load-more listener and starts a refresh. getNearBy
 * fetches one page of 10 from the server and merges it into list. A half swipe sends a delete
 * request through initDate, which on success reloads page 1, and a tap opens the restaurant's
 * detail screen with its data in a Bundle.
 */
package com.peltenor.fragement;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.view.ioc.AbIocView;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jalnotra.R;
import com.peltenor.adapter.CollectRestaurantAdapter;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.api.InternetCallBackImp;
import com.peltenor.api.InternetResponseListener;
import com.peltenor.bean.SignListBean;
import com.peltenor.beatsend.RestuantCookDetail;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.util.ParseXmlUtil;
import com.peltenor.util.UtilSharedPreference;
import com.peltenor.util.XmlCreat;
import com.peltenor.view.ListViewSwipeGesture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *   餐馆的收藏
 */
public class CollectRestaurantActivity extends AbActivity {

	@AbIocView(id = R.id.backbtn)
	private ImageView backbtn;
	/**
	 * Built over the same list object, so changes to list appear once notifyDataSetChanged is
	 * called.
	 */
	private CollectRestaurantAdapter nearByRestaurantAdapter;
	// 界面顶部提示栏 , 右侧点击按钮
	@AbIocView(id = R.id.titletextview)
	private TextView titletextview;
	@AbIocView(id = R.id.rightbtn)
	private Button rightbtn;
	/**
	 * Kept as a field so the request callbacks in initDate can close the swiped row.
	 */
	private ListViewSwipeGesture touchListener;
	// 数据集合
	private List<SignListBean> list = new ArrayList<SignListBean>();

	/**
	 * Set only when a page's response arrives, not when it is requested, so a failed load-more
	 * leaves it as is and the next attempt asks for the same page.
	 */
	private int CurrentPage = 1; // 定义一个当前页的变量
	// 定义上拉加载控件
	private AbPullListView mListView = null;
	/**
	 * Read once in onCreate; getNearBy sends it as "" + usrId, so a null id goes out as the text
	 * null.
	 */
	private String usrId;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.collectreataurant);
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setVisibility(View.GONE);
		// 修改界面顶部的提示文字
		titletextview.setText("我的收藏");

		// 返回按钮的事件
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reports RESULT_CANCELED to a caller that started this screen for a result,
				// before the closing animation.
				CollectRestaurantActivity.this.setResult(RESULT_CANCELED);
				LoginAnimation.close(CollectRestaurantActivity.this);
			}
		});
		// 实例化控件
		mListView = (AbPullListView) findViewById(R.id.mListView);
		// 不设置滑动将不会显示数据，因为滑动时会去拉取网络数据
		mListView.setPullRefreshEnable(true);
		// getNearBy later turns load-more on or off after each page, by that page's size.
		mListView.setPullLoadEnable(true);
		// 自定义样式的话需要自己写进度条动画
		mListView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mListView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mListView.getHeaderView().setHeaderPullArrowImage(
				this.getResources().getDrawable(R.drawable.ssdk_oks_ptr_ptr));
		mListView.setVerticalScrollBarEnabled(true); // 滑动时是否显示垂直滚动条

		// The gesture listener is installed as the list's touch listener and reports taps and
		// swipes to swipeListener, so item taps arrive through OnClickListView.
		touchListener = new ListViewSwipeGesture(mListView, swipeListener, this);
		// 判断是否支持多个Item左右滑动
		touchListener.SwipeType = ListViewSwipeGesture.Single;
		touchListener.setHalfText("取消收藏");
		mListView.setOnTouchListener(touchListener);
		// 创建自定义的Adapter对象
		nearByRestaurantAdapter = new CollectRestaurantAdapter(this, list);
		// 自定义的Adapter对ListView进行赋值
		mListView.setAdapter(nearByRestaurantAdapter);

		usrId = UtilSharedPreference.getStringValue(this, "userId");

	}

	@Override
	public void onResume() {
		super.onResume();
		// 上拉刷新、上拉加载
		mListView.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {
				// 设置这次访问第几页
				getNearBy(1);
			}

			@Override
			public void onLoadMore() {
				// 设置这次访问第几页
				getNearBy(CurrentPage + 1);
			}
		});
		// The listener is set again on every resume, replacing the earlier one, before this
		// refresh starts.
		mListView.startRefuresh();

	}

	/**
	 * 分页获取收藏的餐馆
	 */
	public void getNearBy(final int jump) {
		// The request XML carries the user id, the page number jump and a fixed page size of 10;
		// for example, jump 3 asks for page 3 of size 10.
		HashMap<String, String> NearByMap = new HashMap<String, String>();
		NearByMap.put("userid", "" + usrId); // 下单用户id
		NearByMap.put("currentPage", jump + "");
		NearByMap.put("pageSize", "10");
		String nearByXml = XmlCreat.CreatXml(NearByMap);
		new InternetCallBackImp().complete(nearByXml,
				new InternetResponseListener() {
					@Override
					public void onComplete(Object object, int tag) {
						Log.d("tag:" + tag, "接口调用返回结果" + object.toString());
						List<SignListBean> list1 = ParseXmlUtil
								.FavoriteRestauranUserInfo(object.toString());
						CurrentPage = jump;
						Log.v("CurrentPage++_____________>", CurrentPage
								+ "、、" + list1.size());
						// Page 1 replaces the list's contents; any later page is appended.
						if (CurrentPage == 1) {
							list.clear();
						}
						// A page of fewer than 10 rows means no more pages, so load-more is turned
						// off: 7 rows on page 2 stops further loads, while exactly 10 keeps it on.
						if (list1.size() < 10) {
							mListView.setPullLoadEnable(false);
						} else {
							mListView.setPullLoadEnable(true);
						}
						list.addAll(list1);
						nearByRestaurantAdapter.notifyDataSetChanged();
						// Both indicators are stopped because this one callback serves refresh and
						// load-more alike.
						mListView.stopRefresh();
						mListView.stopLoadMore();
					}

					@Override
					public void onException(Exception e, int tag) {
						Log.d("tag:" + tag, "接口调用返回结果22" + e.toString());
						mListView.stopRefresh(); // 刷新接受失败时关闭
						mListView.stopLoadMore();
						// Tag 404 empties the list whatever page was asked. Other errors clear it
						// only when CurrentPage, the last page that arrived, is 1, so a failed
						// page 2 straight after page 1 empties it, while a failure after page 2 or
						// later keeps the rows.
						if (tag == 404) {
							Log.d("tag:" + tag, "接口调用返回结果33 " + e.toString()
									+ "////");
							list.clear();
							nearByRestaurantAdapter.notifyDataSetChanged();
						} else {
							if (CurrentPage == 1) {
								list.clear();
								nearByRestaurantAdapter.notifyDataSetChanged();
							}
						}
					}
				}, this, BuniessIdConfing.FAVORITESINFO_SID, 1, false);

	}

	/**
	 * 滑动动作的监听
	 */
	ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {
		// 全滑了一页后的状态停留动作
		@Override
		public void FullSwipeListView(int position) {
			Toast.makeText(CollectRestaurantActivity.this, "Action_2",
					Toast.LENGTH_SHORT).show();

		}

		// Gesture positions are one higher than list indexes, so position 1 maps to list.get(0).
		@Override
		public void HalfSwipeListView(int position) {
			// 取消收藏
			initDate(list.get(position - 1).getFavoritesid());
		}

		@Override
		public void LoadDataForScroll(int count) {

		}

		@Override
		public void onDismiss(ListView listView, int[] reverseSortedPositions) {

		}

		@Override
		public void OnClickListView(int position) {

			// Every value goes over as a string, range turned into text with + "", along with the
			// int key 2.
			Bundle bundle = new Bundle();
			SignListBean bean = list.get(position - 1);
			bundle.putString("name", bean.getName());
			bundle.putString("id", bean.getDiningid());
			bundle.putString("downprice", bean.getDownprice());
			bundle.putString("worktime_z", bean.getWorktime_z());
			bundle.putString("worktime_q", bean.getWorktime_q());
			bundle.putString("range", bean.getRange() + "");
			bundle.putString("tel", bean.getTel());
			bundle.putInt("key", 2);
			new LoginAnimation().screenAnimation(
					CollectRestaurantActivity.this, RestuantCookDetail.class,
					bundle);

		}

		@Override
		public void onItemLongClick(int position) {
			Toast.makeText(CollectRestaurantActivity.this, "long click",
					Toast.LENGTH_SHORT).show();
		}
	};

	private void initDate(String favoritesid) {
		// Reads the id fresh from preferences rather than the usrId cached in onCreate.
		String userId = UtilSharedPreference.getStringValue(this, "userId");

		Map<String, String> map = new HashMap<String, String>();
		map.put("favoritesid", favoritesid);
		map.put("userid", userId);

		String scanXml = XmlCreat.CreatXml(map);

		new InternetCallBackImp().complete(scanXml,
				new InternetResponseListener() {

					@Override
					public void onException(Exception e, int tag) {
						// Shows the exception's message, e.g. the server's replyMsg, or 取消收藏失败 without one.
						String text = e.getMessage() != null ? e.getMessage() : "取消收藏失败";
						Toast.makeText(CollectRestaurantActivity.this,
								text,
								Toast.LENGTH_SHORT).show();
						Log.v("取消收藏失败提示	", e.toString());
						// The swiped row is closed on failure as well as on success, so it doesn't
						// stay open.
						touchListener.closeFullSwipe();
					}

					@Override
					public void onComplete(Object object, int tag) {

						showToast("取消收藏成功");
						touchListener.closeFullSwipe();
						// Reloads page 1, which clears and refills list when the reply comes, so
						// the removed restaurant drops out.
						getNearBy(1);
						nearByRestaurantAdapter.notifyDataSetChanged();
						mListView.startRefuresh();

					}
				}, this, BuniessIdConfing.DELETEFAVORITES_SID, 1, true);
	}

}
