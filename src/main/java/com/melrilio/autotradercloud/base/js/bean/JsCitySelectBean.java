/*
 * Converts city selections between the page's string ids and SelectCityBean, in both directions.
 */
package com.melrilio.autotradercloud.base.js.bean;

import com.melrilio.selectcity.bean.SelectCityBean;

/**
 * 对应 JS 数据结构，用于城市选择
 */
public class JsCitySelectBean {

    public String provinceid;
    public String provincename;
    public String cityid;
    public String cityname;
    public String countyid;
    public String countyname;

    /**
     * Each id goes through Long.valueOf, so a null or non-numeric province, city or county id
     * throws NumberFormatException.
     */
    public SelectCityBean convert() {
        SelectCityBean bean = new SelectCityBean();
        bean.setCI(Long.valueOf(cityid));
        bean.setCN(cityname);
        bean.setPI(Long.valueOf(provinceid));
        bean.setPN(provincename);
        bean.setCountyId(Long.valueOf(countyid));
        bean.setCountyName(countyname);
        return bean;
    }

    /**
     * The reverse conversion turns each id into text with String.valueOf.
     */
    public static JsCitySelectBean convert(SelectCityBean data) {
        JsCitySelectBean result = new JsCitySelectBean();
        result.cityid = String.valueOf(data.getCI());
        result.cityname = data.getCN();
        result.provinceid = String.valueOf(data.getPI());
        result.provincename = data.getPN();
        result.countyid = String.valueOf(data.getCountyId());
        result.countyname = data.getCountyName();
        return result;
    }
}
