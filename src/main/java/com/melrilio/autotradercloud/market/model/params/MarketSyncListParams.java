/*
 * Builds the paging request map for the synced vehicle list. Every entry, including the fixed
 * "type" of "2", depends on user info, so with no user the map is empty.
 */
package com.melrilio.autotradercloud.market.model.params;

import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：同步车源列表参数 Model
 *
 */
public class MarketSyncListParams {
    public int pageIndex = 1;
    public int pageSize = 20;
    public String type = "2";

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        if (UserModel.getUserInfo() != null) {
            params.put("dealerid", UserModel.getUserInfo().dealerid);
            params.put("pageindex", String.valueOf(pageIndex));
            params.put("pagesize", String.valueOf(pageSize));
            params.put("type", type);
        }
        return params;
    }

}
