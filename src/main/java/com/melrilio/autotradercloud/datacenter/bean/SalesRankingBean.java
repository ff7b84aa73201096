/*
 * Holds one staff member's count of cars sold and their ranking text.
 */
package com.melrilio.autotradercloud.datacenter.bean;

public class SalesRankingBean {

    public int staffid;

    public String staffname;

    public int salecars;

    public String ranking;
}
