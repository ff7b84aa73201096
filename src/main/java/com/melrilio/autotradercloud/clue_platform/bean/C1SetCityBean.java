/*
 * Holds one city subscription for the dealer: its status, bean price, cost and clue count. It can
 * convert itself into the province and city form that the city picker uses.
 */
package com.melrilio.autotradercloud.clue_platform.bean;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.selectcity.bean.CityBean;
import com.melrilio.selectcity.bean.ProvinceBean;
import com.melrilio.selectcity.module.CityModel;

public class C1SetCityBean {

    public int cid;
    public double beanprice;
    public String pname;
    public int pid;
    public int status;
    public String cname;
    public int dealerid;
    public double cost_jindou;
    public int leads_all;
    public int stid;//线索流水订阅城市自增ID

    /**
     * Looks up the city by name in the locally cached city list. It then wraps the city in a new
     * province built from this bean's pid and pname.
     */
    public ProvinceBean convert() {
        CityBean localCityBean = CityModel.getCityByCn(cname, ContextProvider.getContext()); // 在本地缓存城市列表中查询
        ProvinceBean provinceBean = new ProvinceBean();
        provinceBean.setPI(pid);
        provinceBean.setPN(pname);
        // The first letter is copied only when the local lookup found the city.
        if (localCityBean != null)
            provinceBean.setFL(localCityBean.getFL());
        // The city array always has one element. When the lookup fails, that element is null.
        provinceBean.setCL(new CityBean[]{localCityBean});
        return provinceBean;
    }

    public String getStatusName() {
        String statusName;
        // Any status that is not INVALID or VALID, including ALL (-1), shows the same pause text
        // as STOP_USE.
        switch (status) {
            case CityStatus.STOP_USE:
                statusName = "暂停获取";
                break;
            case CityStatus.INVALID:
                statusName = "余额不足";
                break;
            case CityStatus.VALID:
                statusName = "获取中";
                break;
            default:
                statusName = "暂停获取";
        }
        return statusName;
    }
}
