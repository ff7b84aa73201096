/*
 * Builds the order-list query from a JSON filter form and adapts that form to the logged-in
 * dealer. The form is fetched from FilterFormProvider on construction, init and reset, and
 * getParams turns each entry's value or tmpvalue into request keys before adding paging and
 * contact fields. toMap serves the list request and toTmpMap the count request in OrderModel.
 * filterItems rewrites the status options and may hide the paystatus entry.
 */
package com.melrilio.autotradercloud.order.bean.params;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.filter.model.FilterModel;
import com.melrilio.autotradercloud.filter.model.FilterParams;
import com.melrilio.autotradercloud.filter.model.FilterParamsImpl;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.order.constant.OrderConstants;
import com.melrilio.autotradercloud.order.model.OrderModel;
import com.melrilio.autotradercloud.provider.FilterFormProvider;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListParams extends FilterParamsImpl {

    /**
     * init and reset set this back to 1, so a reloaded filter starts from the first page.
     */
    public int pageindex = 1;
    public int pagesize = 20;
    public String cdrid;//车商Id
    public double currentpay;
    public String name;//联系人
    public String phone;//联系方式
    /**
     * Entries are read for key, inputtype, value and tmpvalue; updateFilterByType replaces the
     * whole array.
     */
    public JSONArray filter;//过滤条件组合

    public OrderListParams() {
        init();
    }

    public void init() {
        pageindex = 1;
        updateFilterByType();
    }

    public void updateFilterByType() {
        filter = FilterFormProvider.getFilterParams("orderListFilterForm", "order");
    }

    @Override
    public Map<String, String> toMap() {
        return getParams("value");
    }

    /**
     * Reads tmpvalue instead of value and overrides pageindex and pagesize with 0, as this map
     * only feeds the count request in OrderModel.
     */
    public Map<String, String> toTmpMap() {
        Map<String, String> map = getParams("tmpvalue");
        map.put("pageindex", String.valueOf(0));
        map.put("pagesize", String.valueOf(0));
        map.put("cdrid", cdrid);
        return map;
    }

    @Override
    public void reset() {
        pageindex = 1;
        updateFilterByType();
    }

    @Override
    public JSONArray getFilter() {
        // Entries in the returned array are the same objects as in filter, so a status rewrite in
        // filterItems changes filter too.
        return filterItems(filter);
    }

    @Override
    public JSONArray getOriginalFilter() {
        return filterItems(FilterFormProvider.getFilterParams("orderListFilterForm", "order"));
    }

    @Override
    public void getFilterResultCount(String orderTag, FilterParams params, ResponseCallback<BaseWrapList> callback) {
        // The cast throws ClassCastException if params is another FilterParams type.
        OrderModel.getDealerOrderListCount(orderTag, (OrderListParams) params, callback);
    }

    @Override
    public void refreshList() {
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent(OrderConstants
                .REFRESH_ORDER_LIST_ACTION));
    }

    private JSONArray filterItems(JSONArray filter) {

        // With no dealer info, every entry passes through unchanged.
        CZYDealerBean czyDealerBean = UserModel.getDealerInfo();

        List<JSONObject> items = new ArrayList<JSONObject>();
        try {
            if (filter != null) {
                for (int i = 0; i < filter.length(); i++) {
                    // Adding before inspection lets paystatus be removed afterwards, and the
                    // status entry, being the same object, keeps its rewritten items.
                    items.add(filter.optJSONObject(i));
                    JSONObject object = filter.getJSONObject(i);
                    // getString throws on an entry with no key; the catch then ends the loop and
                    // only the entries collected so far are returned.
                    String key = object.getString("key");
                    if ("status".equals(key)) {
                        // Only dealers that are not formal alliance dealers get this replacement
                        // option list; others keep the form's own items.
                        if (czyDealerBean != null && !czyDealerBean.isFormalAllianceDealer()) {
                            JSONArray orderStatusJsonArray = new JSONArray();
                            object.put("items", orderStatusJsonArray);
                            addGridFilterItem(orderStatusJsonArray, "不限", "");
                            addGridFilterItem(orderStatusJsonArray, "车款待支付", "1");
                            addGridFilterItem(orderStatusJsonArray, "车款支付中", "3");
                            // The three transfer-document options need advertcount of -1 or either
                            // activity flag.
                            if (czyDealerBean.getAdvertcount() == -1 || czyDealerBean.getIs1111activities
                                    () || czyDealerBean.isHave618ActivityBrand()) {
                                addGridFilterItem(orderStatusJsonArray, "过户资料待上传", "25");
                                addGridFilterItem(orderStatusJsonArray, "过户资料待审核", "30");
                                addGridFilterItem(orderStatusJsonArray, "审核不通过", "35");
                            }
                            addGridFilterItem(orderStatusJsonArray, "交易完成", "9");
                            addGridFilterItem(orderStatusJsonArray, "订单关闭", "2");
                        }
                    } else if ("paystatus".equals(key) && czyDealerBean != null && !czyDealerBean.isAllianceAndAfterPaying()
                            && !czyDealerBean.isHistoryFormalAllianceDealer()
                            && currentpay <= 0) {
                        // Drops the entry just added; JSONObject keeps identity equality, so only
                        // that object is removed.
                        items.remove(object);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONArray(items);
    }

    private Map<String, String> getParams(String valueField) {
        Map<String, String> map = new HashMap<>();
        try {
            for (int i = 0; i < filter.length(); i++) {
                JSONObject object = filter.getJSONObject(i);
                int inputType = object.optInt("inputtype");
                String key = object.optString("key");
                String value = FilterModel.getExchangeDoubleValue(object, valueField);
                // Entries whose inputtype is 0 or absent add nothing.
                if (inputType != 0) {
                    changeParamsKey(map, key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Written after the loop, these override any filter entry with the same key; unset name or
        // phone go in as null values.
        map.put("pageindex", String.valueOf(pageindex));
        map.put("pagesize", String.valueOf(pagesize));
        map.put("cdrid", cdrid);
        map.put("name", name);
        map.put("phone", phone);
        return map;
    }

    private void changeParamsKey(Map<String, String> map, String key, String value) {
        // An unset key or value adds no parameter at all.
        if (EmptyUtil.isEmpty(key) || EmptyUtil.isEmpty(value)) {
            return;
        }
        switch (key) {
            case "sellermemberid":
                map.put("sellermemberid", value);
                break;
            case "time":
                // A time selection becomes both ends of the creation-time range, with the same
                // value in each.
                map.put("createtimebegin", value);
                map.put("createtimeend", value);
                break;
            default:
                map.put(key, value);
                break;
        }
    }

}
