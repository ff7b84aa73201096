/*
 * Lets a caller supply the province list and per-province city lists that SelectCityFragment then
 * uses in place of its built-in CityModel lookups.
 */
package com.melrilio.selectcity;

import com.melrilio.selectcity.bean.CityBean;
import com.melrilio.selectcity.bean.ProvinceBean;

import java.io.Serializable;
import java.util.List;

/**
 * It must be Serializable because it is held by the Builder, which travels as an Intent extra.
 */
public interface ICustomDataCallback extends Serializable {

    List<ProvinceBean> getProvinceBeans();

    List<CityBean> getCitiesByProvinceId(boolean isShowUnlimited, long id);
}
