/*
 * Stand-in for AndBase's pull-list callback: a pull down asks for a refresh, a pull up at the
 * end asks for more rows.
 */
package com.ab.view.listener;

public interface AbOnListViewListener {

	void onRefresh();

	void onLoadMore();
}
