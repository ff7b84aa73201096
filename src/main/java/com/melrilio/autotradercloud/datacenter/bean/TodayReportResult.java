/*
 * Holds the day's report figures returned by the today report request, plus the server time string
 * nowtime.
 */
package com.melrilio.autotradercloud.datacenter.bean;

public class TodayReportResult {

    public String nowtime;
    /**
     * 当日订金车数
     */
    public int neworder;
    /**
     * 当日保留中车数
     */
    public int keeporder;
    /**
     * 当日定金转正车数
     */
    public int finalorder;
    /**
     * 当日线索数(总)
     */
    public int clue;
    /**
     * 响应率
     */
    public double cluerate;
    /**
     * 当日-看车客户
     */
    public int inshopcustomer;
    /**
     * 当日-购车客户
     */
    public int buycar;
}
