/*
 * Plain public-field record of one clue that can be appealed: customer, phone, creation time,
 * three price amounts, order and location ids, and type codes with their display names. It has no
 * behaviour.
 */
package com.melrilio.autotradercloud.customer.bean;

public class AppealClueBean {
    public int cid;
    public String cluetypename;
    public String customer;
    public String phone;
    public String createtime;
    public double price;
    public double cluebeanprice;
    public double paidmoney;
    public int orderid;
    public int pid;
    public int fromtype;
    public int cluetype;
    public String cname;
    public String carname;
    public String fromtypename;
    public String pname;
}
