/*
 * Builds the request map for the top-placement budget list: dealerid and paging. All of it depends
 * on user info being present, so otherwise the map is empty.
 */
package com.melrilio.autotradercloud.market.model.params;

import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：车源置顶车源详情参数 Model
 *
 */
public class PriorityTopBudgetListParams {
    public int pageindex = 1;
    public int pagesize = 20;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        if (UserModel.getUserInfo() != null) {
            params.put("dealerid", UserModel.getUserInfo().dealerid);
            params.put("pageindex", String.valueOf(pageindex));
            params.put("pagesize", String.valueOf(pagesize));
        }
        return params;
    }

}
