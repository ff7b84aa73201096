/*
 * Builds the request map for marking a vehicle as sold. All five fields are sent every time, with
 * isauth defaulting to "0" and unset fields as null values.
 */
package com.melrilio.autotradercloud.market.model.params;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：售车参数
 *
 */
public class SellCarParams {
    public String carid;
    public String sellprice;
    public String isauth ="0";
    public String sellname;
    public String sellmobile;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("carid", carid);
        params.put("sellprice", sellprice);
        params.put("isauth", isauth);
        params.put("sellname", sellname);
        params.put("sellmobile", sellmobile);
        return params;
    }
}
