/*
 * Request parameters that add only the product type to the inherited paging fields.
 */
package com.melrilio.autotradercloud.wallet.bean.params;

import com.melrilio.autotradercloud.base.BaseListPageParams;

/**
 * Paged purchase records of one product type.
 */
public class ProductRecordParams extends BaseListPageParams {
    public int producttype;
}
