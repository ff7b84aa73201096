/*
 * Data holder for a dealer's summary section; its fields are filled directly and it has no logic.
 */
package com.melrilio.autotradercloud.user.bean;

public class DealerSectionInfoBean {
    public String logo;
    public String company;//公司名称
    public String address;
    public int cars;//在售车源数量
    public double avgprice;//均价
    public String avgpriceperiod;//均价周期
    public String companysimple;//商家简称
    public int dealerid;
}
