/*
 * Holds request codes and the server URLs. Every URL is built from SERVER_URL, which comes from a
 * system property with a fixed default.
 */
package com.peltenor.api;

public class UrlContent {
	public final static int DELETE_UPDATE_VIEW=0;
	public final static int UPDATE_VIEW=1;
	//二维码地址
	public final static int  LOCATION_GREQUEST_CODE=1;
	// 二维码
	public final static int SCANNIN_GREQUEST_CODE = 2;
	// -1更新购物车数量 -2更改购物车数量
	public final static int UPDATE_SHOPPINGNUM_less = 2;
	// +1更新购物车数量 -2更改购物车数量
	public final static int UPDATE_SHOPPINGNUM_plus = 3;
	// 服务器地址：系统属性 diningserv.url，未设置时为正式服务器
	public  static String SERVER_URL = System.getProperty("diningserv.url", "http://203.0.113.10:8001");
	/**
	 * These are computed once when the class loads, so assigning SERVER_URL later does not change
	 * them.
	 */
	public  static String API_URL = SERVER_URL + "/diningserv/xmlController.do";
	public  static String API_URL1 = SERVER_URL + "/diningserv/xmlController.do?";
	public  static String API_IMAGEURL = SERVER_URL + "/diningserv/";
	public  static String UPLOADIMAGE_URL =  SERVER_URL + "/diningserv/transferDataServlet";
	 
	
	public static  String  API_SID = "zrsf.jalnotra.common.service.OrderFoodServiceHandler:queryDiningByNo";
	
	public static  String GET_ADDRESS = "GET_ADDRESS";  //定位获取
	
}
