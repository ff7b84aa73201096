/*
 * Holds one day's clue price statistics for a dealer. Its defaults are sample numbers and type 1,
 * so an unfilled bean still draws as a data row.
 */
package com.melrilio.autotradercloud.clue_platform.bean;

/**
 * 描述：线索价格详情的实体类
 */
public class C1ClueDetailsBean {
    public double avg_jindou = 300;
    public double cost_jindou = 3000;
    public double leads_all = 10;
    public String statisticsdate = "2019-03-10";//日期
    public int type = 1; // 1-数据 2-分页 3-暂无数据
    public int statisticsdate_int;//整型时间的日期
    public int dealerid;//经销商ID
}
