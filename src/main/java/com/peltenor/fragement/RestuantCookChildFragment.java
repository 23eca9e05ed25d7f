/*
 * Shows the dish list for one category of a restaurant and opens a dish detail screen when a row
 * is tapped. The dishes, minimum price, opening hours and service range arrive through the
 * constructor and are kept only in fields. With the no-argument constructor they stay null or
 * zero.
 */
package com.peltenor.fragement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ab.view.pullview.AbPullListView;
import com.jalnotra.R;
import com.peltenor.adapter.RestantFookListAdapter;
import com.peltenor.bean.DishTypeBean;
import com.peltenor.beatsend.FoodDetailActivity;
import com.peltenor.beatsend.RestuantCookDetail;
import com.peltenor.db.dao.OrderCarDao;
import com.peltenor.tool.LoginAnimation;

import java.util.List;

/**************************************************
 * description: 餐厅菜品的分类列表
 *************************************************/

@SuppressLint("ValidFragment")
public class RestuantCookChildFragment extends Fragment {
	/**
	 * Both pull actions are turned off below, so this works as a plain list whose header row takes
	 * position 0.
	 */
	private AbPullListView listView;
	private List<DishTypeBean> list;
	private double downPrice;
	private String worktime_q, worktime_z,range;

	private RestantFookListAdapter adapter;
	private OrderCarDao carDao;
	public RestuantCookChildFragment() {

	}

	/**
	 * Holds the values used to build the adapter and the detail bundle; none of them is stored in
	 * the fragment's arguments.
	 */
	@SuppressLint("ValidFragment")
	public RestuantCookChildFragment(List<DishTypeBean> list,
			double downPrice, String worktime_z, String worktime_q,String range) {
		this.list = list;
		this.downPrice = downPrice;
		this.worktime_q = worktime_q;
		this.worktime_z = worktime_z;
		this.range=range;
		carDao = new OrderCarDao(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.reatauantnearchild, null);

		listView = (AbPullListView) view.findViewById(R.id.mListView);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);

		adapter = new RestantFookListAdapter(list, getActivity(), downPrice,
				worktime_z, worktime_q);

		listView.setAdapter(adapter);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows each time the screen comes back to the front.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The detail screen receives the tapped dish together with the restaurant's hours,
				// minimum price and range, and the phone number from the static
				// RestuantCookDetail.tel.
				Bundle bundle = new Bundle();
				// The index is reduced by one for the pull-list header.
				bundle.putSerializable("data", list.get(arg2 - 1));
				bundle.putString("worktime_z", worktime_z);
				bundle.putString("worktime_q", worktime_q);
				bundle.putDouble("downPrice", downPrice);
				bundle.putString("tel",RestuantCookDetail.tel);
				bundle.putString("range", range);
				Log.v("进入菜品详情时的范围--------------------》", range);
				new LoginAnimation().screenAnimation(getActivity(),
						FoodDetailActivity.class, bundle);
			}
		});
	}

	

}
