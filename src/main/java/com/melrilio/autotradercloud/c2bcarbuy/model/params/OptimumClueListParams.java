/*
 * Supplies the filter form and request fields for the list that OptimumClueListFragment refreshes,
 * on top of FilterParamsNewImpl. addOtherParams adds fixed and selected ids, and
 * changeParamKeyValue turns the filtertime selection into a full-day time range.
 */
package com.melrilio.autotradercloud.c2bcarbuy.model.params;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.autotradercloud.c2bcarbuy.OptimumClueListFragment;
import com.melrilio.autotradercloud.c2bcarbuy.model.WShopModel;
import com.melrilio.autotradercloud.filter.model.FilterParamsNewImpl;
import com.melrilio.autotradercloud.provider.FilterFormProvider;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.Map;

import org.json.JSONArray;

public class OptimumClueListParams extends FilterParamsNewImpl {

    public int brandid;

    public int seriesid;//二级

    public int specid;//三级

    @Override
    protected JSONArray getFilterJSONArray() {
        return FilterFormProvider.getFilterParams("optimumClueList", "items");
    }

    @Override
    public String getRequestListCountUrl() {
        // Counts use the same path as the list request itself.
        return WShopModel.GET_WECHAT_CAR_LIST_URL;
    }

    @Override
    public void refreshList() {
        Intent intent = new Intent(OptimumClueListFragment.REFRESH_LIST_ACTION);
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(intent);
    }

    @Override
    protected void addOtherParams(Map<String, String> params) {
        params.put("dcsid", "500");
        // Unset ids stay at the int default 0 and are sent as "0"; dcsid is always the constant
        // "500".
        params.put("brandid",String.valueOf(brandid));
        params.put("seriesid",String.valueOf(seriesid));
        params.put("specid",String.valueOf(specid));
    }

    @Override
    protected boolean changeParamKeyValue(Map<String, String> params, String key, String value) {

        switch (key) {
            case "filtertime"://线索时间
                String createTimeMin = "";
                String createTimeMax = "";

                // "A|B" gives a range from A 00:00:00 to B 23:59:59, and a single date A runs to
                // the end of today as formatted by DateFormatUtils.getYYYYMMDD. Any other split
                // leaves both dates empty, so only the time suffixes are sent.
                String[] times = value.split("\\|");
                if (times.length == 1) {//大于传入时间
                    createTimeMin = times[0];
                    createTimeMax = DateFormatUtils.getYYYYMMDD(System.currentTimeMillis());
                } else if (times.length == 2) {
                    createTimeMin = times[0];
                    createTimeMax = times[1];
                }
                params.put("mincreatetime", createTimeMin+" 00:00:00");
                params.put("maxcreatetime", createTimeMax+" 23:59:59");
                return true;
        }
        return false;
    }
}
