/*
 * Callback contract that adds an ad-item click, passing the clicked ad bean and an integer version
 * code, to the wrap-list interface.
 */
package com.melrilio.autotradercloud.car_video.listener;

import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.my.bean.MessageAdsBean;

public interface VideoADListener extends BaseWrapListView.WrapListInterface {
    void onAdItemClick(MessageAdsBean adsBean, int versionCode);
}
