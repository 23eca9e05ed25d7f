/*
 * Turns XML reply strings from a server into maps, lists and beans for the app's screens: login
 * and registration codes, orders, nearby and favourite restaurants, dishes, points, user info and
 * version data. Every public parser first calls parseDocument, so external entities are handled
 * the same way everywhere; it then walks from the root into head/service or body/items and copies
 * child element text onto beans field by field. Most list parsers go through each items group
 * under body and act only on the one whose name attribute they expect, so one reply can carry
 * several groups. The parsers keep no state between calls; failures are printed and give null, an
 * empty result or a partly filled one, depending on which exceptions each method catches.
 */
package com.peltenor.util;

import android.util.Log;

import com.peltenor.bean.BeforeOrderBean;
import com.peltenor.bean.DetailInfoBean;
import com.peltenor.bean.DishInfoBean;
import com.peltenor.bean.DishTypeBean;
import com.peltenor.bean.NearByRestaurantBean;
import com.peltenor.bean.OrderListBean;
import com.peltenor.bean.PointCenterBean;
import com.peltenor.bean.RestaurantBean;
import com.peltenor.bean.RestaurantInformation;
import com.peltenor.bean.SignListBean;
import com.peltenor.bean.UserInfoBean;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Holds only static parsers apart from ParseVerifycode, which needs an instance from getInstance.
 */
public class ParseXmlUtil {
	/**
	 * Shared instance; it stays null until getInstance is first called and is then reused.
	 */
	public static ParseXmlUtil parseXmlUtil;
	private static int flag = 2;
	/**
	 * Lazily creates the instance on the first call and returns that same object on every later
	 * call.
	 */
	public static ParseXmlUtil getInstance() {
		if (parseXmlUtil == null) {
			parseXmlUtil = new ParseXmlUtil();
			return parseXmlUtil;
		}
		return parseXmlUtil;
	}
	
	/**
	 * 解析xml文本，外部实体一律解析为空内容
	 */
	private static Document parseDocument(String xml) throws DocumentException {
		// A new reader for each call, so no parser settings carry over from one call to the next.
		SAXReader reader = new SAXReader();
		// SAX asks this resolver for each external entity or DTD reference; returning an empty
		// source means no file or network resource is opened and the entity adds no text.
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// The text is read from memory, and the result is the whole document tree that each caller
		// then walks from its root.
		return reader.read(new StringReader(xml));
	}
	
	/**************
	 *	解析登录返回验证码
	 ***************/
	
	public String ParseVerifycode(String xml){
		// Stays null if any step below fails, and that null is what the caller gets.
		String verifycode = null;
		try {
			// Only the first body, items and item child at each level is used, because
			// element(name) returns the first match.
			Document doc = parseDocument(xml);
			Element root = doc.getRootElement();
			Element body = root.element("body");
			Element items = body.element("items");
			Element item = items.element("item");
			verifycode = item.elementText("verifycode");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return verifycode;
	}
	
	/***
	 *  解析注册returnCode返回码
	 */
	public static boolean parseReturnCode(String xml) {
		// This local boolean is separate from the class field of the same name, which it hides
		// inside this method.
		boolean flag = false;
		try {
			Document document = parseDocument(xml);
			Element root = document.getRootElement();
			Element head = root.element("head");
			Element service = head.element("service");
			// replyCode is compared untrimmed, so " 0" or "0\n" counts as failure here, while
			// parseRestaurant trims the same value first.
			String returnCode = service.elementText("replyCode");
			// Success only for exactly "0"; any other code, a missing replyCode (null) or a parse
			// failure leaves the result false.
			if ("0".equals(returnCode)) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	/***
	 *  解析注册中replyMsg返回码
	 */
	public static String parseReturnMsg(String xml) {
		String replyMsg = null;
		try {
			Document document = parseDocument(xml);
			Element root = document.getRootElement();
			Element head = root.element("head");
			Element service = head.element("service");
			// Only DocumentException is caught, so a reply without head or service throws a
			// NullPointerException to the caller; a missing replyMsg alone gives null.
			replyMsg = service.elementText("replyMsg");
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return replyMsg;
	}
	
	/***
	 *  解析注册返回的userid与replyMsg
	 */
	public static List<HashMap<String, String>> parseRegisterCode(String xml){
		// On success the list holds exactly one map; if parsing fails it comes back empty, and
		// callers tell the two cases apart by size.
		List<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			Document document = parseDocument(xml);
			Element root = document.getRootElement();
			// The user id is read from body/items/item rather than the head; a missing path
			// element throws a NullPointerException that the DocumentException catch does not
			// stop.
			String userId = root.element("body").element("items").element("item").elementText("userid");
			String replyMsg = root.element("body").element("items").element("item").elementText("replyMsg");
			// The map keys are "userId" and "replyMsg"; either value may be null when the element
			// is absent.
			map.put("userId", userId);
			map.put("replyMsg", replyMsg);
			// The map is added only after both reads succeed, so a failure partway never leaves a
			// half-filled entry in the list.
			list.add(map);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**** 今日订单详细信息 ****/
	public static Map<String, List<DetailInfoBean>> TodayOrderDetailInfo(String xml){
		  // Null or empty input returns null rather than an empty map, so callers must check for
		  // both.
		  if(xml==null||xml.equals("")){
			  return null;
		  }
		  // Keys are the group names orderInfo, dishList and deliveryList; a group that is absent
		  // from the reply has no key at all.
		  Map<String,List<DetailInfoBean>> orderList =new HashMap<String, List<DetailInfoBean>>();
		  try {
			  Document document = parseDocument(xml);
			  Element root = document.getRootElement();
			  Element body=root.element("body");
			  // Goes through every items child of body; if body is missing, the
			  // NullPointerException here is not caught by the DocumentException handler below.
			  Iterator<Element> orderinfo = body.elementIterator("items");
			  while(orderinfo.hasNext()){
				  Element ele=orderinfo.next();
			      String name=null;
			      try{
				     // attributeValue gives null when there is no name attribute; a null name then
				     // matches none of the branches, so that group is dropped.
				     name=ele.attributeValue("name");	   
			      }catch(Exception e){
			    	 e.printStackTrace();  
			      }
			       
				  // Only children named item are walked, so any other child elements inside a
				  // group are ignored.
				  Iterator<Element> iteratoritem = ele.elementIterator("item");
			  
				 // Each items group is matched by its name attribute, and unknown names are
				 // skipped. ORDERID and USERNAME are read but never set on the bean.
				 if("orderInfo".equals(name)){
					 Log.d("op", "orderInfo ="+name);
					 List<DetailInfoBean> list=new ArrayList<DetailInfoBean>();
					 
			          while(iteratoritem.hasNext()){
			          // A fresh bean for each item, so values never leak from one order row to the
			          // next.
			          DetailInfoBean  bean = new DetailInfoBean();  
			          Element item=iteratoritem.next();
			          String DININGID =item.elementText("DININGID");
			          String REMINDERSTATUS =item.elementText("REMINDERSTATUS");
			          String LEAVETIME =item.elementText("LEAVETIME");
			          String SENDEND =item.elementText("SENDEND");
			          String AMT =item.elementText("AMT");
			          String ADDRESS =item.elementText("ADDRESS");
			          String QUICKLYSEND =item.elementText("QUICKLYSEND");
			          String SENDBEGIN =item.elementText("SENDBEGIN");
			          String ORDERNO =item.elementText("ORDERNO");
			          String LATITUDE =item.elementText("LATITUDE");
			          String PAYTYPE =item.elementText("PAYTYPE");
			          String ORDERSTATUS =item.elementText("ORDERSTATUS");
			          String REMAININGTIME =item.elementText("REMAININGTIME");
			          String ORDERID =item.elementText("ORDERID");
			          String TEL =item.elementText("TEL");
			          String DININGNAME =item.elementText("DININGNAME");
			          String SUM =item.elementText("SUM");
			          String USERNAME =item.elementText("USERNAME");
			          String HAVETIME =item.elementText("HAVETIME");
			          String LONGITUDE =item.elementText("LONGITUDE");
			          String ORDERTIME =item.elementText("ORDERTIME");
					
			          bean.setDININGNAME(DININGNAME);
			          bean.setSUM(SUM);
			            bean.setAMT(AMT);
			            bean.setTEL(TEL);
			            bean.setORDERSTATUS(ORDERSTATUS);
			            bean.setHAVETIME(HAVETIME);
			            bean.setLEAVETIME(LEAVETIME);
			            bean.setREMAININGTIME(REMAININGTIME);
			            bean.setSENDBEGIN(SENDBEGIN);
			            bean.setSENDEND(SENDEND);
			            bean.setADDRESS(ADDRESS);
			            bean.setDININGID(DININGID);
			            bean.setLONGITUDE(LONGITUDE);
			            bean.setLATITUDE(LATITUDE);
			            bean.setORDERNO(ORDERNO);
			            bean.setREMINDERSTATUS(REMINDERSTATUS);
			            bean.setORDERTIME(ORDERTIME);
			            bean.setQUICKLYSEND(QUICKLYSEND);
			            bean.setPAYTYPE(PAYTYPE);
					
			 	        list.add(bean);
				  
			      	System.out.println("地址:" + ADDRESS);
			   
			         }
			      	// If a reply repeats the orderInfo group, this put replaces the earlier list,
			      	// so only the last such group survives.
			      	orderList.put("orderInfo",list);
				 }else if("dishList".equals(name)){
			  	  Log.d("op", "dishList ="+name);
			  	  // Dish rows reuse DetailInfoBean; only the dish fields below are set and the
			  	  // order-level fields stay at their defaults.
			  	  List<DetailInfoBean> list=new ArrayList<DetailInfoBean>();
			  	  while(iteratoritem.hasNext()){
			          DetailInfoBean  bean = new DetailInfoBean();  
			          Element item=iteratoritem.next();
			          String DISHID =item.elementText("DISHID");
			          String PRICE =item.elementText("PRICE");
			          String AMT =item.elementText("AMT");
			          String SUM =item.elementText("SUM");
			          String DISHNAME =item.elementText("DISHNAME");
			          String PIECE =item.elementText("PIECE");
			          String ORDERTIME =item.elementText("ORDERTIME");
			          String ORDERSTATUS =item.elementText("ORDERSTATUS");
			          String DISHNO =item.elementText("DISHNO");
			          bean.setSUM(SUM);
			          bean.setORDERSTATUS(ORDERSTATUS);
			          bean.setAMT(AMT);
			          bean.setDISHNAME(DISHNAME);
			          bean.setORDERTIME(ORDERTIME);
			          bean.setDISHID(DISHID);
			          bean.setPRICE(PRICE);
			          bean.setPIECE(PIECE);
			          bean.setDISHNO(DISHNO);
			          list.add(bean);			 
			          System.out.println("菜名:" + DISHNAME+" "+ORDERTIME);
			          }
			  	   orderList.put("dishList",list);
			     
			     }else if("deliveryList".equals(name)){
			           Log.d("op", "deliveryList ="+name);
					   List<DetailInfoBean> list=new ArrayList<DetailInfoBean>();
					   // Each delivery item fills only the three delivery fields; as with the
					   // other groups, a repeated deliveryList group replaces the earlier list.
					   while(iteratoritem.hasNext()){
					     DetailInfoBean  bean = new DetailInfoBean();  
					     Element item=iteratoritem.next();
					     String DELIVERYTEL =item.elementText("DELIVERYTEL");
					     bean.setDELIVERYTEL(DELIVERYTEL);
				         String DELIVERYNAME =item.elementText("DELIVERYNAME");
				         bean.setDELIVERYNAME(DELIVERYNAME);
				         String DELIVERYID =item.elementText("DELIVERYID");
				         bean.setDELIVERYID(DELIVERYID);
				         list.add(bean);
			     }
			     orderList.put("deliveryList",list);
			     
			   }   
			   }
			  } catch (DocumentException e) {
				  e.printStackTrace();
			  }
		 return orderList;
	
	}
	
	/**** 附近餐厅信息 ****/
	public static List<NearByRestaurantBean> NearByInfo(String xml){
		  // Null or empty input gives null, while a reply with no diningList group gives an empty
		  // list.
		  if(xml==null||xml.equals("")){
			  return null;
		  }
		  List<NearByRestaurantBean> list =new ArrayList<NearByRestaurantBean>();
		  try {
			Document document = parseDocument(xml);
			Element root = document.getRootElement();
			Element reply=root.element("body");
			Iterator<Element> orderinfo = reply.elementIterator("items");
			
			while(orderinfo.hasNext()){
			      Element ele=orderinfo.next();
			      // Goes through all children of the group rather than only items, because the
			      // name check below has to skip the nested page-info items element.
			      Iterator<Element> iteratorItem = ele.elementIterator();
			      String attributeValue=null;
			      try{
			    	  attributeValue=ele.attributeValue("name");
			      }catch(Exception e){
			    	  e.printStackTrace();
			      }
			      
			      // Groups without a name attribute are skipped outright; only the diningList
			      // group goes on to be parsed.
			      if(attributeValue!=null){
			    	if("diningList".equals(attributeValue)){
			      System.out.println("attributeValue="+attributeValue);
			      while(iteratorItem.hasNext()){
			      Element eleItem = iteratorItem.next();
			      // Only item children become restaurants; a nested items child, which
			      // NearByInfoPagers reads as page counters, is passed over here.
			      if(eleItem.getName().equals("item")){
			      // Each restaurant gets its own bean, so the list order matches the document
			      // order of the item elements.
			      NearByRestaurantBean  bean = new NearByRestaurantBean();  
			      String DININGID =eleItem.elementText("DININGID");
			      String DISTANCE =eleItem.elementText("DISTANCE");
			      String ADDRESS =eleItem.elementText("ADDRESS");
			      String SERVICEZONE =eleItem.elementText("SERVICEZONE");
			      String MONTHSALES =eleItem.elementText("MONTHSALES");
			      String RN =eleItem.elementText("RN");
			      String LATITUDE =eleItem.elementText("LATITUDE");
			      String PICURL =eleItem.elementText("PICURL");
			      String WORKTIME_Z =eleItem.elementText("WORKTIME_Z");
			      String DININGMARK =eleItem.elementText("DININGMARK");
			      String DININGNO =eleItem.elementText("DININGNO");
			      String TEL =eleItem.elementText("TEL");
			      String DINING_CSI =eleItem.elementText("DINING_CSI");
			      String INTRODUCTION =eleItem.elementText("INTRODUCTION");
			      String SPEED_CSI =eleItem.elementText("SPEED_CSI");
			      String DININGNAME =eleItem.elementText("DININGNAME");
			      String PARENTID =eleItem.elementText("PARENTID");
			      String WORKTIME_Q =eleItem.elementText("WORKTIME_Q");
			      String DOWNPRICE =eleItem.elementText("DOWNPRICE");
			      String LONGITUDE =eleItem.elementText("LONGITUDE");
			      
			  
			      bean.setDiningid(DININGID);
			      bean.setDistance(DISTANCE);
		          bean.setAddress(ADDRESS);
		          bean.setServicezone(SERVICEZONE);
		          bean.setMonthsales(MONTHSALES);
		          bean.setRn(RN);
		          bean.setLatitude(LATITUDE);
		          bean.setPicurl(PICURL);
		          bean.setWorktime_z(WORKTIME_Z);
		 
		          bean.setDiningmark(DININGMARK);
		          bean.setDiningno(DININGNO);
		          bean.setTel(TEL);
		          bean.setDining_csi(DINING_CSI);
		          bean.setIntroduction(INTRODUCTION);
		          bean.setSpeed_csi(SPEED_CSI);
		          bean.setDiningname(DININGNAME);
		          bean.setParentid(PARENTID);
		          bean.setWorktime_q(WORKTIME_Q);
		          bean.setDownprice(DOWNPRICE);
		          bean.setLongitude(LONGITUDE);
			      System.out.println("...................");
			      System.out.println("餐厅介绍="+INTRODUCTION+"---------- 店名"+DININGNAME);
			      // Every text field is stored as a string, including numbers such as DISTANCE and
			      // MONTHSALES; a missing element leaves that field null.
			      list.add(bean);
			    
			      }
			    }  
			   }
			 }
		  		}
		  } catch (DocumentException e) {
			  e.printStackTrace();
		  }
		 return list;
	}
	
	/***
	 *  附近餐厅中带多少页list页面解析
	 */	
	public static List<NearByRestaurantBean> NearByInfoPagers(String xml){
		  // Reads the paging block of the same reply shape that NearByInfo parses, looking only
		  // inside the diningList group.
		  if(xml==null||xml.equals("")){
			  return null;
		  }
		  List<NearByRestaurantBean> list =new ArrayList<NearByRestaurantBean>();
		  try {
			Document document = parseDocument(xml);
			Element root = document.getRootElement();
			Element reply=root.element("body");
			Iterator<Element> orderinfo = reply.elementIterator("items");
			
			while(orderinfo.hasNext()){
			      Element ele=orderinfo.next();
			      Iterator<Element> iteratorItem = ele.elementIterator();
			      String attributeValue=null;
			      try{
			    	  attributeValue=ele.attributeValue("name");
			      }catch(Exception e){
			    	  e.printStackTrace();
			      }
			      
			      if(attributeValue!=null){
			    	if("diningList".equals(attributeValue)){
			      System.out.println("attributeValue="+attributeValue);
			      while(iteratorItem.hasNext()){
			      Element eleItem = iteratorItem.next();
			      // Reacts to each child named items, the nested page-info block, and ignores the
			      // item rows that NearByInfo turns into restaurants.
			      if(eleItem.getName().equals("items")){
			      NearByRestaurantBean  bean = new NearByRestaurantBean();  
			      // Reads the item elements of the first items element nested in the group, via
			      // ele, and one bean is created per nested items child found above.
			      Iterator<Element> iterator2 = ele.element("items").elementIterator("item");
			      while(iterator2.hasNext()){
			    	  Element item= iterator2.next();
			    	  String currentPage = item.elementText("currentPage");
					  String pageSize = item.elementText("pageSize");
					  String totalPages = item.elementText("totalPages");
					  String totalRows = item.elementText("totalRows");
					  // Each page item overwrites the four counters on that one bean and adds it
					  // again; with the usual single page item, the list holds one bean carrying
					  // currentPage, pageSize, totalPages and totalRows.
					  bean.setCurrentPage(currentPage);
					  bean.setPageSize(pageSize);
					  bean.setTotalPages(totalPages);
					  bean.setTotalRows(totalRows);
					  System.out.println("当前页面"+currentPage);
					  System.out.println("totalPages"+totalPages);
					  list.add(bean);
			      	}
			      }
			    }  
			   }
			 }
		  		}
		  } catch (DocumentException e) {
			  e.printStackTrace();
		  }
		 return list;
	}
	
	
	/**** 历史订单信息 ****/
	public static List<BeforeOrderBean> HistoryOrderInfo(String xml){
		  if(xml==null||xml.equals("")){
			  return null;
		  }
		  // Null or empty input gives null; otherwise the list holds one BeforeOrderBean for each
		  // item in the orderInfo group.
		  List<BeforeOrderBean> list =new ArrayList<BeforeOrderBean>();
		  try {
			Document document = parseDocument(xml);
			Element root = document.getRootElement();
			Element reply=root.element("body");
			Iterator<Element> orderinfo = reply.elementIterator("items");
			
			while(orderinfo.hasNext()){
			      Element ele=orderinfo.next();
			      // Goes through all children so that non-item children, such as a nested paging
			      // block, can be skipped by the name check below.
			      Iterator<Element> iteratorItem = ele.elementIterator();
			      String attributeValue=null;
			      try{
			    	  attributeValue=ele.attributeValue("name");
			      }catch(Exception e){
			    	  e.printStackTrace();
			      }
			      
			      if(attributeValue!=null){
			    	if("orderInfo".equals(attributeValue)){
			      while(iteratorItem.hasNext()){
			      Element eleItem = iteratorItem.next();
			      // Only item children become history rows.
			      if(eleItem.getName().equals("item")){
			      BeforeOrderBean  bean = new BeforeOrderBean();  
			      String DININGID =eleItem.elementText("DININGID");
			      String REMINDERSTATUS =eleItem.elementText("REMINDERSTATUS");
			      String DISTANCE =eleItem.elementText("DISTANCE");
			      String NAME =eleItem.elementText("NAME");
			      String AMT =eleItem.elementText("AMT");
			      String RN =eleItem.elementText("RN");
			      String ORDERTIME =eleItem.elementText("ORDERTIME");
			      String LATITUDE =eleItem.elementText("LATITUDE");
			      String ORDERSTATUS =eleItem.elementText("ORDERSTATUS");
			      String PICURL =eleItem.elementText("PICURL");
			      String DININGPICURL =eleItem.elementText("DININGPICURL");
			      // The delivery telephone is taken from the TEL element, and that value is what
			      // setDeliverytel below receives.
			      String DELIVERYTEL =eleItem.elementText("TEL");
			      String ORDERID =eleItem.elementText("ORDERID");
			      String DELIVERYNAME =eleItem.elementText("DELIVERYNAME");
			      String DININGNAME =eleItem.elementText("DININGNAME");
			      String SUM =eleItem.elementText("SUM");
			      String LONGITUDE =eleItem.elementText("LONGITUDE");
			      String DOWNPRICE =eleItem.elementText("DOWNPRICE");
			      String WORKTIME_Z =eleItem.elementText("WORKTIME_Z");
	              String WORKTIME_Q =eleItem.elementText("WORKTIME_Q");
			      
			     bean.setDownprice(DOWNPRICE);
			      bean.setDiningid(DININGID);
			      bean.setReminderstatus(REMINDERSTATUS);
			      bean.setDistance(DISTANCE);
			      bean.setName(NAME);
			      bean.setAmt(AMT);
			      bean.setRn(RN);
			      bean.setOrdertime(ORDERTIME);
			      bean.setOrderstatus(ORDERSTATUS);
			      bean.setLatitude(LATITUDE);
			      bean.setPicurl(PICURL);
			      bean.setDiningpicurl(DININGPICURL);
			      bean.setDeliverytel(DELIVERYTEL);
			      bean.setOrderid(ORDERID);
			      bean.setDeliveryname(DELIVERYNAME);
			      bean.setDiningname(DININGNAME);
			      bean.setSum(SUM);
			      bean.setLongitude(LONGITUDE);
			      bean.setWorktime_q(WORKTIME_Q);
			      bean.setWorktime_z(WORKTIME_Z);
			      list.add(bean);
			    
			      }
			    }  
			   }
			 }
		  		}
		  } catch (DocumentException e) {
			  e.printStackTrace();
		  }
		 return list;
	}
	
	
	/**** 今日订单信息 ****/
	public static List<OrderListBean> TodayOrderInfo(String xml){
		  if(xml==null||xml.equals("")){
			  return null;
		  }
		  // Same walk as HistoryOrderInfo, but it fills OrderListBean rows with the delivery
		  // window, remaining time and reminder fields of today's orders.
		  List<OrderListBean> list =new ArrayList<OrderListBean>();
		  try {
			Document document = parseDocument(xml);
			Element root = document.getRootElement();
			Element reply=root.element("body");
			Iterator<Element> orderinfo = reply.elementIterator("items");
			
			while(orderinfo.hasNext()){
			      Element ele=orderinfo.next();
			      Iterator<Element> iteratorItem = ele.elementIterator();
			      String attributeValue=null;
			      try{
			    	  attributeValue=ele.attributeValue("name");
			      }catch(Exception e){
			    	  e.printStackTrace();
			      }
			      
			      if(attributeValue!=null){
			    	if("orderInfo".equals(attributeValue)){
			      System.out.println("attributeValue="+attributeValue);
			      while(iteratorItem.hasNext()){
			      Element eleItem = iteratorItem.next();
			      // Only item children become orders; a nested items child is left for
			      // TodayOrderInfoPagers.
			      if(eleItem.getName().equals("item")){
			      OrderListBean  bean = new OrderListBean();  
			      String REMINDERSTATUS =eleItem.elementText("REMINDERSTATUS");
			      String LEAVETIME =eleItem.elementText("LEAVETIME");
			      String NAME =eleItem.elementText("NAME");
			      String SENDEND =eleItem.elementText("SENDEND");
			      String AMT =eleItem.elementText("AMT");
			      String SENDBEGIN =eleItem.elementText("SENDBEGIN");
			      String RN =eleItem.elementText("RN");
			      String ORDERTIME =eleItem.elementText("ORDERTIME");
			      String ORDERSTATUS =eleItem.elementText("ORDERSTATUS");
			      String PICURL =eleItem.elementText("PICURL");
			      String DININGPICURL =eleItem.elementText("DININGPICURL");
			      // Unlike HistoryOrderInfo, the delivery telephone here comes from its own
			      // DELIVERYTEL element, and TEL is kept as a separate field.
			      String DELIVERYTEL =eleItem.elementText("DELIVERYTEL");
			      String REMAININGTIME =eleItem.elementText("REMAININGTIME");
			      String ORDERID =eleItem.elementText("ORDERID");
			      String DELIVERYNAME =eleItem.elementText("DELIVERYNAME");
			      String TEL =eleItem.elementText("TEL");
			      String DININGNAME =eleItem.elementText("DININGNAME");
			      String SUM =eleItem.elementText("SUM");
			      String HAVETIME =eleItem.elementText("HAVETIME");
			      
			  
			      bean.setREMINDERSTATUS(REMINDERSTATUS);
			      bean.setLEAVETIME(LEAVETIME);
			      bean.setNAME(NAME);
			      bean.setSENDEND(SENDEND);
			      bean.setAMT(AMT);
			      bean.setSENDBEGIN(SENDBEGIN);
			      bean.setRN(RN);
			      bean.setORDERTIME(ORDERTIME);
			      bean.setORDERSTATUS(ORDERSTATUS);
			      bean.setPICURL(PICURL);
			      bean.setDININGPICURL(DININGPICURL);
			      bean.setDELIVERYTEL(DELIVERYTEL);
			      bean.setREMAININGTIME(REMAININGTIME);
			      bean.setORDERID(ORDERID);
			      bean.setDELIVERYNAME(DELIVERYNAME);
			      bean.setTEL(TEL);
			      bean.setDININGNAME(DININGNAME);
			      bean.setSUM(SUM);
			      bean.setHAVETIME(HAVETIME);
			      System.out.println("...................");
			      System.out.println("餐厅名字="+NAME+" "+"送餐时间"+SENDBEGIN);
			      list.add(bean);
			    
			      }
			    }  
			   }
			 }
		  		}
		  } catch (DocumentException e) {
			  e.printStackTrace();
		  }
		 return list;
	}
	/***************** 今日订单页数  ******************/
	
	public static List<OrderListBean> TodayOrderInfoPagers(String xml){
		  // Reads only the paging counters of the orderInfo group of today's orders reply, in the
		  // same way NearByInfoPagers reads diningList.
		  if(xml==null||xml.equals("")){
			  return null;
		  }
		  List<OrderListBean> list =new ArrayList<OrderListBean>();
		  try {
			Document document = parseDocument(xml);
			Element root = document.getRootElement();
			Element reply=root.element("body");
			Iterator<Element> orderinfo = reply.elementIterator("items");
			
			while(orderinfo.hasNext()){
			      Element ele=orderinfo.next();
			      Iterator<Element> iteratorItem = ele.elementIterator();
			      String attributeValue=null;
			      try{
			    	  attributeValue=ele.attributeValue("name");
			      }catch(Exception e){
			    	  e.printStackTrace();
			      }
			      
			      if(attributeValue!=null){
			    	if("orderInfo".equals(attributeValue)){
			      System.out.println("attributeValue="+attributeValue);
			      while(iteratorItem.hasNext()){
			      Element eleItem = iteratorItem.next();
			      // Acts only on a nested items child; the order rows themselves are item children
			      // and are skipped here.
			      if(eleItem.getName().equals("items")){
			      OrderListBean  bean = new OrderListBean();
			      // Takes the item elements of the first nested items element of the group; one
			      // OrderListBean is created per nested items child.
			      Iterator<Element> iterator2 = ele.element("items").elementIterator("item");
			      while(iterator2.hasNext()){
			    	  Element item= iterator2.next();
			    	  String currentPage = item.elementText("currentPage");
					  String pageSize = item.elementText("pageSize");
					  String totalPages = item.elementText("totalPages");
					  String totalRows = item.elementText("totalRows");
					  // Each page item overwrites the counters on that same bean and adds it
					  // again, so with one page item the list holds one bean.
					  bean.setCurrentPage(currentPage);
					  bean.setPageSize(pageSize);
					  bean.setTotalPages(totalPages);
					  bean.setTotalRows(totalRows);
					  list.add(bean);
			      	}
			      }
			    }  
			   }
			 }
		  		}
		  } catch (DocumentException e) {
			  e.printStackTrace();
		  }
		 return list;
	}
	
	
	/***************** 餐厅id 返回菜品信息解析返回 ******************/
	public static List<DishTypeBean> DiningIdDish(String xml){
		  if(xml==null||xml.equals("")){
			  return null;
		  }
		  // One DishTypeBean for each item in the dishList group; other groups in the reply are
		  // ignored.
		  List<DishTypeBean> list =new ArrayList<DishTypeBean>();
		  try {
			Document document = parseDocument(xml);
			Element root = document.getRootElement();
			Element reply=root.element("body");
			Iterator<Element> orderinfo = reply.elementIterator("items");
			
			while(orderinfo.hasNext()){
			      Element ele=orderinfo.next();
			  
			      // A missing name attribute gives null, and the equals check below then treats
			      // that as a non-matching group without any error.
			      String attributeValue= ele.attributeValue("name");
			      
			      if("dishList".equals(attributeValue)){
			    	System.out.println("name="+attributeValue);
			        // elementIterator("item") already picks out only item children, so no name
			        // check is needed inside the loop.
			        Iterator<Element> iteratorItem = ele.elementIterator("item");
			      while(iteratorItem.hasNext()){
			    	  Element item= iteratorItem.next();
			          DishTypeBean  bean = new DishTypeBean();
			          String DININGID =item.elementText("DININGID");
			          String DISHID =item.elementText("DISHID");
			          String DISHNO =item.elementText("DISHNO");
			          String PRICE =item.elementText("PRICE");
			          String DISHINTRODUCTION =item.elementText("DISHINTRODUCTION");
			          String TYPE_DM =item.elementText("TYPE_DM");
			          String DISHCOMPRISE =item.elementText("DISHCOMPRISE");
			          String DISHPICURL =item.elementText("DISHPICURL");
			          String TYPENO =item.elementText("TYPENO");
			          String TYPE_MC =item.elementText("TYPE_MC");
			          String DISHREMARK =item.elementText("DISHREMARK");
			          String SUPPLYTIME =item.elementText("SUPPLYTIME");
			          String DISHPICURL3 =item.elementText("DISHPICURL3");
			          String DISHPICURL4 =item.elementText("DISHPICURL4");
			          String DISHPICURL1 =item.elementText("DISHPICURL1");
			          String ORDERCOUNT =item.elementText("ORDERCOUNT");
			          String DISHAMOUNT =item.elementText("DISHAMOUNT");
			          String MONTHSALES =item.elementText("MONTHSALES");
			          String DISHPICURL2 =item.elementText("DISHPICURL2");
			          String DISHTYPENO =item.elementText("DISHTYPENO");
			          String TASTE =item.elementText("TASTE");
			          String DISHNAME =item.elementText("DISHNAME");
			          String DISH_CSI =item.elementText("DISH_CSI");
			          String TYPENAME =item.elementText("TYPENAME");
			          String SERVICEZONE =item.elementText("SERVICEZONE");
			      
			          bean.setDiningid(DININGID);
			          bean.setDishid(DISHID);
			          bean.setDishno(DISHNO);
			          bean.setDishintroduction(DISHINTRODUCTION);
			          bean.setType_dm(TYPE_DM);
			          bean.setTypeName(TYPENAME);
			          bean.setServicezone(SERVICEZONE);
			          bean.setDishcomprise(DISHCOMPRISE);
			          bean.setDishpicurl(DISHPICURL);
			          bean.setTypeno(TYPENO);
			          bean.setType_mc(TYPE_MC);
			          bean.setDishremark(DISHREMARK);
			          bean.setSupplytime(SUPPLYTIME);
			          bean.setDishpicurl3(DISHPICURL3);
			          bean.setDishpicurl4(DISHPICURL4);
			          bean.setDishpicurl1(DISHPICURL1);
			          bean.setOrdercount(ORDERCOUNT);
			          bean.setDishamount(DISHAMOUNT);
			          bean.setMonthsales(MONTHSALES);
			          bean.setDishpicurl2(DISHPICURL2);
			          bean.setDishtypeno(DISHTYPENO);
			          bean.setTaste(TASTE);
			          bean.setDishname(DISHNAME);
			          bean.setDish_csi(DISH_CSI);
			          bean.setPrice(PRICE);
			          // Each dish starts with an order count of "0", the starting value for the
			          // number of that dish chosen on the ordering screen.
			          bean.setOrderNumber("0");
			          list.add(bean);     
			         }
			      }	    
			   }
		  } catch (DocumentException e) {
			  e.printStackTrace();
		  }
		 return list;
	}
	/*****************餐厅信息解析返回 ******************/
	public static List<RestaurantInformation> RestaurantInfoParser(String xml){
		  if(xml==null||xml.equals("")){
			  return null;
		  }
		  // One RestaurantInformation for each item in the diningInfo group; a reply without that
		  // group gives an empty list.
		  List<RestaurantInformation> list =new ArrayList<RestaurantInformation>();
		  try {
			Document document = parseDocument(xml);
			Element root = document.getRootElement();
			Element reply=root.element("body");
			Iterator<Element> orderinfo = reply.elementIterator("items");
			
			while(orderinfo.hasNext()){
			      Element ele=orderinfo.next();
			  
			      String attributeValue= ele.attributeValue("name");
			      
			      // Only the diningInfo group is read; a missing body still throws a
			      // NullPointerException past the DocumentException catch.
			      if("diningInfo".equals(attributeValue)){
			    	System.out.println("name="+attributeValue);
			        Iterator<Element> iteratorItem = ele.elementIterator("item");
			      while(iteratorItem.hasNext()){
			    	  Element item= iteratorItem.next();
			          RestaurantInformation  bean = new RestaurantInformation();
			          String DININGID =item.elementText("DININGID");
			          String REMARK =item.elementText("REMARK");
			          String SERVICEZONE =item.elementText("SERVICEZONE");
			          String LATITUDE =item.elementText("LATITUDE");
			          String REGIONNO =item.elementText("REGIONNO");
			          String DININGNO =item.elementText("DININGNO");
			          String DISH_RANK =item.elementText("DISH_RANK");
			          String TEL =item.elementText("TEL");
			          String INTRODUCTION =item.elementText("INTRODUCTION");
			          String DININGNAME =item.elementText("DININGNAME");
			          String PAYFEE =item.elementText("PAYFEE");
			          String DOWNPRICE =item.elementText("DOWNPRICE");
			          String SPEED_RANK =item.elementText("SPEED_RANK");
			          String DINING_RANK =item.elementText("DINING_RANK");
			          String AVERAGETIME =item.elementText("AVERAGETIME");
			          String DELIVERY_RANK =item.elementText("DELIVERY_RANK");
			          String ADDRESS =item.elementText("ADDRESS");
			          String MONTHSALES =item.elementText("MONTHSALES");
			          String WORKTIME_Z =item.elementText("WORKTIME_Z");
			          String PICURL =item.elementText("PICURL");
			          String CANSENDRANK =item.elementText("CANSENDRANK");
			          String DININGMARK =item.elementText("DININGMARK");
			          String DINING_CSI =item.elementText("DINING_CSI");
			          String WORKTIME_Q =item.elementText("WORKTIME_Q");
			          String PARENTID =item.elementText("PARENTID");
			          String LONGITUDE =item.elementText("LONGITUDE");
			          
			          
			          bean.setDiningid(DININGID);
			          bean.setRemark(REMARK);
			          bean.setServicezone(SERVICEZONE);
			          bean.setLatitude(LATITUDE);
			          bean.setRegionno(REGIONNO);
			          bean.setDiningno(DININGNO);
			          bean.setDish_rank(DISH_RANK);
			          bean.setTel(TEL);
			          bean.setIntroduction(INTRODUCTION);
			          bean.setDiningname(DININGNAME);
			          bean.setPayfee(PAYFEE);
			          bean.setDownprice(DOWNPRICE);
			          bean.setSpeed_rank(SPEED_RANK);
			          bean.setDining_rank(DINING_RANK);
			          bean.setAveragetime(AVERAGETIME);
			          bean.setDelivery_rank(DELIVERY_RANK);
			          bean.setAddress(ADDRESS);
			          bean.setMonthsales(MONTHSALES);
			          bean.setWorktime_z(WORKTIME_Z);
			          bean.setPicurl(PICURL);
			          bean.setCansendrank(CANSENDRANK);
			          bean.setDiningmark(DININGMARK);
			          bean.setDining_csi(DINING_CSI);
			          bean.setWorktime_q(WORKTIME_Q);
			          bean.setParentid(PARENTID);
			          bean.setLongitude(LONGITUDE);
		
			          list.add(bean);     
			         }
			      	}	    
			   }
		  } catch (DocumentException e) {
			  e.printStackTrace();
		  }
		 return list;
	}
	
	/*****************个人用户喜欢列表解析 ******************/
	public static List<SignListBean> FavoriteRestauranUserInfo(String xml) {
		if (xml == null || xml.equals("")) {
			return null;
		}
		// One SignListBean for each item in the favoritesList group of the user's favourites
		// reply.
		List<SignListBean> list = new ArrayList<SignListBean>();
		// Declared outside the loop but replaced for each item, so every list entry is a separate
		// object.
		SignListBean bean = null;
		try {
			Document document = parseDocument(xml);
			Element root = document.getRootElement();
			Element reply = root.element("body");
			Iterator<Element> orderinfo = reply.elementIterator("items");

			while (orderinfo.hasNext()) {
				Element ele = orderinfo.next();

				String attributeValue = ele.attributeValue("name");

				if ("favoritesList".equals(attributeValue)) {
					System.out.println("name=" + attributeValue);
					Iterator<Element> iteratorItem = ele.elementIterator("item");
					while (iteratorItem.hasNext()) {
						Element item = iteratorItem.next();
						String DININGID = item.elementText("DININGID");
						String PICURL = item.elementText("PICURL");
						String CREATEDATE = item.elementText("CREATEDATE");
						String DININGNAME = item.elementText("DININGNAME");
						String REMARKS = item.elementText("REMARKS");
						String DOWNPRICE = item.elementText("DOWNPRICE");
						String MONTHSALES = item.elementText("MONTHSALES");
						String FAVORITESID = item.elementText("FAVORITESID");
						String USERID = item.elementText("USERID");
						String WORKTIME_Z = item.elementText("WORKTIME_Z");
						String WORKTIME_Q = item.elementText("WORKTIME_Q");
						String TEL = item.elementText("TEL");
						String SERVICEZONE = item.elementText("SERVICEZONE");
						String DINING_CSI = item.elementText("DINING_CSI");

						// Ten fields go through the constructor in this fixed order; work times
						// and telephone are set afterwards.
						bean = new SignListBean(DININGID, PICURL, CREATEDATE,
								DININGNAME, REMARKS, DOWNPRICE, MONTHSALES,
								FAVORITESID, USERID, DINING_CSI);
						bean.setWorktime_q(WORKTIME_Q);
						bean.setWorktime_z(WORKTIME_Z);
						bean.setTel(TEL);
						
						try {
							// The service zone string becomes a double, for example "3.5" gives
							// 3.5; a missing element (null) or non-numeric text throws, the bean
							// keeps its default range and is still added.
							double range=Double.parseDouble(SERVICEZONE);
							bean.setRange(range);
						} catch (Exception e) {
							e.printStackTrace();
						}
						list.add(bean);

					}// end while

				}// end if

			}// end while

		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return list;

	}
	
	
	/*****************个人用户个人中心积分解析 ******************/
	public static List<PointCenterBean> PointCenterParser(String xml){
		  if(xml==null||xml.equals("")){
			  return null;
		  }
		  // One PointCenterBean for each item in the integrationInfo group; points are kept as the
		  // raw text of POINTS.
		  List<PointCenterBean> list =new ArrayList<PointCenterBean>();
		  try {
			Document document = parseDocument(xml);
			Element root = document.getRootElement();
			Element reply=root.element("body");
			Iterator<Element> orderinfo = reply.elementIterator("items");
			
			while(orderinfo.hasNext()){
			      Element ele=orderinfo.next();
			  
			      String attributeValue= ele.attributeValue("name");
			      
			      // Only integrationInfo is read; any other group in the reply is skipped without
			      // error.
			      if("integrationInfo".equals(attributeValue)){
			    	System.out.println("name="+attributeValue);
			        Iterator<Element> iteratorItem = ele.elementIterator("item");
			      while(iteratorItem.hasNext()){
			    	  Element item= iteratorItem.next();
			          PointCenterBean  bean = new PointCenterBean();
			          String DININGID=item.elementText("DININGID");
			          String OVERDATE=item.elementText("OVERDATE");
			          String CREATEDATE=item.elementText("CREATEDATE");
			          String ID=item.elementText("ID");
			          String POINTS=item.elementText("POINTS");
			          String USERID=item.elementText("USERID");
			          
			         
			          bean.setDiningid(DININGID);
			          bean.setOverdate(OVERDATE);
			          bean.setCreatedate(CREATEDATE);
			          bean.setId(ID);
			          bean.setPoints(POINTS);
			          bean.setUserid(USERID);
		
			          list.add(bean);     
			         }
			      	}	    
			   }
		  } catch (DocumentException e) {
			  e.printStackTrace();
		  }
		 return list;
	}
	
	

	/**
	 * Returns the login user id from body/items/item/userid, or null for null or empty input.
	 */
	public static String parseLoginUserId(String xml){
		String userId=null;
		if(xml!=null&&!xml.equals("")){
		   try {
		         Document document = parseDocument(xml);
			     Element root = document.getRootElement();
			     // getText is called on the userid element itself, so a missing element throws a
			     // NullPointerException; the catch turns that into a null result.
			     userId=root.element("body").element("items").element("item").element("userid").getText();
		        } catch (Exception e) {
		       	  e.printStackTrace();
		       }
		}
			  
		return userId;
	}
	
	/***
	 * 获取个人中心信息
	 * 
	 */
	
	public static List<HashMap<String, UserInfoBean>> parseGETUserInfo(String xml) {
		// Null or empty input returns null; otherwise an empty or filled list is returned.
		List<HashMap<String, UserInfoBean>> list = null;
		if (xml == null || xml.equals("")) {
			return null;
		}
		// Each map in the list has exactly one key: "userInfo" for a profile row or "addList" for
		// an address row. Callers must check which key each entry holds, and the order follows the
		// document.
		list = new ArrayList<HashMap<String, UserInfoBean>>();
		try {
			Document document = parseDocument(xml);
			Element root = document.getRootElement();
			Element reply = root.element("body");
			Iterator<Element> orderinfo = reply.elementIterator("items");
			while (orderinfo.hasNext()) {
				Element ele = orderinfo.next();
				String attributeValue = null;
				try {
					attributeValue = ele.attributeValue("name");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The item iterator is built before the group check, so both branches below share
				// it.
				Iterator<Element> iteratorItem = ele.elementIterator("item");
				if ("userInfo".equals(attributeValue)) {
					while (iteratorItem.hasNext()) {
						Element item = iteratorItem.next();
						HashMap<String, UserInfoBean> map = new HashMap<String, UserInfoBean>();
						UserInfoBean bean = new UserInfoBean();
						System.out.println("name=" + attributeValue);
						String PICURL = item.elementText("PICURL");
						String TEL = item.elementText("TEL");
						String USERID = item.elementText("USERID");
						String USERNAME = item.elementText("USERNAME");
						String POINTS = item.elementText("POINTS");
						bean.setUsername(USERNAME);
						bean.setUserid(USERID);
						bean.setPoints(POINTS);
						bean.setPicurl(PICURL);
						bean.setTel(TEL);
						// One map per profile item with the key "userInfo", holding name, id,
						// points, picture URL and telephone.
						map.put("userInfo", bean);
						list.add(map);
					}// while :信息解析完毕
				} else if ("addressList".equals(attributeValue)) {
					while (iteratorItem.hasNext()) {
						Element item = iteratorItem.next();
						HashMap<String, UserInfoBean> map = new HashMap<String, UserInfoBean>();
						UserInfoBean bean = new UserInfoBean();
						System.out.println("name=" + attributeValue);
						String ADDRESS = item.elementText("ADDRESS");
						String LONGITUDE = item.elementText("LONGITUDE");
						String LATITUDE = item.elementText("LATITUDE");
						bean.setAddress(ADDRESS);
						bean.setLongitude(LONGITUDE);
						bean.setLatitude(LATITUDE);
						// Address rows use the key "addList", which differs from the group name
						// addressList, so lookups must use "addList".
						map.put("addList", bean);
						list.add(map);
					}// while

				}// end if :($attributeValue)

			}// end while: 所有信息解析完毕

		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return list;

	}
	
	/*****************二维码处理信息 ******************/
	public static List<DishInfoBean> parseScanInfo(String xml) {
		if (xml == null || xml.equals("")) {
			return null;
		}
		// Null or empty input returns null; otherwise one DishInfoBean is returned for each item.
		List<DishInfoBean> list = new ArrayList<DishInfoBean>();
		DishInfoBean bean = null;
		try {
			Document doc = parseDocument(xml);
			Element root = doc.getRootElement();
			Element body = root.element("body");
			// Only the first items element under body is read, and no name attribute is checked,
			// so this suits replies with a single group.
			Element items = body.element("items");
			Iterator<Element> iterator = items.elementIterator("item");
			while (iterator.hasNext()) {
				Element e = iterator.next();
				bean = new DishInfoBean();
				String DISHID = e.elementText("DISHID");
				String DININGID = e.elementText("DININGID");
				String PRICE = e.elementText("PRICE");
				String DISHCOMPRISE = e.elementText("DISHCOMPRISE");
				String REMARK = e.elementText("REMARK");
				String SERVICEZONE = e.elementText("SERVICEZONE");
				String TYPE_MC = e.elementText("TYPE_MC");
				String DISHINTRO = e.elementText("DISHINTRO");
				String LATITUDE = e.elementText("LATITUDE");
				String TEL = e.elementText("TEL");
				String DININGNAME = e.elementText("DININGNAME");
				String ORDER_CSI = e.elementText("ORDER_CSI");
				String AVERAGETIME = e.elementText("AVERAGETIME");
				String DISHNO = e.elementText("DISHNO");
				String DININGINTRO = e.elementText("DININGINTRO");
				String ADDRESS = e.elementText("ADDRESS");
				String DISHPICURL = e.elementText("DISHPICURL");
				String AMOUNT = e.elementText("AMOUNT");
				String WORKTIME_Z = e.elementText("WORKTIME_Z");
				String DININGPICURL = e.elementText("DININGPICURL");
				String DISHPICURL3 = e.elementText("DISHPICURL3");
				String CANSENDRANK = e.elementText("CANSENDRANK");
				String DISHPICURL4 = e.elementText("DISHPICURL4");
				String DISHPICURL1 = e.elementText("DISHPICURL1");
				String DISHPICURL2 = e.elementText("DISHPICURL2");
				String TASTE = e.elementText("TASTE");
				String SPEED_CSI = e.elementText("SPEED_CSI");
				String WORKTIME_Q = e.elementText("WORKTIME_Q");
				String DISHNAME = e.elementText("DISHNAME");
				String LONGITUDE = e.elementText("LONGITUDE");
				String DISHMARK = e.elementText("DISHMARK");

				bean.setAddress(ADDRESS);
				bean.setAmount(AMOUNT);
				bean.setAveragetime(AVERAGETIME);
				bean.setCansendrank(CANSENDRANK);
				bean.setDiningid(DININGID);
				bean.setDiningname(DININGNAME);
				bean.setDiningpicurl(DININGPICURL);
				bean.setDishcomprise(DISHCOMPRISE);
				bean.setDishid(DISHID);
				bean.setDishintro(DISHINTRO);
				bean.setDiningintro(DININGINTRO);
				bean.setDishmark(DISHMARK);
				bean.setDishname(DISHNAME);
				bean.setDishno(DISHNO);
				bean.setDishpicurl(DISHPICURL);
				bean.setDishpicurl1(DISHPICURL1);
				bean.setDishpicurl2(DISHPICURL2);
				bean.setDishpicurl3(DISHPICURL3);
				bean.setDishpicurl4(DISHPICURL4);
				bean.setLatitude(LATITUDE);
				bean.setLongitude(LONGITUDE);
				bean.setOrder_csi(ORDER_CSI);
				bean.setPrice(PRICE);
				bean.setRemark(REMARK);
				bean.setServicezone(SERVICEZONE);
				bean.setSpeed_csi(SPEED_CSI);
				bean.setTaste(TASTE);
				bean.setTel(TEL);
				bean.setType_mc(TYPE_MC);
				bean.setWorktime_q(WORKTIME_Q);
				bean.setWorktime_z(WORKTIME_Z);

				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;

	}
	
	/*****************查询餐厅信息 ******************/
	public static List<RestaurantBean> parseRestaurant(String xml)  {
		if(xml==null||xml.equals("")){
			return null;
		}
		// Stays empty when replyCode is not "0", so an empty list can mean either an error code or
		// a successful reply with no items.
		List<RestaurantBean> list = new ArrayList<RestaurantBean>();
		try {
			Document doc=parseDocument(xml);
			Element root=doc.getRootElement();
			Element head=root.element("head");
			Element service=head.element("service");
			// The code is trimmed before the comparison, so surrounding whitespace still counts as
			// success here.
			String replyCode=service.elementTextTrim("replyCode");
			// A missing head or service throws a NullPointerException, which the DocumentException
			// catch below does not stop.
			if("0".equals(replyCode)){//判断有无返回的数据
				Element body=root.element("body");
				Element items=body.element("items");
				// Rows come from the first items element under body; each item becomes one
				// RestaurantBean with its values as raw strings.
				Iterator<Element> iterator = items.elementIterator("item");
				while(iterator.hasNext()){
					Element e=iterator.next();
					RestaurantBean bean=new RestaurantBean();
					String DININGID=e.elementText("DININGID");
					String REMARK=e.elementText("REMARK");
					String SERVICEZONE=e.elementText("SERVICEZONE");
					String LATITUDE =e.elementText("LATITUDE");
					String REGIONNO =e.elementText("REGIONNO");
					String DININGNO =e.elementText("DININGNO");
					String DISH_RANK =e.elementText("DISH_RANK");
					String TEL =e.elementText("TEL");
					String INTRODUCTION =e.elementText("INTRODUCTION");
					String DININGNAME =e.elementText("DININGNAME");
					String PAYFEE =e.elementText("PAYFEE");
					String DOWNPRICE =e.elementText("DOWNPRICE");
					String SPEED_RANK =e.elementText("SPEED_RANK");
					String DINING_RANK =e.elementText("DINING_RANK");
					String AVERAGETIME =e.elementText("AVERAGETIME");
					String DELIVERY_RANK =e.elementText("DELIVERY_RANK");
					String NAME =e.elementText("NAME");
					String ADDRESS =e.elementText("ADDRESS");
					String MONTHSALES =e.elementText("MONTHSALES");
					String WORKTIME_Z =e.elementText("WORKTIME_Z");
					String PICURL =e.elementText("PICURL");
					String CANSENDRANK =e.elementText("CANSENDRANK");
					String DININGMARK =e.elementText("DININGMARK");
					String DINING_CSI =e.elementText("DINING_CSI");
					String WORKTIME_Q =e.elementText("WORKTIME_Q");
					String PARENTID =e.elementText("PARENTID");
					String LONGITUDE =e.elementText("LONGITUDE");
					
					bean.setAddress(ADDRESS);
					bean.setName(NAME);
					bean.setAveragetime(AVERAGETIME);
					bean.setCansendrank(CANSENDRANK);
					bean.setDelivery_rank(DELIVERY_RANK);
					bean.setDining_csi(DINING_CSI);
					bean.setDining_rank(DINING_RANK);
					bean.setDiningId(DININGID);
					bean.setDiningmark(DININGMARK);
					bean.setDiningname(DININGNAME);
					bean.setDiningno(DININGNO);
					bean.setDish_rank(DISH_RANK);
					bean.setDownprice(DOWNPRICE);
					bean.setIntroduction(INTRODUCTION);
					bean.setLatitude(LATITUDE);
					bean.setLongitude(LONGITUDE);
					bean.setMonthsales(MONTHSALES);
					bean.setParentid(PARENTID);
					bean.setPayfee(PAYFEE);
					bean.setPicurl(PICURL);
					bean.setRegionno(REGIONNO);
					bean.setRemark(REMARK);
					bean.setServicezone(SERVICEZONE);
					bean.setSpeed_rank(SPEED_RANK);
					bean.setTel(TEL);
					bean.setWorktime_q(WORKTIME_Q);
					bean.setWorktime_z(WORKTIME_Z);
					list.add(bean);
				}
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/*****************二维码处理信息 ******************/
	public static DishTypeBean parseScanInfoType(String xml)  {
		if(xml==null||xml.equals("")){
			return null;
		}
		// Stays null when there are no items, so callers get null for both empty input and an
		// empty items element.
		DishTypeBean bean=null;
		try {
			Document doc=parseDocument(xml);
			Element root=doc.getRootElement();
			Element body=root.element("body");
			Element items=body.element("items");
			// Each pass replaces bean, so the result comes from the last item; with three items
			// only the third one's values are returned.
			Iterator<Element> iterator = items.elementIterator("item");
			while(iterator.hasNext()){
				Element e=iterator.next();
				bean=new DishTypeBean();
				String DISHID=e.elementText("DISHID");
				String DININGID=e.elementText("DININGID");
				String PRICE=e.elementText("PRICE");
				String DISHCOMPRISE=e.elementText("DISHCOMPRISE");
				String REMARK=e.elementText("REMARK");
				String SERVICEZONE=e.elementText("SERVICEZONE");
				String TYPE_MC=e.elementText("TYPE_MC");
				String DISHINTRO=e.elementText("DISHINTRO");
				String LATITUDE =e.elementText("LATITUDE");
				String TEL =e.elementText("TEL");
				String DININGNAME =e.elementText("DININGNAME");
				String ORDER_CSI =e.elementText("ORDER_CSI");
				String AVERAGETIME =e.elementText("AVERAGETIME");
				String DISHNO =e.elementText("DISHNO");
				String DININGINTRO =e.elementText("DININGINTRO");
				String ADDRESS =e.elementText("ADDRESS");
				String DISHPICURL =e.elementText("DISHPICURL");
				String AMOUNT =e.elementText("AMOUNT");
				String MONTHSALES =e.elementText("MONTHSALES");
				String INTRODUCTION =e.elementText("INTRODUCTION");
				String WORKTIME_Z =e.elementText("WORKTIME_Z");
				String DININGPICURL =e.elementText("DININGPICURL");
				String DISHPICURL3 =e.elementText("DISHPICURL3");
				String CANSENDRANK =e.elementText("CANSENDRANK");
				String DISHPICURL4 =e.elementText("DISHPICURL4");
				String DISHPICURL1 =e.elementText("DISHPICURL1");
				String DISHPICURL2 =e.elementText("DISHPICURL2");
				String TASTE =e.elementText("TASTE");
				String SPEED_CSI =e.elementText("SPEED_CSI");
				String WORKTIME_Q =e.elementText("WORKTIME_Q");
				String DISHNAME =e.elementText("DISHNAME");
				String LONGITUDE =e.elementText("LONGITUDE");
				String DISHMARK =e.elementText("DISHMARK");
				String DOWNPRICE =e.elementText("DOWNPRICE");
				String DISH_CSI =e.elementText("DISH_CSI");
				
				bean.setAddress(ADDRESS);
				bean.setAmount(AMOUNT);
				bean.setMonthsales(MONTHSALES);
				bean.setIntroduction(INTRODUCTION);
				bean.setAveragetime(AVERAGETIME);
				bean.setCansendrank(CANSENDRANK);
				bean.setDiningid(DININGID);
				bean.setDiningname(DININGNAME);
				bean.setDiningpicurl(DININGPICURL);
				bean.setDishcomprise(DISHCOMPRISE);
				bean.setDishid(DISHID);
				bean.setDishintro(DISHINTRO);
				bean.setDiningintro(DININGINTRO);
				bean.setDishmark(DISHMARK);
				bean.setDishname(DISHNAME);
				bean.setDishno(DISHNO);
				bean.setDishpicurl(DISHPICURL);
				bean.setDishpicurl1(DISHPICURL1);
				bean.setDishpicurl2(DISHPICURL2);
				bean.setDishpicurl3(DISHPICURL3);
				bean.setDishpicurl4(DISHPICURL4);
				bean.setLatitude(LATITUDE);
				bean.setLongitude(LONGITUDE);
				bean.setOrder_csi(ORDER_CSI);
				bean.setDish_csi(DISH_CSI);
				bean.setPrice(PRICE);
				bean.setRemark(REMARK);
				bean.setServicezone(SERVICEZONE);
				bean.setSpeed_csi(SPEED_CSI);
				bean.setTaste(TASTE);
				bean.setTel(TEL);
				bean.setType_mc(TYPE_MC);
				bean.setWorktime_q(WORKTIME_Q);
				bean.setWorktime_z(WORKTIME_Z);
				bean.setDownprice(DOWNPRICE);
			}
			// Returns the bean from the last item, or null if the loop did not run.
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/*****************附近餐厅的处理信息解析2 ******************/
	public static NearByRestaurantBean parseNearByInfo(String xml)  {
			if(xml==null||xml.equals("")){
				return null;
			}
			// Null unless at least one item is found and parsing completes.
			NearByRestaurantBean bean=null;
			try {
				Document doc=parseDocument(xml);
				Element root=doc.getRootElement();
				Element body=root.element("body");
				Element items=body.element("items");
				Iterator<Element> iterator = items.elementIterator("item");
				// Each pass replaces bean, so only the last item's restaurant is returned, in the
				// same way as parseScanInfoType.
				while(iterator.hasNext()){
					Element eleItem=iterator.next();
					bean=new NearByRestaurantBean();
					String DININGID=eleItem.elementText("DININGID");
					String DISTANCE=eleItem.elementText("DISTANCE");
					String ADDRESS=eleItem.elementText("ADDRESS");
					String SERVICEZONE=eleItem.elementText("SERVICEZONE");
					String MONTHSALES=eleItem.elementText("MONTHSALES");
					String RN=eleItem.elementText("RN");
					String LATITUDE=eleItem.elementText("LATITUDE");
					String PICURL=eleItem.elementText("PICURL");
					String WORKTIME_Z=eleItem.elementText("WORKTIME_Z");
					String DININGMARK=eleItem.elementText("DININGMARK");
					String DININGNO=eleItem.elementText("DININGNO");
					String TEL=eleItem.elementText("TEL");
					String DINING_CSI=eleItem.elementText("DINING_CSI");
					String INTRODUCTION=eleItem.elementText("INTRODUCTION");
					String SPEED_CSI=eleItem.elementText("SPEED_CSI");
					String DININGNAME=eleItem.elementText("DININGNAME");
					String PARENTID=eleItem.elementText("PARENTID");
					String WORKTIME_Q=eleItem.elementText("WORKTIME_Q");
					String DOWNPRICE=eleItem.elementText("DOWNPRICE");
					String LONGITUDE=eleItem.elementText("LONGITUDE");
					
					bean.setDiningid(DININGID);
					bean.setDistance(DISTANCE);
					bean.setAddress(ADDRESS);
					bean.setServicezone(SERVICEZONE);
					bean.setMonthsales(MONTHSALES);
					bean.setRn(RN);
					bean.setLatitude(LATITUDE);
					bean.setPicurl(PICURL);
					bean.setWorktime_z(WORKTIME_Z);
					bean.setDiningmark(DININGMARK);
					bean.setDiningno(DININGNO);
					bean.setTel(TEL);
					bean.setDining_csi(DINING_CSI);
					bean.setIntroduction(INTRODUCTION);
					bean.setSpeed_csi(SPEED_CSI);
					bean.setDiningname(DININGNAME);
					bean.setParentid(PARENTID);
					bean.setWorktime_q(WORKTIME_Q);
					bean.setDownprice(DOWNPRICE);
					bean.setLongitude(LONGITUDE);
					
				}
				return bean;
			} catch (Exception e) {
				// Unlike parseScanInfoType, any failure gives null even if a bean was already
				// built.
				bean=null;
			}
			return bean;
		}
	
	
	/***************** 今日订单总数与总金额  ******************/
	public static Map<String, String> TodayOrderCount(String xml) {
		// Both keys are added only after both reads succeed, so a failure leaves the map empty
		// rather than half filled.
		Map<String, String> map = new HashMap<String, String>();
		try {
			// There is no null check here; null input makes the StringReader constructor throw a
			// NullPointerException, which the catch-all below turns into an empty map.
			Document document = parseDocument(xml);
			Element root = document.getRootElement();
			Element orderInfo = root.element("body").element("items")
					.element("item");
			// getTextTrim removes surrounding whitespace; a missing SUMORDER or TOTALMONEY element
			// throws a NullPointerException and ends in the catch.
			String SUMORDER = orderInfo.element("SUMORDER").getTextTrim();
			String TOTALMONEY = orderInfo.element("TOTALMONEY").getTextTrim();
			map.put("TOTALMONEY", TOTALMONEY);
			map.put("SUMORDER", SUMORDER);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * xml解析版本信息
	 * @param xml
	 * @return 版本信息
	 */
	public static HashMap<String, String> parseVersionInfo(String xml){
		// Returned even when parsing fails, in which case it is empty.
		HashMap<String, String> info=new HashMap<String, String>();
		Document doc;
		try {
			doc = parseDocument(xml);
			Element root=doc.getRootElement();
			// The version fields sit directly under the root, not under head or body, and
			// elementTextTrim gives null for any element that is missing.
			String PLATFORM=root.elementTextTrim("PLATFORM");
	        String VERSION_NAME=root.elementTextTrim("VERSION_NAME");
	        String VERSION_CODE=root.elementTextTrim("VERSION_CODE");
	        String PACKAGE=root.elementTextTrim("PACKAGE");
	        String URL=root.elementTextTrim("URL");
	        String INSTRUCTIONS=root.elementTextTrim("INSTRUCTIONS");
	        
	        info.put("PLATFORM", PLATFORM);
	        info.put("VERSION_NAME", VERSION_NAME);
	        info.put("VERSION_CODE", VERSION_CODE);
	        info.put("PACKAGE", PACKAGE);
	        info.put("URL", URL);
	        
	        // Only an INSTRUCTIONS element that is present but blank after trimming gets the
	        // default text; for example, a blank value with VERSION_NAME "2.1" becomes
	        // "有新的版本:2.1", while a missing element stays null.
	        if("".equals(INSTRUCTIONS)){
	        	INSTRUCTIONS="有新的版本:"+VERSION_NAME;
	        }
	        info.put("INSTRUCTIONS", INSTRUCTIONS);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return info;
	}
}
