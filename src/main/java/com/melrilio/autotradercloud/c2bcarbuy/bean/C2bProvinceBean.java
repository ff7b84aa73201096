/*
 * Plain holder for one province row that carries its own C2bCityBean list in cityBeans.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

import java.util.List;

public class C2bProvinceBean {
    public int id;
    public String pcode;
    public String pname;
    public int channelid;

    public String FL;

    public List<C2bCityBean> cityBeans;
}
