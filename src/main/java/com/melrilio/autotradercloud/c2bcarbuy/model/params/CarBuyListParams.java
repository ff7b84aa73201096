/*
 * Supplies the car-buy list's filter form and turns its selections into request parameters,
 * relying on FilterParamsNewImpl for the shared flow. The form comes from FilterFormProvider.
 * changeParamKeyValue renames or splits selections such as numList or carYear into server fields,
 * and addOtherParams appends the fixed list fields. setFilterValue writes caller-supplied default
 * beans into the form's items and remembers them, so reset can restore them after the base reset.
 */
package com.melrilio.autotradercloud.c2bcarbuy.model.params;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.c2bcarbuy.bean.FilterBean;
import com.melrilio.autotradercloud.c2bcarbuy.model.CarBuyModel;
import com.melrilio.autotradercloud.filter.model.FilterParamsNewImpl;
import com.melrilio.autotradercloud.provider.FilterFormProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarBuyListParams extends FilterParamsNewImpl {
    public String ordertype = "0";
    public int isboutique = 0;

    @Override
    public String getRequestListCountUrl() {
        return CarBuyModel.GET_ACTION_LIST;
    }

    public String brandname;
    public String seriesname;
    public String specname;
    private List<FilterBean> mFilterBeans;//要传下去

    @Override
    protected JSONArray getFilterJSONArray() {
        return FilterFormProvider.getFilterParams("carBuyFilterForm", "carbuy");
    }

    @Override
    public void refreshList() {
        Intent refreshListIntent = new Intent("refresh_car_buy_list_action");
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(refreshListIntent);
    }

    @Override
    protected void addOtherParams(Map<String, String> params) {
        params.put("isboutique", String.valueOf(this.isboutique));
        // Name fields are put as they are, so any left unset are stored as null values in the map.
        params.put("brandname", this.brandname);
        params.put("seriesname", this.seriesname);
        params.put("specname", this.specname);
        params.put("ordertype", this.ordertype);
    }

    @Override
    protected boolean changeParamKeyValue(Map<String, String> params, String key, String vlaue) {

        // A true result marks the key as handled here; any other key returns false and is left to
        // the caller.
        switch (key) {
            case "numList"://牌照
                params.put("licensenumber", vlaue);
                return true;
            case "star"://骨架
                params.put("frameworkscore", vlaue);
                return true;
            case "carYear"://车龄
                // A range "3-5" gives mincarage 3 and maxcarage 5, while "3-*" gives only
                // mincarage 3 and leaves the top open. A value without exactly one dash adds
                // nothing, yet the key still counts as handled.
                String[] carYears = vlaue.split("-");
                if (carYears != null && carYears.length == 2) {
                    params.put("mincarage", carYears[0]);
                    if (!carYears[1].equals("*")) {
                        params.put("maxcarage", carYears[1]);
                    }
                }
                return true;
            case "distance"://里程
                // Same rule as carYear, applied to minmileage and maxmileage.
                String[] distances = vlaue.split("-");
                if (distances != null && distances.length == 2) {
                    params.put("minmileage", distances[0]);
                    if (!distances[1].equals("*")) {
                        params.put("maxmileage", distances[1]);
                    }
                }
                return true;
        }
        return false;
    }

    /**
     * @param filterBeans
     * @Description: 设置筛选的默认值
     */
    public void setFilterValue(List<FilterBean> filterBeans) {
        if (ATCEmptyUtil.isEmpty(filterBeans)) {
            return;
        }
        mFilterBeans = filterBeans;
        // Only these six filter keys can receive default items; beans with any other filtername
        // are skipped.
        String[] keys = {
                "brandList",
                "cityList",
                "numList",
                "star",
                "carYear",
                "distance"
        };

        Map<String, List<JSONObject>> filterValues = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            // Every key starts with an empty list, so a key with no matching bean still has its
            // form items replaced by an empty array below.
            filterValues.put(keys[i], new ArrayList<JSONObject>());
        }

        try {
            for (FilterBean bean : filterBeans) {

                if (filterValues.get(bean.filtername) != null) {
                    JSONObject item = new JSONObject();
                    item.put("title", bean.filtertext);

                    // Range-style filters store the bean's code as the selectable value, while
                    // brand, city and plate entries use the display text for both title and value.
                    if ("star".equals(bean.filtername) || "carYear".equals(bean.filtername) || "distance".equals(bean.filtername)) {
                        item.put("value", bean.filtercode);
                    } else
                        item.put("value", bean.filtertext);
                    filterValues.get(bean.filtername).add(item);
                }
            }
            // Items are written into the JSON objects that getFilter returns; any JSON error stops
            // the remaining updates and is only printed.
            if (null != getFilter()) {
                for (int i = 0; i < getFilter().length(); i++) {
                    JSONObject object = getFilter().getJSONObject(i);
                    // Only entries whose key is in the map get their items replaced; the others
                    // keep their own items.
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
        super.reset();
        // Runs after super.reset() so the remembered default beans are written onto the form the
        // base reset leaves.
        setFilterValue(mFilterBeans);
    }
}
