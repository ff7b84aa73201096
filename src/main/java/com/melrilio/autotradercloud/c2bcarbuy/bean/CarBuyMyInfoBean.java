/*
 * Plain holder with no behaviour that keeps a member's identity, contact, bank and money-amount
 * fields together in one flat record.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

public class CarBuyMyInfoBean {
    public int updatememberid;
    public int creatememberid;
    public double needmoney;
    public int dealerid;
    public double cautionmoney;
    public String dealercodemessage;
    public String shopaddress;
    public String remark;
    public int accounfrom;
    public String statusname;
    public String bankid;
    public int channelid;
    public String bankno;
    public String bankcid;
    public String bankname;
    public String bankowner;
    public String createtime;
    public int sdid;
    public String updatetime;
    /**
     * The numeric status sits beside the text in statusname; nothing here keeps the two in step.
     */
    public int status;
    public String bankidcardbackpic;
    public String bankidcardfacepic;
    public String bankpname;
    public String membername;
    public double dealercautionmoney;
    public String channelaccountid;
    public String bankcname;
    public String bankpid;
    public String address;
    public String mobile;
    public String businesslicence;
    public int dealercode;
    public String channelloginname;
    public String banksubid;
    public String idcard;
    public String banksubname;
    public String openaccounttime;
}
