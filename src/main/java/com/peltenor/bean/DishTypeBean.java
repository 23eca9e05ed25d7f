/*
 * Carries one dish record with its type fields, place fields such as address, coordinates and
 * working times, and further values such as userId, shopingPriceTotal, shopingNum and orderNumber.
 * Most fields are text passed through getters and setters unchanged; shopingPriceTotal is the
 * single int field. Many fields repeat those of DishInfoBean, but neither class refers to the
 * other, so moving data between them means copying each field. The class is Serializable with a
 * fixed serialVersionUID.
 */
package com.peltenor.bean;

import java.io.Serializable;

public class DishTypeBean implements Serializable {

    /**
     * Changing this number stops streams written earlier from loading. Keeping it while adding
     * fields lets those streams load, with the new fields at their defaults: null for Strings, 0
     * for shopingPriceTotal.
     */
    private static final long serialVersionUID = 3046077808751662834L;
    /**
     * Field access is mixed. The fields above address are package-private and can be written
     * directly within com.peltenor.bean, those from address to monthsales are private, and the
     * rest from dishintroduction on are package-private again.
     */
    String diningid;
    String dishid;
    String dishno;
    String dishcomprise;
    String dishpicurl;
    String typeno;
    String type_mc;
    String dishremark;
    String supplytime;
    String dishpicurl3;
    String dishpicurl4;
    String dishpicurl1;
    /**
     * ordercount is text, while shopingPriceTotal is an int, so combining them needs parsing
     * first. A non-numeric string fails with NumberFormatException at that parse, not when it is
     * set.
     */
    String ordercount;

    String dishamount;
    String dishpicurl2;
    /**
     * typeno, dishtypeno, type_mc, type_dm and typeName are independent fields. Setting one never
     * updates another, so a caller filling type data must set each one it needs.
     */
    String dishtypeno;
    String taste;
    String dishname;
    String dish_csi;
    String price;
    private String address;
    private String amount;
    private String averagetime;
    private String cansendrank;
    private String diningname;
    private String diningpicurl;
    private String diningintro;
    private String dishintro;
    private String dishmark;
    private String longitude;
    private String latitude;
    private String order_csi;
    private String remark;
    private String servicezone;
    private String speed_csi;
    private String tel;
    private String worktime_q;
    private String worktime_z;
    private String downprice;
    /**
     * monthsales, like the other counts, is text, so ordering by it compares characters: "100"
     * sorts before "20".
     */
    private String monthsales;
    /**
     * dishintro, dishintroduction and introduction are three separate fields with their own
     * accessors. Nothing copies between them, so a value set through one pair is not visible
     * through the others.
     */
    String dishintroduction;
    String introduction;
    String typeName;

    String userId;
    /**
     * As an int it defaults to 0 rather than null, so a fresh bean reports a total of 0 and cannot
     * show whether a total was ever set. The setter takes any int, negative values included. A
     * caller's sum above 2147483647 would already have wrapped before reaching it.
     */
    int shopingPriceTotal;
    String shopingNum;
    String orderNumber;
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public int getShopingPriceTotal() {
        return shopingPriceTotal;
    }
    public void setShopingPriceTotal(int shopingPriceTotal) {
        this.shopingPriceTotal = shopingPriceTotal;
    }
    public String getShopingNum() {
        return shopingNum;
    }
    public void setShopingNum(String shopingNum) {
        this.shopingNum = shopingNum;
    }	  public String getOrderNumber() {
        return orderNumber;
    }
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
    /**
     * Being static, it is not treated by JavaBeans introspection as a property of instances. It
     * only returns the constant and is reached through the class, as
     * DishTypeBean.getSerialversionuid().
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    public String getDiningid() {
        return diningid;
    }
    public void setDiningid(String diningid) {
        this.diningid = diningid;
    }
    public String getDishid() {
        return dishid;
    }
    public void setDishid(String dishid) {
        this.dishid = dishid;
    }
    public String getDishno() {
        return dishno;
    }
    public void setDishno(String dishno) {
        this.dishno = dishno;
    }
    public String getDishintroduction() {
        return dishintroduction;
    }
    public void setDishintroduction(String dishintroduction) {
        this.dishintroduction = dishintroduction;
    }
    /**
     * The field these accessors use is declared after them, which Java allows; its place in the
     * class changes nothing.
     */
    public String getType_dm() {
        return type_dm;
    }
    public void setType_dm(String type_dm) {
        this.type_dm = type_dm;
    }
    /**
     * Package-private like the fields before address, so code in com.peltenor.bean can set it
     * without calling setType_dm.
     */
    String type_dm;

    public String getDishcomprise() {
        return dishcomprise;
    }
    public void setDishcomprise(String dishcomprise) {
        this.dishcomprise = dishcomprise;
    }
    public String getDishpicurl() {
        return dishpicurl;
    }
    public void setDishpicurl(String dishpicurl) {
        this.dishpicurl = dishpicurl;
    }
    public String getTypeno() {
        return typeno;
    }
    public void setTypeno(String typeno) {
        this.typeno = typeno;
    }
    public String getType_mc() {
        return type_mc;
    }
    public void setType_mc(String type_mc) {
        this.type_mc = type_mc;
    }
    public String getDishremark() {
        return dishremark;
    }
    public void setDishremark(String dishremark) {
        this.dishremark = dishremark;
    }
    public String getSupplytime() {
        return supplytime;
    }
    public void setSupplytime(String supplytime) {
        this.supplytime = supplytime;
    }
    public String getDishpicurl3() {
        return dishpicurl3;
    }
    public void setDishpicurl3(String dishpicurl3) {
        this.dishpicurl3 = dishpicurl3;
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
    public String getOrdercount() {
        return ordercount;
    }
    public void setOrdercount(String ordercount) {
        this.ordercount = ordercount;
    }
    public String getDishamount() {
        return dishamount;
    }
    public void setDishamount(String dishamount) {
        this.dishamount = dishamount;
    }
    public String getDishpicurl2() {
        return dishpicurl2;
    }
    public void setDishpicurl2(String dishpicurl2) {
        this.dishpicurl2 = dishpicurl2;
    }
    public String getDishtypeno() {
        return dishtypeno;
    }
    public void setDishtypeno(String dishtypeno) {
        this.dishtypeno = dishtypeno;
    }
    public String getTaste() {
        return taste;
    }
    public void setTaste(String taste) {
        this.taste = taste;
    }
    public String getDishname() {
        return dishname;
    }
    public void setDishname(String dishname) {
        this.dishname = dishname;
    }
    public String getDish_csi() {
        return dish_csi;
    }
    public void setDish_csi(String dish_csi) {
        this.dish_csi = dish_csi;
    }

    /**
     * price and downprice are both text, and no relation is enforced: nothing checks that one is
     * below the other or derives one from the other.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAveragetime() {
        return averagetime;
    }

    public void setAveragetime(String averagetime) {
        this.averagetime = averagetime;
    }

    public String getCansendrank() {
        return cansendrank;
    }

    public void setCansendrank(String cansendrank) {
        this.cansendrank = cansendrank;
    }

    public String getDiningname() {
        return diningname;
    }

    public void setDiningname(String diningname) {
        this.diningname = diningname;
    }

    public String getDiningpicurl() {
        return diningpicurl;
    }

    public void setDiningpicurl(String diningpicurl) {
        this.diningpicurl = diningpicurl;
    }

    public String getDiningintro() {
        return diningintro;
    }

    public void setDiningintro(String diningintro) {
        this.diningintro = diningintro;
    }

    public String getDishintro() {
        return dishintro;
    }

    public void setDishintro(String dishintro) {
        this.dishintro = dishintro;
    }

    public String getDishmark() {
        return dishmark;
    }

    public void setDishmark(String dishmark) {
        this.dishmark = dishmark;
    }

    /**
     * longitude and latitude have separate setters, so a bean can be left with only one of them
     * set.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getOrder_csi() {
        return order_csi;
    }

    public void setOrder_csi(String order_csi) {
        this.order_csi = order_csi;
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

    public String getSpeed_csi() {
        return speed_csi;
    }

    public void setSpeed_csi(String speed_csi) {
        this.speed_csi = speed_csi;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getWorktime_q() {
        return worktime_q;
    }

    public void setWorktime_q(String worktime_q) {
        this.worktime_q = worktime_q;
    }

    public String getWorktime_z() {
        return worktime_z;
    }

    public void setWorktime_z(String worktime_z) {
        this.worktime_z = worktime_z;
    }

    public String getDownprice() {
        return downprice;
    }

    public void setDownprice(String downprice) {
        this.downprice = downprice;
    }
    public String getMonthsales() {
        return monthsales;
    }
    public void setMonthsales(String monthsales) {
        this.monthsales = monthsales;
    }
    public String getIntroduction() {
        return introduction;
    }
    /**
     * introduction is package-private, so code in com.peltenor.bean may write it directly and
     * bypass this setter. Anything added to this setter would not run for such writes.
     */
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }


}
