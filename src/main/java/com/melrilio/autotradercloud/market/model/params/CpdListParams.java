/*
 * Builds the request parameters for a vehicle source list from the JSON filter form that
 * FilterFormProvider returns for "cpdManageList"/"cpdlist", and hands that form to the filter
 * screen. toMap writes each item's "value" on top of the superclass map. toTmpMap writes each
 * item's "tmpvalue" into an empty map with zero paging, for the live count fetched through
 * CpdModel. The filter field is the state every method reads, and the constructor and reset reload
 * it.
 */
package com.melrilio.autotradercloud.market.model.params;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.filter.model.FilterModel;
import com.melrilio.autotradercloud.filter.model.FilterParams;
import com.melrilio.autotradercloud.filter.model.FilterParamsImpl;
import com.melrilio.autotradercloud.market.CpdManageListActivity;
import com.melrilio.autotradercloud.market.model.CpdModel;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.provider.FilterFormProvider;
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
public class CpdListParams extends FilterParamsImpl {

    public int infoid;
    public String zxstatus = "0";
    public int brandid;
    public int seriesid;
    public int specid;
    public String linkmanid;
    public String keyword;
    public JSONArray filter;//车源列表筛选集合

    public CpdListParams() {
        init();
    }

    private void init() {
        updateFilterByType();
    }

    /**
     * Reset relies on this reload: it replaces the form whose chosen values getParams reads.
     */
    void updateFilterByType() {
        filter = FilterFormProvider.getFilterParams("cpdManageList", "cpdlist");
    }

    @Override
    public Map<String, String> toMap() {
        return getParams(super.toMap(), "value");
    }

    /**
     * 返回提交参数集合（筛选动态count）
     */
    public Map<String, String> toTmpMap() {
        // Starts from an empty map rather than super.toMap(). It reads each item's "tmpvalue", so
        // the count reflects selections not yet applied. The two "0" paging entries go in last and
        // override filter items with those keys.
        Map<String, String> map = getParams(new HashMap<String, String>(), "tmpvalue");
        map.put("pageindex", "0");
        map.put("pagesize", "0");
        return map;
    }

    @Override
    public void reset() {
        init();
    }

    @Override
    public JSONArray getFilter() {
        return filterItems(filter);
    }

    @Override
    public JSONArray getOriginalFilter() {
        // Built from what the provider returns now, not from the filter field.
        return filterItems(FilterFormProvider.getFilterParams("cpdManageList", "cpdlist"));
    }

    @Override
    public void getFilterResultCount(String lastRequestUrl, FilterParams filterParams, ResponseCallback<BaseWrapList> responseCallback) {
        // Any FilterParams other than a CpdListParams throws ClassCastException at this cast.
        CpdModel.getCpbListCount(lastRequestUrl, (CpdListParams) filterParams, responseCallback);
    }

    @Override
    public void refreshList() {
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast
                (new Intent(CpdManageListActivity.REFRESH_CPD_MANAGE_LIST_ACTION));
    }

    /**
     * Returns a new JSONArray of the input's elements. It first writes into the "linkmanid"
     * element an "items" array with one title/value pair per salesperson; that element is the same
     * object, so the change shows in the source array too. A null input gives an empty array. The
     * catch sits outside the loop, so an element without "key" ends the scan and only the elements
     * added so far are returned.
     */
    private JSONArray filterItems(JSONArray jsonArray) {
        List<JSONObject> mlist = new ArrayList<>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    mlist.add(jsonArray.optJSONObject(i));
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if ("linkmanid".equals(jsonObject.getString("key"))) {
                        MultiSection multiSection = MarketModel.getMarketSalesPerson();
                        if (!ATCEmptyUtil.isEmpty(multiSection) && !ATCEmptyUtil.isEmpty(multiSection.getAll())) {
                            JSONArray items = new JSONArray();
                            jsonObject.put("items", items);
                            for (MultiItem item : multiSection.getAll()) {
                                JSONObject child = new JSONObject();
                                // Only the exact title "全部销售" becomes "全部"; other titles pass
                                // through unchanged.
                                String title = "全部销售".equals(item.title) ? "全部" : item.title;
                                child.put("title", title);
                                child.put("value", item.value);
                                items.put(child);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new JSONArray(mlist);
    }


    /**
     * Each item whose "inputtype" is not zero has its objKeyName value, as given by
     * FilterModel.getExchangeDoubleValue, passed to changeParamsKey. A missing "inputtype" reads
     * as 0 and is skipped. Only JSONException is caught, so filter must be non-null. zxstatus and
     * infoid are put after the loop, so they override same-named items.
     */
    private Map<String, String> getParams(Map<String, String> params, String objKeyName) {
        try {
            for (int i = 0; i < filter.length(); i++) {
                JSONObject jsonObject = filter.getJSONObject(i);
                int inputtype = jsonObject.optInt("inputtype");
                String key = jsonObject.optString("key");
                String value = FilterModel.getExchangeDoubleValue(jsonObject, objKeyName);
                if (inputtype != 0) {
                    changeParamsKey(params, key, value);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        params.put("zxstatus", zxstatus);//这里总是要显示
        params.put("infoid",String.valueOf(infoid));
        return params;
    }

    /**
     * An empty key or value sends nothing. A "carbrandthridshowall" value is split on a literal
     * "|": "12|345|6789" gives brandid 12, seriesid 345 and specid 6789, while "12||6789" skips
     * seriesid. Every other key is sent unchanged.
     */
    private void changeParamsKey(Map<String, String> params, String key, String value) {
        if (EmptyUtil.isEmpty(key) || EmptyUtil.isEmpty(value)) {
            return;
        }
        switch (key) {
            case "carbrandthridshowall":
                String[] oldValue = value.split("[|]");
                if (oldValue.length <= 0 || ATCEmptyUtil.isEmpty(oldValue[0])) {
                    return;
                }
                // Integer.valueOf turns "012" into "12". A non-numeric part throws
                // NumberFormatException, which nothing here catches.
                params.put("brandid", String.valueOf(Integer.valueOf(oldValue[0])));
                if (oldValue.length > 1 && !ATCEmptyUtil.isEmpty(oldValue[1])) {
                    params.put("seriesid", String.valueOf(Integer.valueOf(oldValue[1])));
                }
                if (oldValue.length > 2 && !ATCEmptyUtil.isEmpty(oldValue[2])) {
                    params.put("specid", String.valueOf(Integer.valueOf(oldValue[2])));
                }
                break;
            default:
                params.put(key, value);
                break;
        }
    }
}
