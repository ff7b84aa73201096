/*
 * Serializable container for three lists: hot-area entries under HotAera and two lists of
 * ProvinceBean, AreaLists and Country. It only stores and returns them, so any list is null until
 * its setter runs.
 */
package com.melrilio.selectcity.bean;

import java.io.Serializable;
import java.util.List;

public class AreaListBean implements Serializable {

    private List<HotAreaBean> HotAera;
    private List<ProvinceBean> AreaLists;

    public List<HotAreaBean> getHotAera() {
        return HotAera;
    }

    public void setHotAera(List<HotAreaBean> hotAera) {
        HotAera = hotAera;
    }

    public List<ProvinceBean> getAreaLists() {
        return AreaLists;
    }

    public void setAreaLists(List<ProvinceBean> areaLists) {
        AreaLists = areaLists;
    }

    public List<ProvinceBean> getCountry() {
        return Country;
    }

    public void setCountry(List<ProvinceBean> country) {
        Country = country;
    }

    private List<ProvinceBean> Country;
}
