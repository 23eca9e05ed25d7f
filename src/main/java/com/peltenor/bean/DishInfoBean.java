/*
 * Carries one dish together with details of the place offering it, such as name, address,
 * coordinates and working times, as private text fields behind getter and setter pairs. Values
 * pass through unchanged: setters store what they receive, null included, and getters return it,
 * with no parsing or checks. It implements Serializable with a fixed serialVersionUID, so
 * instances can be written with Java object serialization and read back.
 */
package com.peltenor.bean;

import java.io.Serializable;

public class DishInfoBean implements Serializable {

    /**
     * A fixed UID keeps streams written earlier readable after fields are added; the new fields
     * come back as null. Changing the number makes readers reject those streams with
     * InvalidClassException. Removing or renaming a field drops its stored value without any
     * error.
     */
    private static final long serialVersionUID = -7257617382017649374L;
    private String diningintro;
    private String dishid;
    private String diningid;
    /**
     * price and amount are text, so sums or comparisons need parsing. Compared as strings, "9.5"
     * sorts after "10".
     */
    private String price;
    private String dishcomprise;
    private String remark;
    private String servicezone;
    private String type_mc;
    private String dishintro;
    /**
     * latitude and longitude are set independently, and the class does not keep them in step.
     */
    private String latitude;
    private String tel;
    private String diningname;
    private String order_csi;
    private String averagetime;
    private String dishno;
    private String address;
    private String cansendrank;
    private String amount;
    private String diningpicurl;
    /**
     * worktime_z and worktime_q are separate values, and nothing checks that both are set.
     */
    private String worktime_z;
    /**
     * dishpicurl and dishpicurl1 to dishpicurl4 are five independent slots, not a list. An unused
     * slot stays null, so reading all pictures means calling each getter and skipping nulls.
     */
    private String dishpicurl;
    private String dishpicurl1;
    private String dishpicurl2;
    private String dishpicurl3;
    private String dishpicurl4;
    private String dishmark;
    private String longitude;
    private String dishname;
    private String worktime_q;
    private String speed_csi;
    private String taste;

    public String getDiningintro() {
        return diningintro;
    }

    public void setDiningintro(String diningintro) {
        this.diningintro = diningintro;
    }

    public String getDishid() {
        return dishid;
    }

    public void setDishid(String dishid) {
        this.dishid = dishid;
    }

    public String getDiningid() {
        return diningid;
    }

    public void setDiningid(String diningid) {
        this.diningid = diningid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDishcomprise() {
        return dishcomprise;
    }

    public void setDishcomprise(String dishcomprise) {
        this.dishcomprise = dishcomprise;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getServicezone() {
        return servicezone;
    }

    public void setServicezone(String servicezone) {
        this.servicezone = servicezone;
    }

    public String getType_mc() {
        return type_mc;
    }

    public void setType_mc(String type_mc) {
        this.type_mc = type_mc;
    }

    public String getDishintro() {
        return dishintro;
    }

    public void setDishintro(String dishintro) {
        this.dishintro = dishintro;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDiningname() {
        return diningname;
    }

    public void setDiningname(String diningname) {
        this.diningname = diningname;
    }

    public String getOrder_csi() {
        return order_csi;
    }

    public void setOrder_csi(String order_csi) {
        this.order_csi = order_csi;
    }

    public String getAveragetime() {
        return averagetime;
    }

    public void setAveragetime(String averagetime) {
        this.averagetime = averagetime;
    }

    public String getDishno() {
        return dishno;
    }

    public void setDishno(String dishno) {
        this.dishno = dishno;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDishpicurl() {
        return dishpicurl;
    }

    public void setDishpicurl(String dishpicurl) {
        this.dishpicurl = dishpicurl;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getWorktime_z() {
        return worktime_z;
    }

    public void setWorktime_z(String worktime_z) {
        this.worktime_z = worktime_z;
    }

    public String getDiningpicurl() {
        return diningpicurl;
    }

    public void setDiningpicurl(String diningpicurl) {
        this.diningpicurl = diningpicurl;
    }

    /**
     * Accessor order does not follow field order. This has no effect on behaviour or on
     * serialization, since default serialization writes field values and ignores methods.
     */
    public String getDishpicurl3() {
        return dishpicurl3;
    }

    public void setDishpicurl3(String dishpicurl3) {
        this.dishpicurl3 = dishpicurl3;
    }

    public String getCansendrank() {
        return cansendrank;
    }

    public void setCansendrank(String cansendrank) {
        this.cansendrank = cansendrank;
    }

    public String getDishpicurl4() {
        return dishpicurl4;
    }

    public void setDishpicurl4(String dishpicurl4) {
        this.dishpicurl4 = dishpicurl4;
    }

    public String getDishpicurl1() {
        return dishpicurl1;
    }

    public void setDishpicurl1(String dishpicurl1) {
        this.dishpicurl1 = dishpicurl1;
    }

    public String getDishpicurl2() {
        return dishpicurl2;
    }

    public void setDishpicurl2(String dishpicurl2) {
        this.dishpicurl2 = dishpicurl2;
    }

    public String getTaste() {
        return taste;
    }

    public void setTaste(String taste) {
        this.taste = taste;
    }

    public String getSpeed_csi() {
        return speed_csi;
    }

    public void setSpeed_csi(String speed_csi) {
        this.speed_csi = speed_csi;
    }

    public String getWorktime_q() {
        return worktime_q;
    }

    public void setWorktime_q(String worktime_q) {
        this.worktime_q = worktime_q;
    }

    public String getDishname() {
        return dishname;
    }

    public void setDishname(String dishname) {
        this.dishname = dishname;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDishmark() {
        return dishmark;
    }

    /**
     * Every setter, this one included, accepts both null and the empty string and keeps them
     * distinct. Code reading a field must test for both if either means no value.
     */
    public void setDishmark(String dishmark) {
        this.dishmark = dishmark;
    }
}
