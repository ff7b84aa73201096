/*
 * Request for the paged list of cars that can be added to CPD; carname carries the search text and
 * the paging comes from the base params.
 */
package com.melrilio.autotradercloud.market.model.params;

import com.melrilio.autotradercloud.base.BaseListPageParams;

/**
 * Cars that can be added to CPD, optionally searched by name.
 */
public class CpdSelectCarListParams extends BaseListPageParams {
    public String carname;
}
