/*
 * Holds one order summary row as plain text fields reached through matching getter and setter
 * pairs. No method validates, parses or derives anything. Each setter stores the argument as
 * given, null included, and each getter hands it back, so every field stays null until it is set.
 * Unlike DishInfoBean and DishTypeBean, this class does not implement Serializable.
 */
package com.peltenor.bean;

public class BeforeOrderBean {
    /**
     * These fields are package-private, so code in com.peltenor.bean can read or write them directly
     * without going through the setters below.
     */
    String reminderstatus;
    /**
     * Held as a String, so any ordering done on this value compares characters: "10" sorts before
     * "9" unless a caller parses it to a number first.
     */
    String distance;
    String name;
    /**
     * Amounts such as amt, sum and downprice are text with no format rule. Arithmetic on them
     * needs parsing, and a malformed value fails with NumberFormatException at that parse, not
     * when it is set here.
     */
    String amt;
    String rn;
    String orderid;
    String longitude;
    String ordertime;
    String latitude;
    String orderstatus;
    String picurl;
    String diningpicurl;
    String deliverytel;
    String deliveryname;
    String diningname;
    String sum;
    String downprice;
    /**
     * The four paging values are independent, and nothing computes totalPages from totalRows and
     * pageSize. With totalRows "45" and pageSize "10", a caller must set totalPages to "5" itself,
     * or the fields disagree.
     */
    String currentPage;
    String pageSize;
    String totalPages;
    String totalRows;
    String diningid;
    /**
     * worktime_z and worktime_q are stored separately, with no check that both are present or how
     * they relate to each other.
     */
    String worktime_z;
    String worktime_q;

    public String getWorktime_z() {
        return worktime_z;
    }

    public void setWorktime_z(String worktime_z) {
        this.worktime_z = worktime_z;
    }

    public String getWorktime_q() {
        return worktime_q;
    }

    public void setWorktime_q(String worktime_q) {
        this.worktime_q = worktime_q;
    }

    public String getDownprice() {
        return downprice;
    }

    public void setDownprice(String downprice) {
        this.downprice = downprice;
    }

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

    public String getDiningid() {
        return diningid;
    }

    public void setDiningid(String diningid) {
        this.diningid = diningid;
    }

    public String getReminderstatus() {
        return reminderstatus;
    }

    public void setReminderstatus(String reminderstatus) {
        this.reminderstatus = reminderstatus;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    /**
     * Latitude and longitude have separate setters, so a bean can hold one coordinate while the
     * other is still null. Code reading a position should check both.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getDiningpicurl() {
        return diningpicurl;
    }

    public void setDiningpicurl(String diningpicurl) {
        this.diningpicurl = diningpicurl;
    }

    public String getDeliverytel() {
        return deliverytel;
    }

    public void setDeliverytel(String deliverytel) {
        this.deliverytel = deliverytel;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getDeliveryname() {
        return deliveryname;
    }

    public void setDeliveryname(String deliveryname) {
        this.deliveryname = deliveryname;
    }

    public String getDiningname() {
        return diningname;
    }

    public void setDiningname(String diningname) {
        this.diningname = diningname;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
