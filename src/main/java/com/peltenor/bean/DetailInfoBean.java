/*
 * Carries the detail of one order as flat text fields, mixing order, customer, delivery and dish
 * values in a single object. Each dish field such as DISHID, PRICE or PIECE holds a single value,
 * so one instance carries one dish line alongside the order-level fields. Every field is private
 * and reached only through its getter and setter, which store and return the value unchanged, with
 * no parsing or checks.
 */
package com.peltenor.bean;

public class DetailInfoBean {
    private String DININGID;
    private String REMINDERSTATUS;
    private String LEAVETIME;
    private String SENDEND;
    /**
     * AMT, SUM and PRICE are kept as text, so totals need parsing. Joined as strings, "12" + "3"
     * gives "123", not 15.
     */
    private String AMT;
    private String ADDRESS;
    private String QUICKLYSEND;
    private String SENDBEGIN;
    private String ORDERNO;
    private String LATITUDE;
    private String PAYTYPE;
    private String ORDERSTATUS;
    /**
     * Timing values such as LEAVETIME, SENDBEGIN, SENDEND, REMAININGTIME and HAVETIME are separate
     * strings. Nothing here computes one from another, so each must be filled in by whoever builds
     * the bean.
     */
    private String REMAININGTIME;
    private String ORDERID;
    private String TEL;
    private String DININGNAME;
    private String SUM;
    private String USERNAME;
    private String HAVETIME;
    private String LONGITUDE;
    private String DELIVERYTEL;
    private String DISHID;
    private String PRICE;
    private String DISHNAME;
    /**
     * PIECE is text too, so any product of PRICE and PIECE must be computed by the caller after
     * parsing both.
     */
    private String PIECE;
    private String ORDERTIME;
    private String DELIVERYID;
    private String DELIVERYNAME;
    private String DISHNO;

    /**
     * The accessor names keep the capitals of the fields. Under the JavaBeans rule, a name whose
     * first two letters are upper case is not lower-cased, so a tool that maps by property name
     * sees DININGID, not diningid.
     */
    public String getDININGID() {
        return DININGID;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, and Java names
     * are case-sensitive, so the unqualified assignment writes the field. Renaming the parameter
     * to exactly DININGID would make this a self-assignment and leave the field null. The same
     * holds for every setter below.
     */
    public void setDININGID(String dININGID) {
        DININGID = dININGID;
    }

    public String getREMINDERSTATUS() {
        return REMINDERSTATUS;
    }

    public void setREMINDERSTATUS(String rEMINDERSTATUS) {
        REMINDERSTATUS = rEMINDERSTATUS;
    }

    public String getLEAVETIME() {
        return LEAVETIME;
    }

    public void setLEAVETIME(String lEAVETIME) {
        LEAVETIME = lEAVETIME;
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

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String aDDRESS) {
        ADDRESS = aDDRESS;
    }

    public String getQUICKLYSEND() {
        return QUICKLYSEND;
    }

    public void setQUICKLYSEND(String qUICKLYSEND) {
        QUICKLYSEND = qUICKLYSEND;
    }

    public String getSENDBEGIN() {
        return SENDBEGIN;
    }

    public void setSENDBEGIN(String sENDBEGIN) {
        SENDBEGIN = sENDBEGIN;
    }

    public String getORDERNO() {
        return ORDERNO;
    }

    public void setORDERNO(String oRDERNO) {
        ORDERNO = oRDERNO;
    }

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String lATITUDE) {
        LATITUDE = lATITUDE;
    }

    public String getPAYTYPE() {
        return PAYTYPE;
    }

    public void setPAYTYPE(String pAYTYPE) {
        PAYTYPE = pAYTYPE;
    }

    public String getORDERSTATUS() {
        return ORDERSTATUS;
    }

    public void setORDERSTATUS(String oRDERSTATUS) {
        ORDERSTATUS = oRDERSTATUS;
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

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String uSERNAME) {
        USERNAME = uSERNAME;
    }

    public String getHAVETIME() {
        return HAVETIME;
    }

    public void setHAVETIME(String hAVETIME) {
        HAVETIME = hAVETIME;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String lONGITUDE) {
        LONGITUDE = lONGITUDE;
    }

    public String getDELIVERYTEL() {
        return DELIVERYTEL;
    }

    public void setDELIVERYTEL(String dELIVERYTEL) {
        DELIVERYTEL = dELIVERYTEL;
    }

    public String getDISHID() {
        return DISHID;
    }

    public void setDISHID(String dISHID) {
        DISHID = dISHID;
    }

    public String getPRICE() {
        return PRICE;
    }

    public void setPRICE(String pRICE) {
        PRICE = pRICE;
    }

    public String getDISHNAME() {
        return DISHNAME;
    }

    public void setDISHNAME(String dISHNAME) {
        DISHNAME = dISHNAME;
    }

    public String getPIECE() {
        return PIECE;
    }

    public void setPIECE(String pIECE) {
        PIECE = pIECE;
    }

    public String getORDERTIME() {
        return ORDERTIME;
    }

    public void setORDERTIME(String oRDERTIME) {
        ORDERTIME = oRDERTIME;
    }

    public String getDELIVERYID() {
        return DELIVERYID;
    }

    public void setDELIVERYID(String dELIVERYID) {
        DELIVERYID = dELIVERYID;
    }

    public String getDELIVERYNAME() {
        return DELIVERYNAME;
    }

    public void setDELIVERYNAME(String dELIVERYNAME) {
        DELIVERYNAME = dELIVERYNAME;
    }

    /**
     * DISHNO is stored apart from DISHID, and nothing links them, so a bean can carry one without
     * the other.
     */
    public String getDISHNO() {
        return DISHNO;
    }

    public void setDISHNO(String dISHNO) {
        DISHNO = dISHNO;
    }


}
