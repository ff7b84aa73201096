package com.melrilio.autotradercloud.customer.bean.params;

import java.util.HashMap;
import java.util.Map;

/**
 * Paging of the recently ordered cars list, from a creation date (timestamp).
 */
public class RecentOrderCarListParams {

    public int createdate;
    public int pageindex = 1;
    public int pagesize = 20;

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("createdate", String.valueOf(createdate));
        map.put("pageindex", String.valueOf(pageindex));
        map.put("pagesize", String.valueOf(pagesize));
        return map;
    }
}
