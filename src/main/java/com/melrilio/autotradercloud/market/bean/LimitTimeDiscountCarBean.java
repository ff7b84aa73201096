/*
 * Plain public-field record of one limited-time discount car, with the normal price and the
 * activity price side by side. Dates stay as strings, and tag and status each come with a display
 * name.
 */
package com.melrilio.autotradercloud.market.bean;

public class LimitTimeDiscountCarBean {

    public int id;
    public int id_ios;
    public int infoid;
    public double price;
    public double activeprice;
    public String effectstartdate;
    public int tag;
    public int difdate;
    public String finishreason;
    public String imgurl;
    public String carname;
    public int dealerid;
    public int memberid;
    public int status;
    public String sourcepic;
    public String num;
    public String effectenddate;
    public String tag_name;
    public String status_name;
}
