/*
 * Callback for a city-list request: the subscribed cities on success, or an error message on
 * failure.
 */
package com.melrilio.autotradercloud.clue_platform.bean;

import java.util.List;

public interface IGetClueCityCallback {
    void success(List<C1SetCityBean> list);

    void failed(String errorInfo);
}
