/*
 * Callback that hands back the city just opened. To refresh, fetch the city subscriptions again.
 */
package com.melrilio.autotradercloud.clue_platform.bean;

import com.melrilio.selectcity.bean.SelectCityBean;

/**
 * 描述：开通的城市回调
 */
public interface IOpenClueCityCallback {
    void callBack(SelectCityBean bean);//回调开通的城市,如果需要刷新 需重新获取C1SetCityBean
}
