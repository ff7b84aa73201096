/*
 * Plain public-field record of one bought clue order: order and buy-order ids and codes, phone
 * with its province and city names, car and intended car names and prices, and an untyped message.
 */
package com.melrilio.autotradercloud.customer.bean;

public class CPLDealerBuyOrderBean {
    public int id_ios;

    public long orderid;
    public long ordercode;
    public String phone;
    public long buyorderid;
    public String buyordercode;
    public long cdrid;
    public String phoneprovincename;
    public String phonecityname;
    public int dvsid;
    public double carprice;
    public String intentioncarname;
    public double intentioncarprice;
    public String carname;
    public int id;
    public Object message;
}
