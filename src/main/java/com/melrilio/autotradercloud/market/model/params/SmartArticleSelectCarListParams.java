/*
 * Builds the vehicle-pick request map for a smart article on top of BaseListPageParams paging. The
 * int ids are sent as "0" when unset, and carname may be null.
 */
package com.melrilio.autotradercloud.market.model.params;

import com.melrilio.autotradercloud.base.BaseListPageParams;

import java.util.Map;

/**
 * Des 发智能发车--选车参数
 */

public class SmartArticleSelectCarListParams extends BaseListPageParams {
    public int infoid;
    public String carname;
    public int cartype;
    public int bid;
    public int sid;
    public int spid;

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = super.toMap();
        params.put("infoid", String.valueOf(infoid));
        params.put("carname", carname);
        params.put("cartype", String.valueOf(cartype));
        params.put("bid", String.valueOf(bid));
        params.put("sid", String.valueOf(sid));
        params.put("spid", String.valueOf(spid));
        return params;
    }
}
