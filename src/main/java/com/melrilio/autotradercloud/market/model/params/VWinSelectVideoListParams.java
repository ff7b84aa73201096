/*
 * Request for a page of cars with videos for a V-win promotion.
 */
package com.melrilio.autotradercloud.market.model.params;

import com.melrilio.autotradercloud.base.BaseListPageParams;

/**
 * Cars with videos that a V-win promotion can use: searched by car name, filtered by the sales
 * person and by the picked cars (comma-separated ids).
 */
public class VWinSelectVideoListParams extends BaseListPageParams {
    public String carname;
    public String linkmanid;
    /**
     * Comma-separated car ids in the same form as "12,34"; linkmanid picks the sales person.
     */
    public String infoids;
}
