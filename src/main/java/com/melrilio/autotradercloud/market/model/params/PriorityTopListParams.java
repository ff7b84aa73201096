/*
 * Builds the request map for the top-placement list from dealerid, paging and the search fields.
 */
package com.melrilio.autotradercloud.market.model.params;

import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：车源置顶列表参数 Model
 *
 */
public class PriorityTopListParams {
    public int pagesize = 20;
    public int pageindex = 1;
    public String adstatus;
    public String infoid;
    public String seriesid;
    public String brandid;
    public String specid;
    public String createtime;
    public String carname;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        // Every entry, paging included, is added only when user info exists; otherwise the map is
        // empty. Unset string fields are put as null values, which HashMap accepts.
        if (UserModel.getUserInfo() != null) {
            params.put("dealerid", UserModel.getUserInfo().dealerid);
            params.put("pageindex", String.valueOf(pageindex));
            params.put("pagesize", String.valueOf(pagesize));
            params.put("adstatus", adstatus);
            params.put("infoid", infoid);
            params.put("seriesid", seriesid);
            params.put("brandid", brandid);
            params.put("specid", specid);
            params.put("createtime", createtime);
            params.put("carname", carname);
        }
        return params;
    }

}
