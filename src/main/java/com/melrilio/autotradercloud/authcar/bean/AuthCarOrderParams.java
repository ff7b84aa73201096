/*
 * Holds the paging and status filter for the order list request and turns them into string query
 * parameters: pages start at index 1, with 20 rows each.
 */
package com.melrilio.autotradercloud.authcar.bean;

import java.util.HashMap;
import java.util.Map;

public class AuthCarOrderParams {
    public int pagesize = 20;
    public int pageindex = 1;
    public int orderstatus;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("pagesize", String.valueOf(pagesize));
        params.put("pageindex", String.valueOf(pageindex));
        params.put("orderstatus", String.valueOf(orderstatus));
        return params;
    }
}
