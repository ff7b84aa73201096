/*
 * Plain data holder for one entry of the my-bids list response. When the JSON has no type field,
 * type keeps its default of 1, because the parser builds the object through the implicit no-arg
 * constructor that runs the field initializer.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

public class MyPayPriceCarBean {
    public String ordercode;
    public String auctionid;
    public int status;
    public String statusreason;
    public String statusname;
    public double price;
    public String remark;
    public String marketid;
    public String city;
    public String pricetime;
    public String pic;
    public String cardesc;
    public String brandname;
    public String orderid;

    /**
     * 是否可以确认
     * 低于底价的单子，等待确认，不可点击
     */
    public int canconfirmprice;

    /**
     * 自己定义的，取不到就默认给1：竞拍中
     */
    public int type = 1; // 1：竞拍中，2:交易结束
    public double bidprice;
    public double dealprice;
}
