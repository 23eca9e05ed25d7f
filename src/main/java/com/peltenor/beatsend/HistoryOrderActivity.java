/*
 * Lists the user's past orders ten per page in a pull-to-refresh list: pulling down reloads page
 * 1, and pulling up requests the page after currenPage. LoadRefreshView builds an XML request from
 * the stored userId and the page number. Its callback merges the parsed rows into listAll, which
 * the adapter shows. A half swipe on a row deletes that order through CalcelOrder and then
 * refreshes; a tap opens HistoryOrderDetailActivity with that row's order id, minimum price and
 * working times.
 */
package com.peltenor.beatsend;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.ab.view.ioc.AbIocView;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jalnotra.R;
import com.peltenor.adapter.HistoryOrderAdapter;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.api.InternetCallBackImp;
import com.peltenor.api.InternetResponseListener;
import com.peltenor.bean.BeforeOrderBean;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.tool.MyToast;
import com.peltenor.util.ParseXmlUtil;
import com.peltenor.util.UtilSharedPreference;
import com.peltenor.util.XmlCreat;
import com.peltenor.view.ListViewSwipeGesture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryOrderActivity extends AbActivity {
	@AbIocView(id = R.id.backbtn)
	private ImageView backbtn;

	@AbIocView(id = R.id.titletextview)
	private TextView titletextview;

	@AbIocView(id = R.id.rightbtn)
	private Button rightbtn;

	@AbIocView(id = R.id.mListView)
	private AbPullListView mListView;

	private ListViewSwipeGesture touchListener = null;

	/**
	 * Last page that loaded successfully, and only the success callback moves it: if page 2 loaded
	 * and the request for page 3 fails, currenPage stays 2 and the next pull-up asks for page 3
	 * again.
	 */
	private int currenPage = 1;

	private String userId = null;

	/**
	 * The adapter is built on this same list, so the load callbacks change it in place and then
	 * notify the adapter instead of replacing it.
	 */
	private List<BeforeOrderBean> listAll = new ArrayList<BeforeOrderBean>();

	private HistoryOrderAdapter historyOrderAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.historyorder);
		this.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setVisibility(View.GONE);

		titletextview.setText("历史订单");

		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new LoginAnimation().close(HistoryOrderActivity.this);
			}
		});

		userId = UtilSharedPreference.getStringValue(this, "userId");

		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView
				.getHeaderView()
				.setHeaderPullArrowImage(
						getResources().getDrawable(R.drawable.ssdk_oks_ptr_ptr));
		mListView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));

		mListView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));

		mListView.setVerticalScrollBarEnabled(true);

		// 滑动手势控制
		touchListener = new ListViewSwipeGesture(mListView, swipeListener, this);
		// Single swipe mode with a half-swipe action labelled 删除; a half swipe ends in
		// swipeListener.HalfSwipeListView, which deletes the order.
		touchListener.SwipeType = ListViewSwipeGesture.Single;
		touchListener.setHalfText("删除");
		// 添加手势控制
		mListView.setOnTouchListener(touchListener);

		historyOrderAdapter = new HistoryOrderAdapter(listAll, this);
		mListView.setAdapter(historyOrderAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		JPushInterface.onResume(this);

		// The listener is set here, before startRefuresh, on every resume; both callbacks go
		// through LoadRefreshView.
		mListView.setAbOnListViewListener(new AbOnListViewListener() {

			@Override
			public void onRefresh() {
				LoadRefreshView(1);
			}

			@Override
			public void onLoadMore() {
				LoadRefreshView(currenPage + 1);
			}
		});

		mListView.startRefuresh();
	}

	@Override
	protected void onPause() {
		super.onPause();

		JPushInterface.onPause(this);
	}

	/**
	 * 下拉刷新
	 * 
	 * @param currentPage
	 *            当前页数
	 */
	public void LoadRefreshView(final int currentPage) {
		// pageSize is fixed at 10, and the callback's short-page check uses the same 10, so the
		// two must change together.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userId);
		map.put("currentPage", currentPage + "");
		map.put("pageSize", "10");
		String HistoryXml = XmlCreat.CreatXml(map);

		InternetCallBackImp mInternetCallBackImp = new InternetCallBackImp();
		mInternetCallBackImp.complete(HistoryXml,
				new InternetResponseListener() {

					@Override
					public void onComplete(Object result, int reqCode) {

						List<BeforeOrderBean> list = ParseXmlUtil
								.HistoryOrderInfo(result.toString());

						// Stored only on success, from the final parameter this callback captured
						// rather than from the field.
						currenPage = currentPage;

						// A page-1 result replaces the rows rather than appending, so a refresh
						// never shows the same orders twice.
						if (currenPage == 1) {
							listAll.clear();
						}

						// A page with fewer than 10 rows is taken as the last one: 7 rows hides
						// the load-more footer, while 10 rows keeps it, even if the next page then
						// comes back empty.
						if (list.size() < 10) {
							// 设置不显示底部加载更多
							mListView.setPullLoadEnable(false);
						} else {
							// 设置显示底部加载更多
							mListView.setPullLoadEnable(true);
						}

						listAll.addAll(list);
						historyOrderAdapter.notifyDataSetChanged();

						// Both indicators are stopped because this one callback serves both
						// refresh and load-more.
						mListView.stopLoadMore();
						mListView.stopRefresh();
					}

					@Override
					public void onException(Exception e, int reqCode) {
						mListView.stopLoadMore();
						mListView.stopRefresh();

						// On 404 the shown rows are kept and only logged; other failures of a
						// request for page 1 empty the list.
						if (reqCode == 404) {
							Log.d("tag:" + reqCode, "接口调用返回结果33 " + e.toString());
						} else {
							if (currentPage == 1) {
								listAll.clear();
								historyOrderAdapter.notifyDataSetChanged();
							}
						}
					}

				}, this, BuniessIdConfing.HISTORY_SID, 1, false);
	}

	ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {
		@Override
		public void FullSwipeListView(int position) {
		}

		// Positions from the swipe gesture are one above the matching index in listAll, so
		// position 3 reads listAll.get(2).
		@Override
		public void HalfSwipeListView(int position) {
			// 请求网络
			CalcelOrder(listAll.get(position - 1).getOrderid());
		}

		@Override
		public void OnClickListView(int position) {
			// The working times passed here are what the detail screen checks before it lets the
			// order be copied into the cart.
			Bundle bundle = new Bundle();
			bundle.putString("orderid", listAll.get(position - 1).getOrderid());
			bundle.putString("downprice",
					listAll.get(position - 1).getDownprice());
			bundle.putString("worktime_z",
					listAll.get(position - 1).getWorktime_z());
			bundle.putString("worktime_q",
					listAll.get(position - 1).getWorktime_q());
			new LoginAnimation().screenAnimation(HistoryOrderActivity.this,
					HistoryOrderDetailActivity.class, bundle);
		}

		@Override
		public void onItemLongClick(int position) {

		}

		@Override
		public void onDismiss(ListView listView,
				int[] reverseSortedPositions) {

		}

		@Override
		public void LoadDataForScroll(int count) {

		}
	};

	/**
	 * Marks the order deleted on the server with isdelete 1. On success the list is refreshed from
	 * the server instead of the row being removed locally, and both outcomes close the open swipe.
	 */
	public void CalcelOrder(String orderid) {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderid", orderid);
		map.put("isdelete", "1");
		String orderItemMap = XmlCreat.CreatXml(map);

		InternetCallBackImp mInternetCallBackImp = new InternetCallBackImp();
		mInternetCallBackImp.complete(orderItemMap,
				new InternetResponseListener() {
					@Override
					public void onComplete(Object result, int reqCode) {

						mListView.startRefuresh();

						new MyToast(HistoryOrderActivity.this, "删除成功");

						touchListener.closeFullSwipe();
					}

					@Override
					public void onException(Exception e, int reqCode) {
						new MyToast(HistoryOrderActivity.this, e.getMessage());

						touchListener.closeFullSwipe();
					}
				}, this, BuniessIdConfing.DELETEHISTORYORDER_SID, 1, true);
	}
}
