/*
 * Request for a page of cars a limited-time discount can take, with carname as the search text and
 * paging from the base params.
 */
package com.melrilio.autotradercloud.market.model.params;

import com.melrilio.autotradercloud.base.BaseListPageParams;

/**
 * Cars that can join a limited-time discount, optionally searched by name.
 */
public class LimitTimeDiscountSelectCarListParams extends BaseListPageParams {
    public String carname;
}
