/*
 * Extends the generic list wrapper with one dealer buy-count record for the whole list.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.autotradercloud.base.bean.BaseWrapList;

public class ChanceMarketListResult<T> extends BaseWrapList<T> {
    /** 线索信息 */
    public CPLDealerBuyInfoBean countinfo;
}
