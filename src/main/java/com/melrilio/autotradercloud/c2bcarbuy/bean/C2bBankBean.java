/*
 * Plain holder for one bank's id, channel id, name and code.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

public class C2bBankBean {
    public int id;
    public int channelid;
    public String bankname;
    public String bankcode;
}
