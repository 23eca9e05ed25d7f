/*
 * Carries one order row of an order list plus that list's paging figures, each value a string set
 * and read through plain accessors. The upper-case field names produce accessor names such as
 * getORDERID and setAMT, so any code that maps data onto this class by property name has to use
 * these exact spellings. The inline notes tie several fields to particular order states, but the
 * class neither reads ORDERSTATUS nor clears fields that do not apply to the current state. It is
 * Serializable with a fixed serialVersionUID.
 */
package com.peltenor.bean;

import java.io.Serializable;

public class OrderListBean implements Serializable{
	/**
	 * Objects serialized earlier still deserialize only while this value stays the same.
	 */
	private static final long serialVersionUID = 8733389772973624321L;
	
	/**
	 * The paging values are copied onto every row, and nothing in this class keeps them consistent
	 * with each other.
	 */
	private String currentPage;
	private String pageSize;
	private String totalPages;
	private String totalRows;
	
	private String REMINDERSTATUS;//是否提醒  进行中
	private String LEAVETIME;//倒计时时间       退款/未支付
	private String NAME;//配送周期  	配送中
	private String SENDEND;//配送结束时间     配送中
	/**
	 * AMT and SUM are separate strings; neither is computed from the other here, and both must be
	 * parsed before any arithmetic.
	 */
	private String AMT;//菜品总价
	private String SENDBEGIN;//配送开始时间  待配送
	private String RN;
	private String ORDERTIME;
	private String ORDERSTATUS;
	private String PICURL;
	private String DININGPICURL;
	private String DELIVERYTEL;//配送电话
	/**
	 * REMAININGTIME, LEAVETIME and HAVETIME are independent strings with no unit enforced here; no
	 * countdown logic lives in this class.
	 */
	private String REMAININGTIME;//剩余时间
	private String ORDERID;//订单编号
	private String DELIVERYNAME;//配送人员
	private String TEL;
	private String DININGNAME;
	private String SUM;//合计金额      取消
	private String HAVETIME;//配送剩余时间
	private String DISHID;

	  public String getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
	public String getPageSize() {
		return pageSize;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public String getTotalPages() {
		return totalPages;
	}
	public void setTotalPages(String totalPages) {
		this.totalPages = totalPages;
	}
	public String getTotalRows() {
		return totalRows;
	}
	public void setTotalRows(String totalRows) {
		this.totalRows = totalRows;
	}
	public String getREMINDERSTATUS() {
		return REMINDERSTATUS;
	}
	/**
	 * Assigning without "this." works because Java names are case-sensitive, so the parameter
	 * rEMINDERSTATUS does not shadow the field REMINDERSTATUS; the other setters rely on the same
	 * rule.
	 */
	public void setREMINDERSTATUS(String rEMINDERSTATUS) {
		REMINDERSTATUS = rEMINDERSTATUS;
	}
	public String getLEAVETIME() {
		return LEAVETIME;
	}
	public void setLEAVETIME(String lEAVETIME) {
		LEAVETIME = lEAVETIME;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getSENDEND() {
		return SENDEND;
	}
	public void setSENDEND(String sENDEND) {
		SENDEND = sENDEND;
	}
	public String getAMT() {
		return AMT;
	}
	public void setAMT(String aMT) {
		AMT = aMT;
	}
	public String getSENDBEGIN() {
		return SENDBEGIN;
	}
	public void setSENDBEGIN(String sENDBEGIN) {
		SENDBEGIN = sENDBEGIN;
	}
	public String getRN() {
		return RN;
	}
	public void setRN(String rN) {
		RN = rN;
	}
	public String getORDERTIME() {
		return ORDERTIME;
	}
	public void setORDERTIME(String oRDERTIME) {
		ORDERTIME = oRDERTIME;
	}
	public String getORDERSTATUS() {
		return ORDERSTATUS;
	}
	public void setORDERSTATUS(String oRDERSTATUS) {
		ORDERSTATUS = oRDERSTATUS;
	}
	public String getPICURL() {
		return PICURL;
	}
	public void setPICURL(String pICURL) {
		PICURL = pICURL;
	}
	public String getDININGPICURL() {
		return DININGPICURL;
	}
	public void setDININGPICURL(String dININGPICURL) {
		DININGPICURL = dININGPICURL;
	}
	public String getDELIVERYTEL() {
		return DELIVERYTEL;
	}
	public void setDELIVERYTEL(String dELIVERYTEL) {
		DELIVERYTEL = dELIVERYTEL;
	}
	public String getREMAININGTIME() {
		return REMAININGTIME;
	}
	public void setREMAININGTIME(String rEMAININGTIME) {
		REMAININGTIME = rEMAININGTIME;
	}
	public String getORDERID() {
		return ORDERID;
	}
	public void setORDERID(String oRDERID) {
		ORDERID = oRDERID;
	}
	public String getDELIVERYNAME() {
		return DELIVERYNAME;
	}
	public void setDELIVERYNAME(String dELIVERYNAME) {
		DELIVERYNAME = dELIVERYNAME;
	}
	public String getTEL() {
		return TEL;
	}
	public void setTEL(String tEL) {
		TEL = tEL;
	}
	public String getDININGNAME() {
		return DININGNAME;
	}
	public void setDININGNAME(String dININGNAME) {
		DININGNAME = dININGNAME;
	}
	public String getSUM() {
		return SUM;
	}
	public void setSUM(String sUM) {
		SUM = sUM;
	}
	public String getHAVETIME() {
		return HAVETIME;
	}
	public void setHAVETIME(String hAVETIME) {
		HAVETIME = hAVETIME;
	}
	/**
	 * Being static, this returns the class-wide constant, and java.beans introspection skips
	 * static methods, so it does not add an instance property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getDISHID() {
		return DISHID;
	}
	public void setDISHID(String dISHID) {
		DISHID = dISHID;
	}

}
