/*
 * Supplies the store activity list's hooks to FilterParamsNewImpl: the list URL used for the
 * result count and the filter form from FilterFormProvider.
 */
package com.melrilio.autotradercloud.market.model.params;

import com.melrilio.autotradercloud.filter.model.FilterParamsNewImpl;
import com.melrilio.autotradercloud.market.model.StoreActiveModel;
import com.melrilio.autotradercloud.provider.FilterFormProvider;

import java.util.Map;

import org.json.JSONArray;

/**
 * Des 门店活动列表参数
 */

public class StoreActiveListParams extends FilterParamsNewImpl {
    public long id;
    public String actstatus;
    public String auditstatus;
    public String keyword;//搜索关键词

    @Override
    public String getRequestListCountUrl() {
        return StoreActiveModel.STORE_ACTIVE_LIST_URL;
    }

    @Override
    protected JSONArray getFilterJSONArray() {
        return FilterFormProvider.getFilterParams("storeActiveList", "storeactive");
    }

    @Override
    protected void addOtherParams(Map<String, String> paramsMap) {
        // The three fields are put even when null, so the map carries their keys either way.
        paramsMap.put("actstatus", actstatus);
        paramsMap.put("auditstatus", auditstatus);
        paramsMap.put("keyword", keyword);
    }

    @Override
    public void refreshList() {

    }
}
