/*
 * Holds one first-position pinning record for a car, and turns its ad status and sold codes into
 * display text and booleans.
 */
package com.melrilio.autotradercloud.market.bean;

/**
 * Description：首位置顶信息bean
 * <p>
 * infoid: 14988972,
 * adid : 8655,
 * dealerid : 2468151,
 * brandid： 15,
 * carname : 奥迪,A5,2016款 Coupe 45 TFSI quattro
 * cluecount: 0,
 * createtime: "2018-02-09 09:56:14",
 * paidmoney : 219287,
 * price : 39.98,
 * stoptime: "2018-02-12 09:56:14",
 * updatetime : "2018-02-14 09:56:14"
 */

public class PriorityTopInfoBean {
    public long infoid;
    public int adid;
    public int dealerid;
    public int brandid;
    public String carname;
    public String sourcepic;
    public int cluecount;
    public String createtime;
    public String membername;
    public int isselled;
    public int adstatus;//广告状态	10预算耗尽20账户欠费30取消推广40已结束
    public double paidmoney; //花费顶豆
    public double price;
    public String stoptime;
    public String adcode;
    public int status;
    public String updatemembername;
    public String updatetime;
    public int specid;
    public int seriesid;

    //广告状态	10预算耗尽20账户欠费30取消推广40已结束
    public String getADStatusName() {
        String status = "";
        // adstatus 0 gives the showing label, and 30 and 40 share the ended label; a code that is
        // not listed, such as 50, falls through to the empty string.
        switch (adstatus) {
            case 0:
                return "展示中";
            case 30:
            case 40:
                return "已结束";
            case 20:
                return "账户欠费";
            case 10:
                return "预算耗尽";
        }
        return status;
    }

    /**
     * True for the same two codes, 30 and 40, that getADStatusName shows as ended.
     */
    public boolean isStatusFinish() {
        return adstatus == 30 || adstatus == 40;
    }

    /**
     * Counts as sold only when isselled is exactly 10; 0 or any other value reads as not sold.
     */
    public boolean isSelled() {
        return isselled == 10;
    }
}
