/*
 * Turns a filter form loaded from FilterFormProvider into request parameter maps for a paged list.
 * toMap and toTmpMap both walk the filter items through getParams, reading each item's "value" or
 * "tmpvalue", renaming some keys in changeParamsKey and then appending paging. toTmpMap then
 * forces both paging entries to 0. init and reset reload the form and go back to page 1, getFilter
 * and getOriginalFilter return the current or reloaded items as a new array, and
 * getFilterResultCount hands the temporary params to ClueModel.
 */
package com.melrilio.autotradercloud.customer.bean.params;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer.model.ClueModel;
import com.melrilio.autotradercloud.filter.model.FilterModel;
import com.melrilio.autotradercloud.filter.model.FilterParams;
import com.melrilio.autotradercloud.filter.model.FilterParamsImpl;
import com.melrilio.autotradercloud.provider.FilterFormProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChanceBuyDetailListParams extends FilterParamsImpl {

    /**
     * Page number starting at 1; init and reset set it back to 1, and getParams sends it as
     * "pageindex".
     */
    public int pageindex = 1;
    public int pagesize = 20;
    /**
     * Form items from the provider; getParams reads this field directly, so toMap and toTmpMap
     * depend on init having loaded it.
     */
    public JSONArray filter;


    public ChanceBuyDetailListParams() {
        init();
    }

    public void init() {
        pageindex = 1;
        updateFilterByType();
    }

    /**
     * Replaces the filter reference with whatever the provider returns for this form, so values
     * stored on the previous items are no longer read by getParams.
     */
    public void updateFilterByType() {
        filter = FilterFormProvider.getFilterParams("chanceBuyDetailListFilterForm", "items");
    }

    @Override
    public Map<String, String> toMap() {
        return getParams("value");
    }


    public Map<String, String> toTmpMap() {
        Map<String, String> tempMap = getParams("tmpvalue");
        // getParams has already put the real paging values; put overwrites both with 0.
        tempMap.put("pageindex", String.valueOf(0));
        tempMap.put("pagesize", String.valueOf(0));
        return tempMap;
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
        // Reads the same form as updateFilterByType.
        JSONArray filter = FilterFormProvider.getFilterParams("chanceBuyDetailListFilterForm", "items");
        return filterItems(filter);
    }

    @Override
    public void getFilterResultCount(String url, FilterParams tmpParams, ResponseCallback<BaseWrapList> responseCallback) {
        // The cast throws ClassCastException unless tmpParams is a ChanceBuyDetailListParams.
        ClueModel.getClueBuyListCount(url, (ChanceBuyDetailListParams) tmpParams, responseCallback);
    }

    @Override
    public void refreshList() {
        // A local broadcast only reaches receivers in this process that are registered for this
        // action.
        LocalBroadcastManager.getInstance(ContextProvider.getContext())
                .sendBroadcast(new Intent("refresh_chance_detail_list_action"));
    }

    private JSONArray filterItems(JSONArray filter) {

        List<JSONObject> tempList = new ArrayList<>();
        if (filter != null) {
            try {
                for (int i = 0; i < filter.length(); i++) {
                    // optJSONObject yields null for an entry that is not an object instead of
                    // throwing.
                    tempList.add(filter.optJSONObject(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new JSONArray(tempList);
    }

    private Map<String, String> getParams(String valueKey){
        Map<String, String> paramsmap = new HashMap<>();
        try {
            for (int i = 0; i < filter.length(); i++) {
                JSONObject mEntity = filter.getJSONObject(i);
                // optInt gives 0 when "inputtype" is missing, so such items are skipped just like
                // an explicit type 0.
                int inputype = mEntity.optInt("inputtype");
                String key = mEntity.optString("key");
                String value = FilterModel.getExchangeDoubleValue(mEntity, valueKey);
                switch (inputype) {
                    default:
                        if (0 != inputype)
                            changeParamsKey(paramsmap, key, value);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Paging is added after the loop, so it replaces any filter item keyed "pageindex" or
        // "pagesize", and it is still added when getJSONObject threw partway through.
        paramsmap.put("pageindex", String.valueOf(pageindex));
        paramsmap.put("pagesize", String.valueOf(pagesize));
        return paramsmap;
    }

    private void changeParamsKey(Map<String, String> paramsmap, String key, String value) {
        // An empty key or value adds nothing, so unset filters stay out of the request.
        if (EmptyUtil.isEmpty(key) || EmptyUtil.isEmpty(value)) {
            return;
        }
        switch (key) {
            // Value is "brand|series|spec"; one or two parts send an empty specid.
            case "carbrandthrid":
                String brandid = "";
                String seriesid = "";
                String specid = "";
                // split drops trailing empty strings: "12|34" gives brandid 12, seriesid 34 and an
                // empty specid; "12||" has length 1 and sends only brandid 12; four or more parts
                // match no branch, so all three ids are sent empty.
                String[] carConfig = value.split("\\|");
                if (carConfig.length == 1) {
                    brandid = carConfig[0];
                } else if (carConfig.length == 2) {
                    brandid = carConfig[0];
                    seriesid = carConfig[1];
                } else if (carConfig.length == 3) {
                    brandid = carConfig[0];
                    seriesid = carConfig[1];
                    specid = carConfig[2];
                }
                paramsmap.put("brandid", brandid);
                paramsmap.put("seriesid", seriesid);
                paramsmap.put("specid", specid);
                break;
            case "cluecreatetime":
                // The single value is sent unchanged as both begin and end.
                paramsmap.put("begin", value);
                paramsmap.put("end", value);
                break;
            default:
                paramsmap.put(key, value);
                break;
        }
    }


}
