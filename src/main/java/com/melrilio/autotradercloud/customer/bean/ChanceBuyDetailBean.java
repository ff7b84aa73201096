/*
 * Plain public-field record of a bought opportunity's details: member, order, pool and info ids,
 * the car and intended car with prices and mileages, province and city names, buy price, creation
 * time and phone.
 */
package com.melrilio.autotradercloud.customer.bean;

public class ChanceBuyDetailBean {

    public int phonecid;
    public int phonepid;
    public int memberid;
    public double mileage;
    public String membername;
    public int orderid;
    public String carname;
    public double carprice;
    public long poolid;
    public String createtime;
    public double intentionmileage;
    public String intentioncarname;
    public String provincename;
    public double buyprice;
    public String cityname;
    public long infoid;
    public String phone;
    public double intentioncarprice;
}
