/*
 * Builds the filter form and request parameters for the c1ClueHome screen. It loads the filter
 * JSON from FilterFormProvider, preselects the 近7日 range on the createtime entry, and turns the
 * chosen values into a string map for requests. getFilter and getOriginalFilter both pass through
 * filterItems, which attaches the three preset ranges from timeMap as selectable items. getParams
 * shares state with changeParamsKey: reading a createtime value updates the begindate and enddate
 * fields, which are then written without dashes into every parameter map and reused by
 * getChartParams and getTimeTitle. The result count goes to C1Model and the list refresh goes out
 * as a local broadcast.
 */
package com.melrilio.autotradercloud.clue_platform.bean.params;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.clue_platform.C1HomeActivity;
import com.melrilio.autotradercloud.clue_platform.bean.C1HomeBean;
import com.melrilio.autotradercloud.clue_platform.model.C1Model;
import com.melrilio.autotradercloud.filter.model.FilterModel;
import com.melrilio.autotradercloud.filter.model.FilterParams;
import com.melrilio.autotradercloud.filter.model.FilterParamsImpl;
import com.melrilio.autotradercloud.provider.FilterFormProvider;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class C1HomeDataParams extends FilterParamsImpl {

    public int cid;
    public String cname;

    public String begindate;
    public String enddate;

    /**
     * Preset ranges keyed by their display label; LinkedHashMap keeps insertion order, so the
     * items appear as 昨日, 近7日, 近30日. The intervals are computed once when the object is built, and
     * reset does not recompute them.
     */
    private LinkedHashMap<String, String> timeMap = new LinkedHashMap<String, String>() {
        {
            put("昨日", DateFormatUtils.getDateInterval("昨日"));
            put("近7日", DateFormatUtils.getDateInterval("近7日"));
            put("近30日", DateFormatUtils.getDateInterval("近30日"));
        }
    };
    public JSONArray filter;

    public C1HomeDataParams() {
        init();
    }

    /**
     * The filter must be loaded first, since checkClose7Day writes its preselected range into the
     * array just loaded.
     */
    public void init() {
        updateFilterByType();
        checkClose7Day(filter);
    }

    public void updateFilterByType() {
        filter = FilterFormProvider.getFilterParams("c1ClueHome", "c1clue");
    }

    @Override
    public void reset() {
        // Replaces the stored filter with a fresh copy from the provider, dropping any values the
        // user set.
        init();
    }

    @Override
    public JSONArray getFilter() {
        return filterItems(filter);
    }

    @Override
    public JSONArray getOriginalFilter() {
        // A separate copy, so the stored filter and its current values stay untouched.
        JSONArray filter = FilterFormProvider.getFilterParams("c1ClueHome", "c1clue");
        checkClose7Day(filter);
        return filterItems(filter);
    }

    private void checkClose7Day(JSONArray filter) {
        setParamValue(filter, "createtime", DateFormatUtils.getDateInterval("近7日"));
    }

    @Override
    public void getFilterResultCount(String dealerId, FilterParams params, final ResponseCallback<BaseWrapList> callback) {
        // The cast throws ClassCastException for any other FilterParams type, and the count
        // request is built from the tmpvalue entries through toTmpMap.
        C1Model.getClueStatisticsTotal(dealerId, ((C1HomeDataParams) params).toTmpMap(), new ResponseCallback<C1HomeBean>() {
            @Override
            public void success(C1HomeBean c1ClueBalanceInfo) {
                BaseWrapList running = new BaseWrapList();
                // If the bean is null, totalcount keeps whatever BaseWrapList gives it; otherwise
                // leads_all is cast to int.
                if (c1ClueBalanceInfo != null) {
                    running.totalcount = (int) c1ClueBalanceInfo.leads_all;
                }
                callback.success(running);
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                callback.failed(errorCode, e);
            }
        });
    }

    @Override
    public void refreshList() {
        Intent refreshList = new Intent(C1HomeActivity.REFRESH_LIST_ACTION);
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(refreshList);
    }

    /**
     * 根据选中时间范围key返回显示的title
     */
    public String getTimeTitle(String selectedTime) {
        // Reverse lookup: the selected interval string is matched against the preset values and
        // its label is returned. Any other value, such as a custom range, falls back to
        // "begindate-enddate", which shows "null" for an unset field.
        if (!EmptyUtil.isEmpty(selectedTime) && !EmptyUtil.isEmpty(timeMap)) {
            for (Map.Entry<String, String> entry : timeMap.entrySet()) {
                if (selectedTime.equals(entry.getValue())) {
                    return entry.getKey();
                }
            }
        }
        return begindate + "-" + enddate;
    }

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
                        // Replaces the createtime entry's items in place, so calling this on the
                        // stored filter modifies that filter too.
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

    @Override
    public Map<String, String> toMap() {
        // Reads the applied values stored under "value"; toTmpMap reads "tmpvalue" instead.
        return getParams("value");
    }

    public Map<String, String> toTmpMap() {
        return getParams("tmpvalue");
    }


    /**
     * 获取趋势图参数
     */
    public Map<String, String> getChartParams() {
        // getParams runs first, so a createtime selection has already updated the begindate and
        // enddate fields used below.
        Map<String, String> params = getParams("value");

        String begindate, enddate;
        if (!EmptyUtil.isEmpty(this.begindate)) {
            begindate = this.begindate;
        } else {
            begindate = DateFormatUtils.getCurCutDay(1);
        }

        if (!EmptyUtil.isEmpty(this.enddate)) {
            enddate = this.enddate;
        } else {
            enddate = DateFormatUtils.getCurCutDay(1);
        }

        // getTimeMillis returns 0 for a date it cannot parse, which feeds straight into this
        // count.
        int dateCount = DateFormatUtils.daysBetween(getTimeMillis(begindate), getTimeMillis(enddate));
        if (dateCount > 6) {
            // Worked example: a span of 10 days gives leftCount 4, so getDistanceTime receives
            // -(10 + 2) = -12 against enddate's calendar, widening the range to a multiple of 6. A
            // span of 12 has leftCount 0 and is left as is.
            int leftCount = dateCount % 6;
            if (leftCount > 0) {
                begindate = DateFormatUtils.getDistanceTime(-(dateCount + (6 - leftCount)), DateFormatUtils.getyyMMddCalendar(enddate));
            }
        }

        params.put("begindate", formatDate(begindate));
        params.put("enddate", formatDate(enddate));
        return params;
    }

    private long getTimeMillis(String time) {
        Date date = DateFormatUtils.getDateyyyyMMdd(time);
        if (date == null) {
            return 0;
        }
        return date.getTime();
    }

    private Map<String, String> getParams(String type) {
        Map<String, String> params = new HashMap<>();
        try {
            // Only JSONException is caught; if one is thrown, entries read so far stay in the map,
            // and cid and the dates are still added.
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
        // These are written after the loop, so they override any filter key of the same name. The
        // dates reflect a createtime value parsed just now, or else the fields' earlier values.
        params.put("cid", String.valueOf(cid));
        params.put("begindate", formatDate(begindate));
        params.put("enddate", formatDate(enddate));
        return params;
    }

    private String formatDate(String timeString) {
        // An empty or null date falls back to getCurCutDay(1), and dashes are then removed,
        // turning the yyyy-MM-dd form into yyyyMMdd.
        if (EmptyUtil.isEmpty(timeString)) {
            timeString = DateFormatUtils.getCurCutDay(1);
        }
        return timeString.replace("-", "");
    }

    /**
     * 接口中参数名和筛选项的key可能不一致，赋值时需要转化key
     */
    private void changeParamsKey(Map<String, String> params, String key, String value) {
        // An empty key or value is skipped, so an unset filter leaves its parameter out of the
        // map.
        if (EmptyUtil.isEmpty(key) || EmptyUtil.isEmpty(value)) {
            return;
        }
        switch (key) {
            case "createtime":
                // The createtime value is "begin|end" or just "begin"; a lone begin takes
                // getCurCutDay(1) as its end. Nothing is put into params here, because getParams
                // writes the updated fields afterwards. A value of only "|" splits to an empty
                // array and changes nothing.
                String[] values = value.split("\\|");
                if (values.length > 0) {
                    begindate = values[0];
                    enddate = DateFormatUtils.getCurCutDay(1);
                    if (values.length == 2) {
                        enddate = values[1];
                    }
                }
                break;
            default:
                params.put(key, value);
                break;
        }
    }
}
