/*
 * Holds the recommendation request fields on top of the paging fields inherited from
 * BaseListPageParams.
 */
package com.melrilio.autotradercloud.purchase_manage.bean;

import com.melrilio.autotradercloud.base.BaseListPageParams;

/**
 * Request of the purchase hall's platform recommended cars: the dealer's city, the recommendation
 * type (0 hot, 1 custom) and the page.
 */
public class GetTTPRecommendListParams extends BaseListPageParams {
    public int cid;
    public int rectype;
}
