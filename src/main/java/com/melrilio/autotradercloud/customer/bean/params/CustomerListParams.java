/*
 * Builds customer-list request parameters from the "customerFilterForm" filter and adjusts the
 * form items shown to the user. toMap starts from the superclass map. When user info exists and
 * filter is loaded, it adds each item's "value" through changeParamsKey, plus customer and
 * isfromcontrol. toTmpMap does the same from an empty map with "tmpvalue" and zero paging.
 * filterItems fills the tracestates options from clueStates and the origin options from
 * fromItemArray, and hides sellermemberid when listType is 2. getFilterResultCount passes listType
 * and the temporary params to CustomerModel.
 */
package com.melrilio.autotradercloud.customer.bean.params;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer.bean.ClueStateBean;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.filter.model.FilterModel;
import com.melrilio.autotradercloud.filter.model.FilterParams;
import com.melrilio.autotradercloud.filter.model.FilterParamsImpl;
import com.melrilio.autotradercloud.provider.FilterFormProvider;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerListParams extends FilterParamsImpl {
    /**
     * Passed to CustomerModel for the count request; the value 2 also removes the sellermemberid
     * item in filterItems.
     */
    public int listType;
    public int isfromcontrol;
    public String customer;
    /**
     * Options for the "origin" filter item; used only when it holds at least one entry.
     */
    public JSONArray fromItemArray;

    public JSONArray filter;
    /**
     * When non-empty, it replaces the options of the "tracestates" item each time filterItems
     * runs.
     */
    public List<ClueStateBean> clueStates;


    public CustomerListParams() {
        init();
    }

    /**
     * init runs first, so listType is not yet set while the form loads; it only matters later, in
     * filterItems and getFilterResultCount.
     */
    public CustomerListParams(int listType) {
        init();
        this.listType = listType;
    }

    public void init() {
        pageindex = 1;
        updateFilterByType();
    }

    public void updateFilterByType() {
        filter = FilterFormProvider.getFilterParams("customerFilterForm", "customer");
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> paramMap = super.toMap();
        UserBean userBean = UserModel.getUserInfo();
        // Without user info the superclass map is returned with no filter, customer or
        // isfromcontrol entries.
        if (userBean == null) {
            return paramMap;
        }
        if (filter != null) {
            try {
                for (int i = 0; i < filter.length(); i++) {
                    JSONObject mEntity = filter.getJSONObject(i);
                    int inputype = mEntity.optInt("inputtype");
                    String key = mEntity.optString("key");
                    String value = FilterModel.getExchangeDoubleValue(mEntity, "value");
                    switch (inputype) {
                        default:
                            // Items with inputtype 0, including items without that field, are not
                            // sent.
                            if (0 != inputype) {
                                changeParamsKey(paramMap, key, value);
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // customer and isfromcontrol are added only when filter is non-null, after the loop,
            // so they replace any filter item with the same key.
            paramMap.put("customer", customer);
            paramMap.put("isfromcontrol", String.valueOf(isfromcontrol));
        }
        return paramMap;
    }

    public Map<String, String> toTmpMap() {
        UserBean userBean = UserModel.getUserInfo();
        // Unlike toMap, this starts from an empty map rather than from super.toMap().
        Map<String, String> paramMap = new HashMap<>();
        if (userBean == null) {
            return paramMap;
        }
        if (filter != null) {
            try {
                for (int i = 0; i < filter.length(); i++) {
                    JSONObject mEntity = filter.getJSONObject(i);
                    int inputype = mEntity.optInt("inputtype");
                    String key = mEntity.optString("key");
                    String tmpvalue = FilterModel.getExchangeDoubleValue(mEntity, "tmpvalue");
                    switch (inputype) {
                        default:
                            if (0 != inputype) {
                                changeParamsKey(paramMap, key, tmpvalue);
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            paramMap.put("customer", customer);
            paramMap.put("isfromcontrol", String.valueOf(isfromcontrol));
            // Zero paging for the temporary map; with no user or a null filter the map comes back
            // empty, without these entries.
            paramMap.put("pageindex", String.valueOf(0));
            paramMap.put("pagesize", String.valueOf(0));
        }
        return paramMap;
    }

    private void changeParamsKey(Map<String, String> paramMap, String key, String value) {
        if (EmptyUtil.isEmpty(key) || EmptyUtil.isEmpty(value)) {
            return;
        }
        switch (key) {
            case "tracetime":
                // "a|b" sends stime a and etime b; "a" sends only stime; three or more parts send
                // only stime a, because etime needs exactly two parts.
                String[] times = value.split("\\|");
                if (times.length > 0) {
                    paramMap.put("stime", times[0]);
                    if (times.length == 2) {
                        paramMap.put("etime", times[1]);
                    }
                }
                break;
            case "createtime":
                // Same splitting as tracetime, into createbegintime and createendtime.
                String[] createTimes = value.split("\\|");
                if (createTimes.length > 0) {
                    paramMap.put("createbegintime", createTimes[0]);
                    if (createTimes.length == 2) {
                        paramMap.put("createendtime", createTimes[1]);
                    }
                }
                break;
            default:
                paramMap.put(key, value);
                break;
        }
    }

    @Override
    public void reset() {
        pageindex = 1;
        updateFilterByType();
    }

    @Override
    public JSONArray getFilter() {
        return filterItems(filter);
    }

    @Override
    public JSONArray getOriginalFilter() {
        JSONArray filter = FilterFormProvider.getFilterParams("customerFilterForm", "customer");
        return filterItems(filter);
    }

    @Override
    public void getFilterResultCount(String url, FilterParams tmpParams, ResponseCallback<BaseWrapList> responseCallback) {
        CustomerModel.getCustomerListCount(url, listType, (CustomerListParams) tmpParams, responseCallback);
    }

    @Override
    public void refreshList() {
        LocalBroadcastManager.getInstance(ContextProvider.getContext())
                .sendBroadcast(new Intent("refresh_customer_list_action"));
    }

    private JSONArray filterItems(JSONArray filter) {

        List<JSONObject> tempList = new ArrayList<>();
        if (filter != null) {
            try {
                JSONArray contractStateItemArray = null;
                for (int i = 0; i < filter.length(); i++) {
                    tempList.add(filter.optJSONObject(i));
                    JSONObject item = filter.getJSONObject(i);
                    // getString throws when an item has no "key"; the catch below then ends the
                    // loop, and later items are left out of the result.
                    String key = item.getString("key");
                    if (!EmptyUtil.isEmpty(clueStates)) {
                        if ("tracestates".equals(key)) {
                            //用clueStates生成跟进状态选项
                            contractStateItemArray = new JSONArray();
                            // item is the same object that was just added to tempList, so the
                            // options put on it appear in the returned array and in the stored
                            // filter too.
                            item.put("items", contractStateItemArray);
                            for (ClueStateBean clueStateBean : clueStates) {
                                JSONObject value = new JSONObject();
                                // A state with tracestate 0 gets a fixed title instead of its
                                // dsname; every option's value is its tracestate as text.
                                if (clueStateBean.tracestate == 0) {
                                    value.put("title", "不限");
                                } else {
                                    value.put("title", clueStateBean.dsname);
                                }
                                value.put("value", String.valueOf(clueStateBean.tracestate));
                                contractStateItemArray.put(value);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            Iterator<JSONObject> iterator = tempList.iterator();
            // Iterator.remove lets items be dropped while the list is being walked.
            while (iterator.hasNext()) {
                JSONObject item = iterator.next();
                String key = item.optString("key");
                if ("sellermemberid".equals(key)) {
                    if (2 == listType) {
                        iterator.remove();
                    }
                }
                if ("origin".equals(key) && fromItemArray != null && fromItemArray.length() > 0) {
                    item.put("items", fromItemArray);
                    if (fromItemArray.length() > 0) {
                        // A default is set only when the item has no value yet: the first option's
                        // "value".
                        if (EmptyUtil.isEmpty(item.optString("value"))) {
                            item.put("value", fromItemArray.getJSONObject(0).getString("value"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONArray(tempList);
    }

}
