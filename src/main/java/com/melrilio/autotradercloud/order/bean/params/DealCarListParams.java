/*
 * Holds the fields for two car-list queries and turns them into string maps: toDealMap sends
 * dealerid, keyword and topcount, while toSaleMap sends keyword and pageindex beside fixed filter
 * values.
 */
package com.melrilio.autotradercloud.order.bean.params;

import java.util.HashMap;
import java.util.Map;

public class DealCarListParams {

    public String dealerid;
    public String keyword;
    /**
     * Read only by toDealMap; toSaleMap uses a fixed page size of 20.
     */
    public int topcount = 500;
    public int pageindex = 1;

    public Map<String, String> toDealMap() {
        Map<String, String> map = new HashMap<>();
        map.put("dealerid", dealerid);
        map.put("topcount", String.valueOf(topcount));
        map.put("keyword", keyword);
        return map;
    }

    public Map<String, String> toSaleMap() {
        Map<String, String> map = new HashMap<>();
        map.put("isopen", "2");
        map.put("keyword", keyword);//关键字
        map.put("netstatue", "1");
        map.put("order", "6");
        map.put("pageindex", String.valueOf(pageindex));//页码
        map.put("pagesize", "20");//条数
        return map;
    }

}
