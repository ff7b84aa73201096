/*
 * Builds the filter form and paged request parameters for the c1ClueDetailsList screen. init fills
 * timeMap with three preset ranges and loads the filter JSON from FilterFormProvider. When
 * setInitDate has stored a start or end date, init also writes them as a "begin|end" value onto
 * the createtime entry. filterItems attaches the presets as display items, and getParams turns
 * entries with a nonzero inputtype into a string map, adding paging, cid and orderby. The result
 * count goes to C1Model and the list refresh goes out as a local broadcast.
 */
package com.melrilio.autotradercloud.clue_platform.bean.params;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.clue_platform.C1ClueDetailsListActivity;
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

public class GetC1ClueDetailsListParams extends FilterParamsImpl {

    /**
     * Paging starts at page 1 with 20 rows per page; toTmpMap sends 0 for both instead.
     */
    public int pageindex = 1;

    public int pagesize = 20;
    public int cid;

    public String begindate;
    public String enddate;

    /**
     * These survive reset, because init calls initDate again and reapplies them to the freshly
     * loaded filter.
     */
    private String mInitBeginDate;
    private String mInitEndDate;

    public String orderby = "0";

    public JSONArray filter;

    private LinkedHashMap<String, String> timeMap = new LinkedHashMap<>();

    public GetC1ClueDetailsListParams() {
        init();
    }

    public void init() {
        // Putting an existing key keeps its position in the LinkedHashMap, so reset refreshes the
        // intervals without reordering or duplicating them.
        timeMap.put("昨日", DateFormatUtils.getDateInterval("昨日"));
        timeMap.put("近7日", DateFormatUtils.getDateInterval("近7日"));
        timeMap.put("近30日", DateFormatUtils.getDateInterval("近30日"));
        filter = FilterFormProvider.getFilterParams("c1ClueDetailsList", "c1cluedetailslist");
        // At construction both init dates are still null, so this does nothing until setInitDate
        // is called.
        initDate(filter);
    }

    /**
     * 设置初始时间
     */
    public void setInitDate(String beginDate, String endDate) {
        mInitBeginDate = beginDate;
        mInitEndDate = endDate;
        // Writes into the stored filter, so the dates show up in getFilter and in the next
        // getParams.
        initDate(filter);
    }

    @Override
    public Map<String, String> toMap() {
        return getParams("value");
    }

    public Map<String, String> toTmpMap() {
        Map<String, String> params = getParams("tmpvalue");
        params.put("pageindex", "0");
        params.put("pagesize", "0");
        return params;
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
        // A separate copy that leaves the stored filter alone, but it still receives the init
        // dates.
        JSONArray filter = FilterFormProvider.getFilterParams("c1ClueDetailsList", "c1cluedetailslist");
        initDate(filter);
        return filterItems(filter);
    }

    @Override
    public void getFilterResultCount(String dealerId, FilterParams params, ResponseCallback<BaseWrapList> callback) {
        // The cast throws ClassCastException if params is any other FilterParams type.
        C1Model.getC1ClueDetailsListCount(dealerId, (GetC1ClueDetailsListParams) params, callback);
    }

    @Override
    public void refreshList() {
        Intent refreshList = new Intent(C1ClueDetailsListActivity.REFRESH_C1CLUE_DETAILS_LIST_ACTION);
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(refreshList);
    }

    private void initDate(JSONArray filter) {
        // Runs when either init date is set; the two are joined with "|", the form that
        // changeParamsKey later splits.
        if (!ATCEmptyUtil.isEmpty(mInitBeginDate) || !ATCEmptyUtil.isEmpty(mInitEndDate)) {
            setParamValue(filter, "createtime", mInitBeginDate + "|" + mInitEndDate);
        }
    }

    /**
     * 为时间筛选项填充可选的时间范围
     */
    private JSONArray filterItems(JSONArray jsonArray) {
        List<JSONObject> resList = new ArrayList<JSONObject>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The object is added before its key is read, so an entry without "key" is
                    // still kept, but getString then throws and the catch ends the loop, dropping
                    // every later entry.
                    resList.add(jsonArray.optJSONObject(i));
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String key = obj.getString("key");
                    if ("createtime".equals(key)) {
                        JSONArray items = new JSONArray();
                        // Replaces the items in place, which modifies the stored filter whenever
                        // getFilter is called.
                        obj.put("items", items);
                        for (Map.Entry<String, String> entry : timeMap.entrySet()) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("title", entry.getKey());
                            jsonObject.put("value", entry.getValue());
                            items.put(jsonObject);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new JSONArray(resList);
    }

    private Map<String, String> getParams(String type) {
        Map<String, String> params = new HashMap<>();
        try {
            // Only JSONException is caught; entries read before a failure stay in the map, and the
            // paging, cid and orderby values are still added.
            for (int i = 0; i < filter.length(); i++) {
                JSONObject obj = filter.getJSONObject(i);
                int inputType = obj.optInt("inputtype");
                String key = obj.optString("key");
                String value = FilterModel.getExchangeDoubleValue(obj, type);
                // 只有inputtype非0的筛选项才写入参数
                if (inputType != 0) {
                    changeParamsKey(params, key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These are written after the loop, so they override any filter key of the same name.
        params.put("pageindex", String.valueOf(pageindex));
        params.put("pagesize", String.valueOf(pagesize));
        params.put("cid", String.valueOf(cid));
        params.put("orderby", orderby);
        return params;
    }

    /**
     * 接口中参数名和筛选项的key可能不一致，赋值时需要转化key
     */
    private void changeParamsKey(Map<String, String> params, String key, String value) {
        if (EmptyUtil.isEmpty(key) || EmptyUtil.isEmpty(value)) {
            return;
        }
        switch (key) {
            case "createtime":
                // One part uses getCurCutDay(1) as the end, and two parts set both dates. Any
                // other count leaves the fields as they were, and those earlier values, possibly
                // null, are still written below with their dashes stripped.
                String[] values = value.split("\\|");
                if (values.length == 1) {
                    begindate = values[0];
                    enddate = DateFormatUtils.getCurCutDay(1);
                } else if (values.length == 2) {
                    begindate = values[0];
                    enddate = values[1];
                }
                params.put("begindate", begindate != null ? begindate.replace("-", "") : begindate);
                params.put("enddate", enddate != null ? enddate.replace("-", "") : enddate);
                break;
            default:
                params.put(key, value);
                break;
        }
    }

    /**
     * 根据选中时间范围key返回显示的title
     */
    public String getTimeTitle(String selectedTime) {
        // Returns the preset label whose interval equals selectedTime, or an empty string for an
        // empty or custom range.
        if (!EmptyUtil.isEmpty(selectedTime) && !EmptyUtil.isEmpty(timeMap)) {
            for (Map.Entry<String, String> entry : timeMap.entrySet()) {
                if (selectedTime.equals(entry.getValue())) {
                    return entry.getKey();
                }
            }
        }
        return "";
    }

}
