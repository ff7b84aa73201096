/*
 * Holds the filter form and paging state for the pay-price list and turns the form's selections
 * into request parameters. The form array is loaded from FilterFormProvider's pay-price form when
 * the object is built and again on reset. setFilterValue fills brand and city items from caller
 * beans, and getParams reads each entry's value or tmpvalue into server fields. getFilter copies
 * the live form and getOriginalFilter a freshly loaded one, while getFilterResultCount and
 * refreshList hand off to CarBuyModel and a local broadcast.
 */
package com.melrilio.autotradercloud.c2bcarbuy.model.params;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.c2bcarbuy.bean.FilterBean;
import com.melrilio.autotradercloud.c2bcarbuy.model.CarBuyModel;
import com.melrilio.autotradercloud.filter.model.FilterParams;
import com.melrilio.autotradercloud.provider.FilterFormProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPayPriceListParams implements FilterParams {

    /**
     * Stays null when the provider has no pay-price form; getParams then returns an empty map and
     * getFilter an empty array.
     */
    public JSONArray filter;
    public String brand;
    public String city;
    public String begin;
    public String end;

    {
        // Initializers run in textual order, so this runs before pagesize and the later fields are
        // assigned; updateListType only sets filter, so that order does not matter.
        updateListType();
    }

    public void updateListType() {
        JSONObject payPriceForm = FilterFormProvider.getMyPayPriceFilter();
        if (payPriceForm == null) {
            return;
        }
        try {
            filter = payPriceForm.getJSONArray("payprice");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int pagesize = 20;
    public int pageindex = 1;
    public String ctbchannelid = "1001";
    public String status = "0";

    private List<FilterBean> mFilterBeans;//要传下去

    /**
     * @param filterBeans
     * @Description: 设置筛选的默认值
     */
    public void setFilterValue(List<FilterBean> filterBeans) {
        if (ATCEmptyUtil.isEmpty(filterBeans)) {
            return;
        }
        mFilterBeans = filterBeans;
        // Only brand and city accept default items; each bean uses its display text as both title
        // and value.
        String[] keys = {
                "brandList",
                "cityList"
        };

        Map<String, List<JSONObject>> filterValues = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            filterValues.put(keys[i], new ArrayList<JSONObject>());
        }

        try {
            for (FilterBean bean : filterBeans) {

                if (filterValues.get(bean.filtername) != null) {
                    JSONObject item = new JSONObject();
                    item.put("title", bean.filtertext);
                    item.put("value", bean.filtertext);
                    filterValues.get(bean.filtername).add(item);
                }
            }
            // Entries for these two keys get their items replaced even by an empty list, while
            // others such as publishdate keep theirs.
            if (null != filter) {
                for (int i = 0; i < filter.length(); i++) {
                    JSONObject object = filter.getJSONObject(i);
                    List<JSONObject> values = filterValues.get(object.optString("key"));
                    if (values != null) {
                        object.put("items", new JSONArray(values));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reset() {
        pageindex = 1;
        // Reloads the form before reapplying the stored beans, so defaults land on the new array
        // rather than the discarded one; pageindex goes back to the first page.
        updateListType();
        setFilterValue(mFilterBeans);
    }

    public Map<String, String> toMap() {
        return getParams("value");
    }

    public Map<String, String> toTmpMap() {
        return getParams("tmpvalue");
    }

    /**
     * Maps form keys to server names: brandList to brand, cityList to city, and publishdate split
     * into begin and end; entries with other keys add nothing. Paging, channel and status are
     * added only when filter exists.
     */
    private Map<String, String> getParams(String key) {
        Map<String, String> params = new HashMap<>();
        if (filter != null) {
            for (int i = 0; i < filter.length(); i++) {

                try {
                    JSONObject object = filter.getJSONObject(i);
                    String k = object.optString("key");
                    String value = object.optString(key);

                    switch (k) {
                        case "brandList":
                            params.put("brand", value);
                            break;
                        case "cityList":
                            params.put("city", value);
                            break;
                        case "publishdate":
                            String minDate = "";
                            String maxDate = "";
                            if (!EmptyUtil.isEmpty(value)) {
                                // "[|]" matches a literal pipe: "A|B" gives begin A and end B, "A"
                                // leaves end empty, and "|B" leaves begin empty; an empty value
                                // sends both as empty strings.
                                String[] temp = value.split("[|]");
                                if (temp.length > 0) {
                                    minDate = temp[0];
                                }
                                if (temp.length > 1) {
                                    maxDate = temp[1];
                                }
                            }

                            params.put("begin", minDate);
                            params.put("end", maxDate);
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            params.put("pageindex", String.valueOf(pageindex));
            params.put("pagesize", String.valueOf(pagesize));
            params.put("ctbchannelid", ctbchannelid);
            params.put("status", status);
        }
        return params;
    }

    @Override
    public JSONArray getFilter() {
        if (filter == null) {
            return new JSONArray();
        }
        // Returns a new outer array holding the same entry objects, so edits inside an entry show
        // in filter, but adding or removing entries in the copy does not.
        return filterItems(filter);
    }

    @Override
    public JSONArray getOriginalFilter() {
        JSONObject payPriceForm = FilterFormProvider.getMyPayPriceFilter();
        if (payPriceForm == null) {
            // Unlike getFilter, a missing form or a JSON error yields null here rather than an
            // empty array.
            return null;
        }
        try {
            JSONArray originalFilter = payPriceForm.getJSONArray("payprice");
            return filterItems(originalFilter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void getFilterResultCount(String tag, FilterParams params, ResponseCallback<BaseWrapList> cb) {
        // params must be a MyPayPriceListParams; any other type fails the cast with a
        // ClassCastException.
        CarBuyModel.getMyPayPriceListCount(tag, (MyPayPriceListParams) params, cb);
    }

    @Override
    public void refreshList() {
        Intent refreshListIntent = new Intent("refresh_pay_price_list_action");
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(refreshListIntent);
    }

    /**
     * 将筛选项复制到新的 JSONArray
     */
    private JSONArray filterItems(JSONArray originalFilter) {
        // Throws NullPointerException if originalFilter is null; callers must not pass null here.
        List<Object> items = new ArrayList<>();
        try {
            for (int i = 0; i < originalFilter.length(); i++) {
                // A failing get ends the loop, so the copy holds only the entries read before the
                // error.
                Object item = originalFilter.get(i);
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONArray(items);
    }

}
