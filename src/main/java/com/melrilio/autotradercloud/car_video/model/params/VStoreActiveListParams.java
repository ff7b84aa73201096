/*
 * Supplies the store-activity list screen's filter settings to the FilterParamsNewImpl base class.
 * It provides the count request URL, the filter form loaded from FilterFormProvider, and an extra
 * keyword parameter. It also rewrites the begindate and enddate values so each covers a whole day.
 * Refreshing is done by a local broadcast that VStoreActiveListActivity listens for, and the
 * status key is excluded from the has-filter check.
 */
package com.melrilio.autotradercloud.car_video.model.params;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.autotradercloud.car_video.VStoreActiveListActivity;
import com.melrilio.autotradercloud.car_video.model.VStoreModel;
import com.melrilio.autotradercloud.filter.model.FilterParamsNewImpl;
import com.melrilio.autotradercloud.provider.FilterFormProvider;

import java.util.Map;

import org.json.JSONArray;

public class VStoreActiveListParams extends FilterParamsNewImpl {

    public static final String KEY_STATUS = "status";
    public String auditstatus;

    /**
     * Added to every request map, even when null.
     */
    public String keyword;//查询条件

    @Override
    public String getRequestListCountUrl() {
        return VStoreModel.STORE_ACTIVE_LIST_URL;
    }

    @Override
    public void refreshList() {
        LocalBroadcastManager.getInstance(ContextProvider.getContext())
                .sendBroadcast(new Intent(VStoreActiveListActivity.REFRESH_LIST_ACTION));
    }

    @Override
    protected JSONArray getFilterJSONArray() {
        return FilterFormProvider.getFilterParams("vStoreActiveList","storeactive");
    }

    @Override
    protected void addOtherParams(Map<String, String> paramsMap) {
        paramsMap.put("keyword", keyword);
    }

    /**
     * Only the "status" key answers true, so a status choice by itself is not treated as an active
     * filter.
     */
    @Override
    public boolean isIgnoreHasFilterParams(String key) {
        return KEY_STATUS.equals(key);
    }

    /**
     * Returning true tells the caller the key has been written here. A begindate value D becomes
     * "D 00:00:00" and an enddate value D becomes "D 23:59:59", so the range includes both end
     * days in full. Any other key returns false and is left to the caller.
     */
    @Override
    protected boolean changeParamKeyValue(Map<String, String> paramsMap, String key, String tmpValue) {
        switch (key) {
            case "begindate":
                paramsMap.put("begindate", tmpValue + " 00:00:00");
                return true;
            case "enddate":
                paramsMap.put("enddate", tmpValue + " 23:59:59");
                return true;
            default:
                return false;
        }
    }
}
