/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * the common part of the search results, whether the search found anything.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		/**
		 * The SDK's ERRORNO has many more codes than these two, such as NETWORK_ERROR.
		 */
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
