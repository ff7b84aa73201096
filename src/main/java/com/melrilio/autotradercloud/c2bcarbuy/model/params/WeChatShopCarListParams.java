/*
 * Extends the paged list request with one public field for the tab's lead state.
 */
package com.melrilio.autotradercloud.c2bcarbuy.model.params;

import com.melrilio.autotradercloud.base.BaseListPageParams;
import com.melrilio.autotradercloud.c2bcarbuy.constant.CarBuyConstants;

/**
 * Request of the WeChat shop car list: the lead state of the chosen tab (empty for all) and the
 * page.
 */
public class WeChatShopCarListParams extends BaseListPageParams {
    /**
     * Public and preset to the all-tab constant, so a request built before any tab is chosen asks
     * for every state.
     */
    public String state = CarBuyConstants.TAB_WECHAT_CAR_ALL;
}
