/*
 * Holds the page index and size of the clue pool list and turns them into the request's string
 * map; a new object asks for page 1 with 20 rows.
 */
package com.melrilio.autotradercloud.customer.bean.params;

import java.util.HashMap;
import java.util.Map;

/**
 * Paging of the clue pool (chance market) list.
 */
public class ChanceMarketListParams {

    public int pageindex = 1;
    public int pagesize = 20;

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("pageindex", String.valueOf(pageindex));
        map.put("pagesize", String.valueOf(pagesize));
        return map;
    }
}
