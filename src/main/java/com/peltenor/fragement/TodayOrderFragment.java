/*
 * Shows the current user's orders for the day in a pull-to-refresh list, fetched from the server
 * ten rows at a time. onCreate reads the user id from shared preferences and sets the static flag.
 * onCreateView builds the list view and binds the adapter to the shared list. onResume installs
 * the refresh and load-more listener and starts one automatic refresh while flag is set.
 * getTodayOrder sends the page request; its callback either replaces the rows (page 1) or appends
 * them, and updates CurrentPage and isload.
 */
package com.peltenor.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jalnotra.R;
import com.peltenor.adapter.TodayOrderAdapter;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.api.InternetCallBackImp;
import com.peltenor.api.InternetResponseListener;
import com.peltenor.bean.OrderListBean;
import com.peltenor.beatsend.MainActivity;
import com.peltenor.tool.MyToast;
import com.peltenor.util.ParseXmlUtil;
import com.peltenor.util.UtilSharedPreference;
import com.peltenor.util.XmlCreat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 当日下单详情
 */
public class TodayOrderFragment extends Fragment {
	
    private MainActivity mActivity = null;    
    private AbPullListView orderListView=null;
    /**
     * Static, so it is shared by every instance; onCreate sets it and the next onResume clears it,
     * so only the first resume after creation refreshes by itself.
     */
    public static boolean flag=false;
    private TodayOrderAdapter todayOrderAdapter;
    /**
     * The same list object is handed to the adapter in onCreateView and is only changed in place
     * with clear and addAll.
     */
    private List<OrderListBean> list=new ArrayList<OrderListBean>();
    private int CurrentPage=1;
	List<HashMap<String,String>> list_map = new ArrayList<HashMap<String,String>>();
    private String userid="";
    /**
     * Becomes false once a page with fewer than 10 rows arrives; the next load-more then turns the
     * footer off instead of sending a request.
     */
    private boolean isload =true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be MainActivity; any other host throws ClassCastException
		// here.
		mActivity = (MainActivity)getActivity();	
        userid = UtilSharedPreference.getStringValue(mActivity, "userId");	
        Log.v("用户id----------------->",userid);
        flag=true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.todayorder, null);
        
		orderListView=(AbPullListView)view.findViewById(R.id.orderListView);
		orderListView.setPullRefreshEnable(true); 
		orderListView.setPullLoadEnable(true);   
		
		orderListView.getHeaderView().setHeaderPullArrowImage(getResources().getDrawable(R.drawable.ssdk_oks_ptr_ptr));
		orderListView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		orderListView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		
		todayOrderAdapter=new TodayOrderAdapter(mActivity,list);
		orderListView.setAdapter(todayOrderAdapter);
		
		return view;
	}
	@Override
	public void onResume() {		
		super.onResume();		
		// A new listener is set on each resume, after onCreateView has created orderListView.
		orderListView.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {
				getTodayOrder(userid,1);
				Log.v("CurrentPage top---->","11");
			}

			@Override
			public void onLoadMore() {
				if(isload){
					// CurrentPage is the last page loaded; it moves only when a page arrives, so a
					// failed load-more asks for the same page again. From page 1 it asks for page 2.
					getTodayOrder(userid,CurrentPage+1);
				} else {
					orderListView.setPullLoadEnable(false);
				}
				Log.v("CurrentPage botton---->",CurrentPage+"");
			}
		});	
		if (flag) {
			//首次进入时自动刷新一次
			orderListView.startRefuresh();
		}
		// Cleared so that coming back to this screen keeps the current rows instead of reloading
		// page 1.
		flag=false;
	}
	/**
	 * 当日下单接口
	 */
	@SuppressWarnings("unused")
	public  void getTodayOrder(String userid,final int jump){
		HashMap<String,String> orderMap=new HashMap<String,String>();		
		orderMap.put("userid",userid);
		orderMap.put("currentPage",""+jump);
		// This page size must agree with the size check in the callback below, which treats a page
		// with fewer than 10 rows as the last one.
		orderMap.put("pageSize","10");
		String nearByXml=XmlCreat.CreatXml(orderMap);
		new InternetCallBackImp().complete(nearByXml, new InternetResponseListener() {
			@Override
			public void onComplete(Object object, int tag) {
				Log.d("tag", "接口调用返回结果"+object.toString());			
				List<OrderListBean> list1=ParseXmlUtil.TodayOrderInfo(object.toString());				
				// A null result leaves the list as it was; an empty page is a short page like any other.
				if(null!= list1){
					//当jump等于1时，进行下拉刷新，需要把存放数据list清空后重新添加.
					if(jump==1){
						list.clear();						
						// A refresh starts paging again, so load-more is on until the next short page.
						isload=true;
						orderListView.setPullLoadEnable(true);
					}					
					// Set only when a parsed page arrives: after page 2 arrives, CurrentPage is 2
					// and the next load-more asks for page 3.
					CurrentPage=jump;
					list.addAll(list1);	
					// Example: a page of 7 rows ends paging and shows the toast. A full page of 10
					// keeps load-more on, so the end is found only when the next request returns
					// fewer rows.
					if(list1.size()<10){
						isload=false;
			    		Toast.makeText(getActivity(), "没有更多了！",Toast.LENGTH_SHORT).show();
					}
					todayOrderAdapter.notifyDataSetChanged();
					orderListView.stopRefresh();
					orderListView.stopLoadMore();
				} 
			}
			@Override
			public void onException(Exception e, int tag) {
				MyToast toast=new MyToast(mActivity,e.getMessage());
				orderListView.stopRefresh();
				orderListView.stopLoadMore();
				todayOrderAdapter.notifyDataSetChanged();
			}
		}, mActivity, BuniessIdConfing.TODAYORDER_SID,1,false);
		
	}

}
