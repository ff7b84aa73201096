/*
 * Builds the request map for picking a vehicle to place on top. Every field is sent
 * unconditionally: an unset infoid goes as "0", cartype defaults to "4", and carname may be null.
 */
package com.melrilio.autotradercloud.market.model.params;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：车源置顶选车参数 Model
 *
 */
public class PriorityTopCarSelectListParams {
    public int pagesize = 20;
    public int pageindex = 1;
    public long infoid;
    public String carname;
    public int cartype = 4;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("pagesize", String.valueOf(pagesize));
        params.put("pageindex", String.valueOf(pageindex));
        params.put("infoid",String.valueOf(infoid));
        params.put("carname",carname);
        params.put("cartype",String.valueOf(cartype));
        return params;
    }

}
