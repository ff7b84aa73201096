/*
 * Builds the request parameters for the dealer clue list from a JSON filter form. It also fills
 * that form's time-range and follow-up-status options. init loads the form and the fixed time
 * options. setInitDate and setFollowStatusList add the home-page date and the server's statuses.
 * getFilter and getOriginalFilter hand the form, with options filled, to the filter screen. toMap
 * and toTmpMap turn committed or pending selections into query parameters.
 */
package com.melrilio.autotradercloud.clue_platform.bean;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.clue_platform.C1ManagerActivity;
import com.melrilio.autotradercloud.clue_platform.model.C1Model;
import com.melrilio.autotradercloud.filter.model.FilterModel;
import com.melrilio.autotradercloud.filter.model.FilterParams;
import com.melrilio.autotradercloud.filter.model.FilterParamsImpl;
import com.melrilio.autotradercloud.provider.FilterFormProvider;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetClueListParams extends FilterParamsImpl {
    public String begindate;//[string]:(N) - 订阅开始时间
    public String enddate;//[string]:(N) - 订阅结束时间
    /**
     * 页码：默认1
     */
    public int pageindex = 1;
    /**
     * pageindex and pagesize start at 1 and 20 and are sent with every request.
     */
    public int pagesize = 20;//页面数量：默认20
    public int cid;//城市ID：默认0
    public int brandid;//品牌ID：默认0
    public int seriesid;//车系/车型ID：默认0
    public int specid;
    /**
     * The filter form as loaded from FilterFormProvider. Each entry has key, inputtype, value and
     * tmpvalue fields, which getParams reads.
     */
    public JSONArray filter;

    /**
     * A LinkedHashMap keeps the time options in insertion order: yesterday, last 7 days, last 30
     * days.
     */
    private LinkedHashMap<String, String> timeMap = new LinkedHashMap<>();
    /**
     * Follow-up statuses keyed by statusid, kept in the order they arrived so the options show in
     * server order.
     */
    private LinkedHashMap<Integer, ClueFollowStatusBean> statusMap = new LinkedHashMap<>();

    public GetClueListParams() {
        init();
    }

    /**
     * Rebuilds the time options and reloads the form from its default. It then reapplies any
     * home-page date, so reset keeps that date. The date fields are still null during the
     * constructor call, so nothing is applied then.
     */
    private void init() {
        timeMap.put("昨日", DateFormatUtils.getDateInterval("昨日"));
        timeMap.put("近7日", DateFormatUtils.getDateInterval("近7日"));
        timeMap.put("近30日", DateFormatUtils.getDateInterval("近30日"));

        filter = FilterFormProvider.getFilterParams("c1ClueManageList", "c1cluemanagelist");
        initDate(filter);
    }

    @Override
    public void reset() {
        init();
    }

    /**
     * 进入线索管理页需要根据首页日期初始值，筛选初始状态
     */
    public void setInitDate(String beginDate, String endDate) {
        // Applies the home-page date range straight away to the current form's createtime value.
        mInitBeginDate = beginDate;
        mInitEndDate = endDate;
        initDate(filter);
    }

    private String mInitBeginDate;
    private String mInitEndDate;

    @Override
    public Map<String, String> toMap() {
        // Uses the committed "value" of each form entry.
        Map<String, String> map = getParams("value");
        return map;
    }

    public Map<String, String> toTmpMap() {
        // Uses the pending "tmpvalue" entries and forces page 1. This lets a result count or
        // preview start from the first page.
        Map<String, String> map = getParams("tmpvalue");
        map.put("pageindex", "1");
        return map;
    }

    private Map<String, String> getParams(String valueKey) {
        Map<String, String> map = new HashMap<>();
        try {
            // Entries whose inputtype is 0 add no parameter. The others go through
            // changeParamsKey.
            for (int i = 0; i < filter.length(); i++) {
                JSONObject tmpJson = filter.getJSONObject(i);
                int inputtype = tmpJson.optInt("inputtype");
                String key = tmpJson.optString("key");
                String value = FilterModel.getExchangeDoubleValue(tmpJson, valueKey);
                if (inputtype != 0) {
                    changeParamsKey(map, key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //公用参数： 添加
        map.put("pageindex", String.valueOf(pageindex));//页码
        map.put("pagesize", String.valueOf(pagesize));//页数
        map.put("cid", String.valueOf(cid));//城市
        map.put("brandid", String.valueOf(brandid));//品牌
        map.put("seriesid", String.valueOf(seriesid));//车系
        map.put("specid", String.valueOf(specid));//车型
        return map;
    }

    /**
     * Returns a new array holding the same JSON objects. It fills in the items of the createtime
     * and tracestatus entries, which also changes those objects in the source array.
     */
    private JSONArray filterItems(JSONArray array) {
        List<JSONObject> jsonObjects = new ArrayList<>();
        if (array == null) {
            return new JSONArray(jsonObjects);
        }
        try {
            for (int i = 0; i < array.length(); i++) {
                jsonObjects.add(array.optJSONObject(i));
                JSONObject tmpJson = array.getJSONObject(i);
                String key = tmpJson.getString("key");
                if ("createtime".equals(key)) {
                    JSONArray itemJsonArray = new JSONArray();
                    tmpJson.put("items", itemJsonArray);
                    for (Map.Entry<String, String> entry : timeMap.entrySet()) {
                        JSONObject itemJson = new JSONObject();
                        itemJson.put("title", entry.getKey());
                        itemJson.put("value", entry.getValue());
                        itemJsonArray.put(itemJson);
                    }
                } else if ("tracestatus".equals(key)) {
                    JSONArray itemJsonArray = new JSONArray();
                    tmpJson.put("items", itemJsonArray);
                    // Status items use statusid as the value and name as the title. An empty
                    // statusMap gives an empty items list.
                    for (ClueFollowStatusBean entry : statusMap.values()) {
                        JSONObject itemJson = new JSONObject();
                        itemJson.put("title", entry.name);
                        itemJson.put("value", entry.statusid);
                        itemJsonArray.put(itemJson);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONArray(jsonObjects);
    }

    private void changeParamsKey(Map<String, String> params, String key, String value) {
        // An empty key or value adds nothing, so an unselected filter is left out of the request.
        if (EmptyUtil.isEmpty(key) || EmptyUtil.isEmpty(value)) {
            return;
        }
        switch (key) {
            case "createtime":
                // The value is split on "|". One part runs from that date to getCurCutDay(1). Two
                // parts give begin and end. Any other count keeps the begindate and enddate from
                // before.
                String[] times = value.split("\\|");
                String begindate = this.begindate;
                String enddate = this.enddate;
                if (times.length == 1) {
                    begindate = times[0];
                    enddate = DateFormatUtils.getCurCutDay(1);
                } else if (times.length == 2) {
                    begindate = times[0];
                    enddate = times[1];
                }
                // The range is kept on the object with its hyphens. The parameters sent have the
                // hyphens removed, so "a-b-c" goes out as "abc".
                this.begindate = begindate;
                this.enddate = enddate;
                params.put("begindate", begindate != null ? begindate.replace("-", "") : begindate);
                params.put("enddate", enddate != null ? enddate.replace("-", "") : enddate);
                break;
            default:
                params.put(key, value);
                break;
        }
    }

    @Override
    public void getFilterResultCount(String key, FilterParams filterParams, ResponseCallback<BaseWrapList> callback) {
        // Result counts reuse the clue list request with these params, passing true to C1Model.
        C1Model.getDealerClueList(key, (GetClueListParams) filterParams, true, callback);
    }

    @Override
    public JSONArray getFilter() {
        return filterItems(filter);
    }

    @Override
    public JSONArray getOriginalFilter() {
        // The original form comes from a different provider key pair than init uses. It gets the
        // home-page date and the option lists.
        JSONArray jsonArray = FilterFormProvider.getFilterParams("c1ClueHome", "c1clue");
        initDate(jsonArray);
        return filterItems(jsonArray);
    }

    @Override
    public void refreshList() {
        // Refreshing is done by a local broadcast that the manager activity's list receives.
        LocalBroadcastManager.getInstance(ContextProvider.getContext())
                .sendBroadcast(new Intent(C1ManagerActivity.REFRESH_C1CLUE_MANAGE_LIST_ACTION));
    }

    private void initDate(JSONArray filter) {
        // Applies the date when either bound is set. It joins them with "|", the same format
        // changeParamsKey splits.
        if (!ATCEmptyUtil.isEmpty(mInitBeginDate) || !ATCEmptyUtil.isEmpty(mInitEndDate)) {
            String dateValue = mInitBeginDate + "|" + mInitEndDate;
            setParamValue(filter, "createtime", dateValue);
        }
    }

    public void setFollowStatusList(List<ClueFollowStatusBean> followStatusList) {
        // A null or empty list keeps the statuses from before. For a duplicate statusid the later
        // bean replaces the earlier one but keeps the first position.
        if (!ATCEmptyUtil.isEmpty(followStatusList)) {
            statusMap.clear();
            for (ClueFollowStatusBean statusBean : followStatusList) {
                statusMap.put(statusBean.statusid, statusBean);
            }
        }
    }

    /**
     * Returns the live map, so changes the caller makes show up in later option lists.
     */
    public LinkedHashMap<Integer, ClueFollowStatusBean> getStatusMap() {
        return statusMap;
    }
}
