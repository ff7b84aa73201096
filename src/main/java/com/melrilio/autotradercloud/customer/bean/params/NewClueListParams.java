/*
 * Supplies the form, extra params and key renames to FilterParamsNewImpl, and shapes the filter
 * items for display. getFilterJSONArray loads "newClueFilterForm" into the inherited filter field,
 * and addOtherParams and changeParamKeyValue add or rename request entries. filterItems fills the
 * "ad" options from addFromArray and drops the "cluehandletime" item when listType is "1".
 */
package com.melrilio.autotradercloud.customer.bean.params;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.autotradercloud.filter.model.FilterParamsNewImpl;
import com.melrilio.autotradercloud.provider.FilterFormProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewClueListParams extends FilterParamsNewImpl {

    public String customer;
    public String listType;
    public JSONArray addFromArray;
    public JSONArray clueSourceArray;

    @Override
    protected JSONArray getFilterJSONArray() {
        // Stores the loaded form in the inherited filter field as well as returning it.
        filter = FilterFormProvider.getFilterParams("newClueFilterForm", "newclue");
        return filter;
    }


    @Override
    public void refreshList() {
        LocalBroadcastManager.getInstance(ContextProvider.getContext())
                .sendBroadcast(new Intent("refresh_chance_manage_list_action"));
    }

    @Override
    protected void addOtherParams(Map<String, String> map) {
        // listType is sent as is, so it is null when unset; phone is added only for a non-empty
        // customer.
        map.put("isneworder", listType);
        if (!TextUtils.isEmpty(customer)) {
            map.put("phone", customer);
        }
    }

    @Override
    protected boolean changeParamKeyValue(Map<String, String> paramsMap, String key, String value) {
        // Returns true once the key has been mapped here; for every other key it returns false and
        // adds nothing.
        switch (key) {
            case "cluecreatetime":
                // The single value goes unchanged to both bdate and edate; cluehandletime does the
                // same with pbdate and pedate.
                paramsMap.put("bdate", value);
                paramsMap.put("edate", value);
                return true;
            case "cluehandletime":
                paramsMap.put("pbdate", value);
                paramsMap.put("pedate", value);
                return true;
            default:
                return false;
        }
    }


    @Override
    public JSONArray filterItems(JSONArray filter) {
        List<JSONObject> tempList = new ArrayList<>();
        try {
            if (filter != null) {
                for (int i = 0; i < filter.length(); i++) {
                    tempList.add(filter.optJSONObject(i));
                }
            }
            Iterator<JSONObject> iterator = tempList.iterator();
            while (iterator.hasNext()) {
                JSONObject item = iterator.next();
                String key = item.optString("key");
                if ("ad".equals(key)) {
                    if (addFromArray != null && addFromArray.length() > 0) {
                        // Unlike the customer list, the item's value is always overwritten with
                        // the first option's value, even when one was already set.
                        item.put("items", addFromArray);
                        if (addFromArray.length() > 0) {
                            item.put("value", addFromArray.getJSONObject(0).getString("value"));
                        }
                    }
                }
                if ("1".equals(listType)) {//listType为"1"时去掉处理时间筛选项
                    if ("cluehandletime".equals(key)) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONArray(tempList);
    }

    @Override
    public String getRequestListCountUrl() {
        // Fixed path returned as the count request URL.
        return "/tradercloud/v190/crm/getnewcluelist.ashx";
    }
}
