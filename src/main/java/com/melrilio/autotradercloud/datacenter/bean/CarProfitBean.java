/*
 * Holds one sold car's profit figures as public fields, read from the rows of the profit ranking
 * response.
 */
package com.melrilio.autotradercloud.datacenter.bean;

public class CarProfitBean {

    public String carname;

    public double collectionfee;

    public double buyprice;

    public double selledprice;

    public String selleddate;

    public double grossprofit;

    public double popularizefee;

    public double netprofit;

    public int carid;
}
