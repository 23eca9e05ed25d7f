/*
 * Pages a restaurant's dishes by category: each entry in title is a tab, and its page is a
 * RestuantCookChildFragment given that title's dish list from detail, along with the shop's
 * minimum price, working hours and range.
 */
package com.peltenor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.peltenor.bean.DishTypeBean;
import com.peltenor.fragement.RestuantCookChildFragment;

import java.util.List;
import java.util.Map;

public class RestuantCookDetailAdapter extends FragmentPagerAdapter{

	private List<String> title=null;
	private Map<String, List<DishTypeBean>>detail=null;
	private FragmentManager fm;
	private double downPrice;
	private String worktime_z;
	private String worktime_q;
	private String range;
	public RestuantCookDetailAdapter(FragmentManager fm,List<String>title,Map<String, List<DishTypeBean>>detail,double downPrice,String worktime_z,String worktime_q,String range){
		super(fm);
		this.title=title;
		this.detail=detail;
		this.fm=fm;
		this.downPrice=downPrice;
		this.worktime_q=worktime_q;
		this.worktime_z=worktime_z;
		this.range=range;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
		// position yet; a title with no entry in detail passes null as the dish list.
		Fragment  fragment=new RestuantCookChildFragment(detail.get(title.get(position)),downPrice,worktime_z,worktime_q,range);
		return fragment;
	}

	@Override
	public int getCount() {
		return title!=null?title.size():0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		
		return title.get(position);
	}

}
