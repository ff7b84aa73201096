/*
 * Plain holder for one city row; pcode and pname mirror C2bProvinceBean's fields.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

public class C2bCityBean {
    public int id;
    public String pcode;
    public String ccode;
    public String cname;
    public int channelid;
    public String pname;
    public String FL;
}
