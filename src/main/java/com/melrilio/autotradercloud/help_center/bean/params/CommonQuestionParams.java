/*
 * Holds the query for the common-question list as public fields and turns them into string pairs
 * for a request; by default it asks for page 1 of 20, most popular first.
 */
package com.melrilio.autotradercloud.help_center.bean.params;

import java.util.HashMap;
import java.util.Map;

/**
 * 常见问题列表请求参数: the sort order ("0" by popularity, "1" by time) and the page.
 */
public class CommonQuestionParams {

    public String orderflag = "0";// 排序 0 热度降序 1 时间降序
    public int pageindex = 1;// 页码
    public int pagesize = 20;// 分页大小

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("orderflag", orderflag);
        // The numbers are sent as decimal strings, for example pageindex 2 as "2".
        map.put("pageindex", String.valueOf(pageindex));
        map.put("pagesize", String.valueOf(pagesize));
        return map;
    }
}
