/*
 * Plain public fields for a named car status entry, with its dealer and member ids, timestamps,
 * car count and isdel flag.
 */
package com.melrilio.autotradercloud.carmanage.bean;

public class CarStatus {

    public int csid;
    public int dealerid;
    public int memberid;
    public String membername;
    public String statuename;
    public String inserttime;
    public String updatetime;
    public int carcount;
    public int isdel;
}
