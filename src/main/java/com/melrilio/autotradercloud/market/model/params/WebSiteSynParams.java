/*
 * Holds the fields of a micro-site sync request, and toMap copies all six into a new HashMap.
 * price and opertype have fixed defaults, while the other four are null until set.
 */
package com.melrilio.autotradercloud.market.model.params;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description：微网站同步参数类
 */

public class WebSiteSynParams {
    public String dealerid;//车商id
    public String infoid;//车源id
    public String siteids;//微网站id
    public String carstate;//车源状态
    public String price = "0";//默认传0
    public String opertype = "9";

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("dealerid", dealerid);
        map.put("infoid", infoid);
        map.put("siteids", siteids);
        map.put("carstate", carstate);
        map.put("price", price);
        map.put("opertype", opertype);
        return map;
    }
}
