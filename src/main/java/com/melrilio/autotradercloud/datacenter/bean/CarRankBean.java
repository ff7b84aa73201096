/*
 * Holds one car's ranking figures, returned as list rows by the sale rank request.
 */
package com.melrilio.autotradercloud.datacenter.bean;

public class CarRankBean {

    public String carname;

    public int leadsnum;

    public int pvnum;

    public double popularizefee;

    public int selleddays;

    public int carid;
}
