/*
 * One item inside an inspection-report group, with its default flag and ordering value.
 */
package com.melrilio.autotradercloud.carmanage.bean;

/**
 * desc   : 质检报告 组中的项
 */

public class CheckReportItem {
    public int itemid;
    public String itemname;
    public int isdefault;
    public int orderid;



}
