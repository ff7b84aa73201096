/*
 * Holds one promotion type inside a package in public fields with no behaviour, including a
 * pricemin/pricemax range, vmprice, a canput flag and the ad fields.
 */
package com.melrilio.autotradercloud.market.bean;

/**
 * 套餐内推广类型
 *
 */
public class DealerPromotionBean {

    public int adtype;
    public int rowindex;
    public double pricemin;
    public double pricemax;
    public double vmprice;
    public int canput;

    public long adid;
    public String createdate;
    public int displaybegintime;
    public int adstatus;
    public double price;
    public int ordernum;
    public int displayendtime;
    public int displaycar;
}
