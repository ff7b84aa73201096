/*
 * Holds the request state for the market vehicle list across three tabs: retail, sold and
 * wholesale. It turns the tab's JSON filter form from FilterFormProvider.getMarketFilter into
 * request maps. updateFilterByType picks the form, the "k" value and a default sort per tab. toMap
 * and toTmpMap then flatten the form's chosen "value" or "tmpvalue" entries plus fixed fields.
 * mCurrentType records the tab, so reset and getOriginalFilter reload the same form.
 */
package com.melrilio.autotradercloud.market.model.params;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.filter.model.FilterModel;
import com.melrilio.autotradercloud.filter.model.FilterParams;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.provider.FilterFormProvider;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：车源列表--参数model
 *
 */
public class MarketListParams implements FilterParams {
    /**
     * Sort codes for ordertype, sent as-is in the "ordertype" entry.
     */
    public static final String RELEASE_UP = "8";//发布
    public static final String RELEASE_DOWN = "9";//发布
    public static final String REMOVE_UP = "10";//下架
    public static final String REMOVE_DONW = "11";//下架
    public static final String SOLD_UP = "12";//已售
    public static final String SOLD_DOWN = "13";//已售

    public static final int TYPE_SALE = 1;//零售
    public static final int TYPE_SOLD = 2;//已售出
    public static final int TYPE_WHOLESALE = 3;//批发

    /**
     * Set only when a form is found, so a failed lookup leaves the previous tab in place.
     */
    public int mCurrentType;//盛放当前标签

    public int listtype;
    public String typek = "getcarlist"; //默认零售车源获取方式

    public int pageIndex = 1;
    public int pageSize = 20;
    /**
     * Starts as RELEASE_DOWN; changed only by a tab switch with updateOrderType true, or by direct
     * assignment.
     */
    public String ordertype = RELEASE_DOWN;//默认最新排序
    //海外车
    public String isautoabroad = "";

    public JSONArray filter;//车源列表筛选集合

    public MarketListParams() {
        init();
    }

    public void init() {
        pageIndex = 1;
        updateFilterByType(TYPE_SALE);
    }

    public void updateFilterByType(int type) {
        updateFilterByType(type, true);
    }

    private void updateFilterByType(int type, boolean updateOrderType) {
        JSONObject json = FilterFormProvider.getMarketFilter();
        // With no market form, nothing changes: tab, filter, typek and ordertype keep their
        // earlier values.
        if (json == null) {
            return;
        }
        mCurrentType = type;

        String orderType = "";
        try {
            // Any type other than the three constants leaves filter and typek alone but sets
            // ordertype to "" when updateOrderType is true. TYPE_SOLD reuses the "sale" form and
            // differs from TYPE_SALE only in its SOLD_DOWN sort.
            switch (type) {
                case TYPE_SALE:
                    filter = json.getJSONArray("sale");
                    typek = "getcarlist";
                    //默认展示发布最新
                    orderType = RELEASE_DOWN;
                    break;
                case TYPE_SOLD:
                    filter = json.getJSONArray("sale");
                    typek = "getcarlist";
                    //默认展示售出最新
                    orderType = SOLD_DOWN;
                    break;
                case TYPE_WHOLESALE:
                    filter = json.getJSONArray("wholesale");
                    typek = "getsalecarlist";
                    // Only the wholesale tab resets listtype; the other tabs keep whatever value
                    // was last set.
                    listtype = 0;
                    //默认展示发布最新
                    orderType = RELEASE_DOWN;
                    break;
            }
            // reset passes false here, so the user's chosen sort survives a reset.
            if (updateOrderType) {
                ordertype = orderType;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        // Without a loaded form the map stays empty, with no "k" or paging entries either.
        if (filter != null) {
            for (int i = 0; i < filter.length(); i++) {
                try {
                    JSONObject jsonObject = filter.getJSONObject(i);
                    int inputtype = jsonObject.optInt("inputtype");
                    if (inputtype != 0) {
                        params.put(jsonObject.optString("key"), FilterModel.getExchangeDoubleValue(jsonObject, "value"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (UserModel.getUserInfo() != null) {
                params.put("dealerid", UserModel.getUserInfo().dealerid);
            }
            // Fixed entries are put after the form items, so they override form keys with the same
            // name. dealerid is added only while user info exists.
            params.put("k", typek);
            params.put("listtype", String.valueOf(listtype));
            params.put("ordertype", ordertype);
            params.put("isautoabroad", isautoabroad);
            params.put("pageindex", String.valueOf(pageIndex));
            params.put("pagesize", String.valueOf(pageSize));
        }
        return params;
    }

    /**
     * 返回提交参数集合（筛选动态count）
     */
    public Map<String, String> toTmpMap() {
        // Differs from toMap in reading "tmpvalue", leaving out isautoabroad and sending zero
        // paging for the count request.
        Map<String, String> params = new HashMap<>();
        if (filter != null) {
            for (int i = 0; i < filter.length(); i++) {
                try {
                    JSONObject jsonObject = filter.getJSONObject(i);
                    if (jsonObject.optInt("inputtype") != 0) {
                        params.put(jsonObject.optString("key"), FilterModel.getExchangeDoubleValue(jsonObject, "tmpvalue"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (UserModel.getUserInfo() != null) {
                params.put("dealerid", UserModel.getUserInfo().dealerid);
            }
            params.put("k", typek);
            params.put("listtype", String.valueOf(listtype));
            params.put("ordertype", ordertype);
            params.put("pageindex", String.valueOf(0));
            params.put("pagesize", String.valueOf(0));
        }
        return params;
    }

    @Override
    public void reset() {
        // Returns to the first page and reloads the current tab's form while keeping ordertype.
        pageIndex = 1;
        updateFilterByType(mCurrentType, false);
    }

    @Override
    public JSONArray getFilter() {
        // Never returns null, unlike getOriginalFilter.
        if (filter == null) {
            return new JSONArray();
        }
        return addSalesman(filter);
    }

    @Override
    public JSONArray getOriginalFilter() {
        JSONObject json = FilterFormProvider.getMarketFilter();
        if (json == null) {
            // Null when the provider has no form or mCurrentType matches no tab. The array comes
            // without the salesperson choices that getFilter adds.
            return null;
        }
        JSONArray jsonArray = null;
        try {
            switch (mCurrentType) {
                case TYPE_SALE:
                case TYPE_SOLD:
                    jsonArray = json.getJSONArray("sale");
                    break;
                case TYPE_WHOLESALE:
                    jsonArray = json.getJSONArray("wholesale");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    @Override
    public void getFilterResultCount(String lastRequestUrl, FilterParams filterParams, ResponseCallback<BaseWrapList> responseCallback) {
        // A FilterParams that is not a MarketListParams throws ClassCastException here.
        MarketModel.getMarketListCount(lastRequestUrl, (MarketListParams) filterParams, responseCallback);
    }

    @Override
    public void refreshList() {
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent
                ("refresh_market_list_action"));
    }

    /**
     * Returns a new JSONArray of the same elements. Each element has its own try, so one bad
     * element is skipped while the rest are still checked. The "linkmanid" element always gets a
     * new "items" array, so with no salespeople its choice list becomes empty.
     */
    private JSONArray addSalesman(JSONArray filterArray) {
        List<Object> mlist = new ArrayList<>();
        for (int i = 0; i < filterArray.length(); i++) {
            try {
                mlist.add(filterArray.get(i));
                JSONObject jsonObject = filterArray.getJSONObject(i);
                if ("linkmanid".equals(jsonObject.getString("key"))) {
                    JSONArray items = new JSONArray();
                    jsonObject.put("items", items);
                    MultiSection multiSection = MarketModel.getMarketSalesPerson();
                    if (multiSection != null && multiSection.getSize() > 0) {
                        for (MultiItem item : multiSection.getAll()) {
                            JSONObject child = new JSONObject();
                            child.put("title", item.title);
                            child.put("value", item.value);
                            items.put(child);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONArray(mlist);
    }
}
