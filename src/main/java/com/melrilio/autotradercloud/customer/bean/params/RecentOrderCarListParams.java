/*
 * Request params of the recently ordered cars list: toMap puts createdate, together with the
 * inherited pageindex and pagesize, as strings into a new map on each call.
 */
package com.melrilio.autotradercloud.customer.bean.params;

import com.melrilio.autotradercloud.base.BaseListPageParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Paging of the recently ordered cars list, from a creation date (timestamp).
 */
public class RecentOrderCarListParams extends BaseListPageParams {

    /**
     * Set once from the jump bean; it stays 0 if never set.
     */
    public int createdate;

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("createdate", String.valueOf(createdate));
        map.put("pageindex", String.valueOf(pageindex));
        map.put("pagesize", String.valueOf(pagesize));
        return map;
    }
}
