/*
 * Supplies the request settings and the filter form for a promotion list screen that runs on
 * FilterParamsNewImpl. The filter definition is read from FilterFormProvider under
 * "vWinPromotionList". filterItems swaps the options of the "linkmanid" entry for the current
 * market sales list. When request keys are collected, changeParamKeyValue splits the brand and
 * time values, each joined with a pipe, into separate keys, and addOtherParams adds recstatus, vid
 * and infoid. refreshList asks the list screen to reload through a local broadcast.
 */
package com.melrilio.autotradercloud.market.model.params;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.filter.model.FilterParamsNewImpl;
import com.melrilio.autotradercloud.market.VWinPromotionListActivity;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.model.VWinPromotionModel;
import com.melrilio.autotradercloud.provider.FilterFormProvider;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VWinPromotionListParams extends FilterParamsNewImpl {
    public String recstatus;//推广的类型
    public long vid;//V赢的ID
    public long infoid;//交易宝的ID;

    /**
     * The count request reuses the list URL from VWinPromotionModel, so the count and the list go
     * to the same endpoint.
     */
    public String getRequestListCountUrl() {
        return VWinPromotionModel.V_WIN_PROMOTION_LIST_URL;
    }

    @Override
    protected JSONArray getFilterJSONArray() {
        return FilterFormProvider.getFilterParams("vWinPromotionList", "items");
    }

    @Override
    public void refreshList() {
        // The reload goes out as a local broadcast with REFRESH_LIST_ACTION and not as a direct
        // call, so only receivers in this process that are registered for that action react to it.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent(VWinPromotionListActivity.REFRESH_LIST_ACTION));
    }

    @Override
    protected void addOtherParams(Map<String, String> map) {
        // vid and infoid are long fields, so they are always sent as numbers, "0" when never set.
        // recstatus goes in as it stands and may be null.
        map.put("recstatus", recstatus);
        map.put("vid", String.valueOf(vid));
        map.put("infoid", String.valueOf(infoid));
    }

    @Override
    protected JSONArray filterItems(JSONArray array) {
        // The array is changed in place and the same instance is returned. Only the first item
        // whose key is "linkmanid" is rewritten, because the loop breaks there, and every other
        // item passes through unchanged.
        for (int i = 0; i < array.length(); i++) {
            JSONObject item;
            try {
                item = array.getJSONObject(i);
                if (item != null) {
                    String key = item.optString("key");
                    if ("linkmanid".equals(key)) {
                        MultiSection multiSection = MarketModel.getMarketSalesPerson();
                        // When the sales list is missing or empty, the item keeps whatever "items"
                        // it already had.
                        if (!ATCEmptyUtil.isEmpty(multiSection) && !ATCEmptyUtil.isEmpty(multiSection.getAll())) {
                            JSONArray model = new JSONArray();
                            // The new array is attached before it is filled. The object holds the
                            // same array instance, so the entries added below still show up in the
                            // item.
                            item.put("items", model);
                            JSONObject itemAll;
                            for (MultiItem multiItem : multiSection.getAll()) {
                                itemAll = new JSONObject();
                                // The sales entry titled "全部销售" is shown as "全部", and its value is
                                // kept as it is.
                                itemAll.put("title", "全部销售".equals(multiItem.title) ? "全部" : multiItem.title);
                                itemAll.put("value", multiItem.value);
                                model.put(itemAll);
                            }
                        }
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return array;
    }

    @Override
    protected boolean changeParamKeyValue(Map<String, String> map, String key, String value) {
        // Returns true only for the two keys it rewrites into other request keys, and false for
        // any other key. Neither handled key is written under its own name.
        switch (key) {
            case "carbrandthridshowall":
                // "[|]" is a character class that matches a literal pipe. Example: "12|345|6789"
                // gives bid=12, sid=345 and spid=6789. "12" alone gives only bid. Integer.valueOf
                // turns "007" into "7".
                String[] temp = value.split("[|]");
                if (temp.length > 0 && !ATCEmptyUtil.isEmpty(temp[0])) {
                    map.put("bid", String.valueOf(Integer.valueOf(temp[0])));
                    if (temp.length > 1 && !ATCEmptyUtil.isEmpty(temp[1])) {
                        map.put("sid", String.valueOf(Integer.valueOf(temp[1])));
                    }
                    if (temp.length > 2 && !ATCEmptyUtil.isEmpty(temp[2])) {
                        map.put("spid", String.valueOf(Integer.valueOf(temp[2])));
                    }
                }
                return true;
            case "filtertime":
                String beginTime = "";
                String endTime = "";
                // "2024-01-05" alone means from that day to today. "a|b" gives begin a and end b.
                // Any other count, such as a value of just "|", leaves both parts blank.
                String[] timeArray = value.split("\\|");
                if (timeArray.length == 1) {
                    beginTime = timeArray[0];
                    endTime = DateFormatUtils.getYYYYMMDD(System.currentTimeMillis());
                } else if (timeArray.length == 2) {
                    beginTime = timeArray[0];
                    endTime = timeArray[1];
                }
                // The range is widened to whole days: the start goes to midnight and the end to
                // the last second of its day.
                map.put("begintime", beginTime + " 00:00:00");
                map.put("endtime", endTime + " 23:59:59");
                return true;
            default:
                break;
        }
        return false;
    }
}
