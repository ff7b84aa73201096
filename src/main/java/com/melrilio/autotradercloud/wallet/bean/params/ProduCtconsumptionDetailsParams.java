/*
 * Request parameters that add a record id and a product type to the inherited paging fields; both
 * are public and 0 until set.
 */
package com.melrilio.autotradercloud.wallet.bean.params;

import com.melrilio.autotradercloud.base.BaseListPageParams;

/**
 * Paged consumption details of one purchase record (its id) of a product type.
 */
public class ProduCtconsumptionDetailsParams extends BaseListPageParams {
    public int id;
    public int producttype;
}
