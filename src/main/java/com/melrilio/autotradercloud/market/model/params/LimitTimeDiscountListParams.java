/*
 * Request for a page of limited-time discounts, filtered by status.
 */
package com.melrilio.autotradercloud.market.model.params;

import com.melrilio.autotradercloud.base.BaseListPageParams;

/**
 * Paged list of the dealer's limited-time discounts, by status and optionally for one car.
 */
public class LimitTimeDiscountListParams extends BaseListPageParams {
    public int status;
    /**
     * 0, the int default, when the list is not for one car.
     */
    public int infoid;
}
