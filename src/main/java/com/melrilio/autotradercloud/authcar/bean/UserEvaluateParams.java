/*
 * Builds the string query map for a paged review request. Page size defaults to 20 and page index
 * to 1, and the exceptnull filter defaults to 0.
 */
package com.melrilio.autotradercloud.authcar.bean;

import java.util.HashMap;
import java.util.Map;

public class UserEvaluateParams {
    public int pagesize = 20;
    public int pageindex = 1;
    public int exceptnull;//0为所有评论，1为仅晒图评论

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("pagesize", String.valueOf(pagesize));
        params.put("pageindex", String.valueOf(pageindex));
        params.put("exceptnull",String.valueOf(exceptnull));
        return params;
    }
}
