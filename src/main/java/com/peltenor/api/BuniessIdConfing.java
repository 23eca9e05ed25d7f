/*
 * Holds the service identifiers. Each has the form handler:method and is sent with the request XML
 * as the sid argument of AndroidClient.api, which passes it to InternetConnection.HttpPost. The
 * fields are public, static and not final, so any code can reassign one and change every later
 * request that reads it. Broadcast is the only value that is not a service identifier.
 */
package com.peltenor.api;

/**
 * Some fields share a value. FOODDETIAL_SID holds the same string as DISH_SID, and
 * CANTINGDETIAL_SID the same as DINING_SID and UrlContent.API_SID, so these calls reach the same
 * server method. Account operations use registerServiceHandler; orders, dishes, search and shake
 * use OrderFoodServiceHandler; favorites and restaurant dish lists use dininghallServiceHandler;
 * the verification code uses commonServiceHandler. Field names do not all end in _SID
 * (ADDAPPRAISE, exitUserLogin, TOADYORDERLISTCOUNT), so callers must use the exact names.
 */
public class BuniessIdConfing {

	// 获取验证码等
	public static String YZM_SID = "zrsf.jalnotra.common.service.commonServiceHandler:getMobileYZM" ;
	// 新用户注册
	public static String UFZC_SID = "zrsf.jalnotra.common.service.registerServiceHandler:userRegist" ;
	// 请求餐厅信息
	public static String DINING_SID = "zrsf.jalnotra.common.service.OrderFoodServiceHandler:queryDiningByNo" ;
	// 请求餐品信息
	public static String DISH_SID = "zrsf.jalnotra.common.service.OrderFoodServiceHandler:queryDishByNo" ;
	// 请求登录信息
	public static String LOGIN_SID = "zrsf.jalnotra.common.service.registerServiceHandler:orderUserLogin" ;
	// 用户更新信息
	public static String UPDATE_SID = "zrsf.jalnotra.common.service.registerServiceHandler:updateUserById" ;
	// 重置用户密码
	public static String RESET_SID = "zrsf.jalnotra.common.service.registerServiceHandler:passwordReset" ;
	// 请求餐厅收藏列表
	public static String FAVORITESINFO_SID = "zrsf.jalnotra.common.service.dininghallServiceHandler:queryFavoritesInfo" ;
	// 请求当日订单
	public static String TODAYORDER_SID = "zrsf.jalnotra.common.service.OrderFoodServiceHandler:queryTodayOrderByUserId" ;
	// 请求当日订单包含的菜品
	public static String TODAYORDERBYID_SID = "zrsf.jalnotra.common.service.OrderFoodServiceHandler:queryDishByOrderid" ;
	// 请求附近的外卖
	public static String NEARTAKEAWAY_SID = "zrsf.jalnotra.common.service.OrderFoodServiceHandler:nearTakeAway" ;
	// 提交当日订单
	public static String ADDORDER_SID = "zrsf.jalnotra.common.service.OrderFoodServiceHandler:addOrder" ;
	// 请求历史订单
	public static String HISTORY_SID = "zrsf.jalnotra.common.service.OrderFoodServiceHandler:queryHistoryOrderByUserId" ;
	// 请求餐厅餐品
	public static String DISHING_SID = "zrsf.jalnotra.common.service.dininghallServiceHandler:queryDishByDiningId" ;
	// 请求取消当日订单
	public static String CANCELORDER_SID = "zrsf.jalnotra.common.service.OrderFoodServiceHandler:affirmCancelOrderByOrderId" ;
	// 请求用户积分查询
	public static String INTEGRATIONBYUSERID_SID = "zrsf.jalnotra.common.service.OrderFoodServiceHandler:queryIntegrationByUserId" ;
	// 请求互动中心我的收藏中的收藏餐厅
	public static String ADDFAVORITES_SID = "zrsf.jalnotra.common.service.dininghallServiceHandler:addFavorites" ;
			// 删除互动中心我的收藏中的收藏的餐厅
	public static String DELETEFAVORITES_SID = "zrsf.jalnotra.common.service.dininghallServiceHandler:deleteFavoritesInfo" ;				
	// 请求催单
	public static String REMAIDORDER_SID = "zrsf.jalnotra.common.service.OrderFoodServiceHandler:remindOrder" ;
	// 请求点评
	public static String ADDAPPRAISE = "zrsf.jalnotra.common.service.OrderFoodServiceHandler:addAppraise" ;
	// 请求外卖介绍
	public static String INTRODUCE_SID = "zrsf.jalnotra.common.service.dininghallServiceHandler:queryDiningByDiningId" ;
	
	// 过寸发送 广播的名字
	public static String Broadcast = "ZRSF_PLS" ;
	// 用户信息
	public static String USERINFO_SID ="zrsf.jalnotra.common.service.registerServiceHandler:queryUserInfoById";
	//编写订单过程中退出用户登录服务
	public static String exitUserLogin ="zrsf.jalnotra.common.service.registerServiceHandler:exitUserLogin";
	// 请求餐品详情
	public static String FOODDETIAL_SID 			= "zrsf.jalnotra.common.service.OrderFoodServiceHandler:queryDishByNo";
	// 请求餐厅详情
	public static String CANTINGDETIAL_SID = "zrsf.jalnotra.common.service.OrderFoodServiceHandler:queryDiningByNo";
	//查询餐厅
	public static String SEACH_SID = "zrsf.jalnotra.common.service.OrderFoodServiceHandler:queryDiningByName";
	//摇一摇
	public static String SHAKE_SID = "zrsf.jalnotra.common.service.OrderFoodServiceHandler:sharkQueryDish";
	//获取当日订单数量
	public static String TOADYORDERLISTCOUNT = "zrsf.jalnotra.common.service.OrderFoodServiceHandler:queryCurrentOrderSumByUserId";
	//删除历史订单
	public static String DELETEHISTORYORDER_SID = "zrsf.jalnotra.common.service.OrderFoodServiceHandler:deleteOrderByOrderId";
	

}
