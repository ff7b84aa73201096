/*
 * Builds request parameters for video lists from a JSON filter form and reports whether the user
 * has changed any filter. init and reset reload the form from FilterFormProvider. toMap reads each
 * item's "value" field, while toTmpMap reads "tmpvalue" and sets both paging fields to 0.
 * getFilter and getOriginalFilter both pass through filterItems, and the current form is compared
 * item by item, by position, against a freshly loaded copy. While building a map, the createtime
 * range is split into begintime and endtime, and refreshList later writes those two back into the
 * form.
 */
package com.melrilio.autotradercloud.car_video.model.params;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_video.StoreVideoListActivity;
import com.melrilio.autotradercloud.car_video.VideoListActivity;
import com.melrilio.autotradercloud.car_video.WaitingBindingCarVideosActivity;
import com.melrilio.autotradercloud.car_video.WaitingBindingStoreVideosActivity;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.car_video.model.VideoModel;
import com.melrilio.autotradercloud.filter.model.FilterModel;
import com.melrilio.autotradercloud.filter.model.FilterParams;
import com.melrilio.autotradercloud.filter.model.FilterParamsImpl;
import com.melrilio.autotradercloud.provider.FilterFormProvider;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 汽车视频-params
 */
public class VideoListParams extends FilterParamsImpl {
    /**
     * Paging starts at 1, and init sets it back to 1, but pagesize stays at 21 unless a caller
     * changes it.
     */
    public int pageindex = 1;
    public int pagesize = 21;

    public String videoid;//编辑删除时对应的视频id
    public String infoid;//编辑删除时对应的视频id
    public String ordertype;//排序类型
    public String searchstr;//搜索类型
    /**
     * Current form state: an array of items, each holding key, value, tmpvalue and inputtype, and
     * read in order by getParams.
     */
    public JSONArray filter;
    public String imgprefix;
    public String infoidex;//车视频评论
    public String topicid;//车视频id
    /**
     * begintime and endtime are set by changeParamsKey while a map is built, not by callers.
     */
    public String begintime;//开始时间
    public String endtime;//结束时间

    public VideoListParams() {
        init();
        // For example, an image width of 200 and a height of 150 give "200x150_c46".
        imgprefix = CarVideoModel.getVideoImageWidth() + "x" + CarVideoModel.getVideoImageHeight() + "_c46";
    }

    /**
     * Only pageindex and the form are reset; searchstr, ordertype, the ids and the dates keep
     * their values.
     */
    public void init() {
        pageindex = 1;
        filter = FilterFormProvider.getFilterParams("videoListFilterForm","video");
    }

    @Override
    public Map<String, String> toMap() {
        return getParams("value");
    }

    /**
     * Reads the staged tmpvalue fields instead of value. Paging is zeroed so the map describes the
     * whole result set rather than one page.
     */
    public Map<String, String> toTmpMap() {
        Map<String, String> tmpMap = getParams("tmpvalue");
        tmpMap.put("pageindex", String.valueOf(0));
        tmpMap.put("pagesize", String.valueOf(0));
        return tmpMap;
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
        // Loads a new copy of the form on each call and uses it as the untouched baseline for the
        // comparisons below.
        return filterItems(FilterFormProvider.getFilterParams("videoListFilterForm","video"));
    }

    /**
     * 获取一组筛选条件的数字
     *
     * @param tag
     * @param params
     * @param callback
     */
    @Override
    public void getFilterResultCount(String tag, FilterParams params, final ResponseCallback<BaseWrapList> callback) {
        // The cast requires a VideoListParams; any other FilterParams type throws
        // ClassCastException.
        VideoModel.getVideoListCount(tag, (VideoListParams) params, callback);
    }

    @Override
    public void refreshList() {
        // Four list screens, for car videos, store videos and the two waiting-binding lists, are
        // each told to reload.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent(VideoListActivity.REFRESH_LIST_ACTION));
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent(StoreVideoListActivity.REFRESH_LIST_ACTION));
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent(WaitingBindingCarVideosActivity.REFRESH_WAITING_BINDING_CAR_VIDEOS_LIST_ACTION));
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent(WaitingBindingStoreVideosActivity.REFRESH_WAITING_BINDING_STORE_VIDEOS_LIST_ACTION));
        // Puts the last parsed range back as "begin|end". For example, a one-part value "A" is
        // stored again as "A|" followed by today's date.
        if (!ATCEmptyUtil.isEmpty(getParamValue("createtime"))) {
            setParamValue("createtime", String.format("%s|%s", begintime, endtime));
        }
    }

    /**
     * 是否只有门店视频筛选条件
     *
     * @return
     */
    public boolean isJustStoreFilterParams() {
        // Returns true only when videotype is "1" and every other item's value matches the
        // baseline. Items are paired by index, so if the baseline is shorter, getJSONObject
        // throws, the exception is caught, and the result stays false.
        boolean isJustStoreFilterParams = false;
        boolean isVideoTypeFilter = "1".equals(getParamValue("videotype"));
        try {
            JSONArray originalParamForm = getOriginalFilter();
            JSONArray currentParamForm = getFilter();
            if (currentParamForm == null) {
                return false;
            }
            boolean isHasOtherFilterParams = false;
            for (int i = 0; i < currentParamForm.length(); i++) {
                JSONObject originalItem = originalParamForm.getJSONObject(i);
                JSONObject currentItem = currentParamForm.getJSONObject(i);
                String originalValue = originalItem.optString("value");
                String currentValue = currentItem.optString("value");
                String currentKey = currentItem.optString("key");
                if (!"videotype".equals(currentKey) && !originalValue.equals(currentValue)) {
                    isHasOtherFilterParams = true;
                    break;
                }
            }
            isJustStoreFilterParams = !isHasOtherFilterParams && isVideoTypeFilter;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isJustStoreFilterParams;
    }

    /**
     * 是否有筛选条件
     *
     * @return
     */
    @Override
    public boolean hasFilterParams() {
        // Compares value fields by position, skipping the item whose baseline key is videostatus.
        // The first difference found returns true, and an exception part way through returns
        // false.
        boolean hasFilterParams = false;
        try {
            JSONArray originalParamForm = getOriginalFilter();
            JSONArray currentParamForm = getFilter();
            if (currentParamForm == null) {
                return false;
            }
            for (int i = 0; i < currentParamForm.length(); i++) {
                JSONObject originalItem = originalParamForm.getJSONObject(i);
                JSONObject currentItem = currentParamForm.getJSONObject(i);
                String originalValue = originalItem.optString("value");
                String currentValue = currentItem.optString("value");
                String originalKey = originalItem.optString("key");
                if (!"videostatus".equals(originalKey)) {// 不包含视频状态的筛选
                    if (!originalValue.equals(currentValue)) {
                        hasFilterParams = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasFilterParams;
    }

    /**
     * key names the item field to read, either "value" or "tmpvalue". Items whose inputtype is 0
     * or missing are skipped, because optInt defaults to 0. An exception ends the loop, but the
     * fixed fields are still added afterwards.
     */
    private Map<String, String> getParams(String key) {
        Map<String, String> paramsMap = new HashMap<>();
        try {
            for (int i = 0; i < filter.length(); i++) {
                JSONObject item = filter.getJSONObject(i);
                int inputType = item.optInt("inputtype");
                String paramsKey = item.optString("key");
                String paramsValue = FilterModel.getExchangeDoubleValue(item, key);
                if (inputType == 0) {//标注的主标题不作为筛选
                    continue;
                }
                changeParamsKey(paramsMap, paramsKey, paramsValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fixed fields are put in after the form items, so they overwrite any form item with
        // the same key.
        paramsMap.put("pageindex", String.valueOf(pageindex));
        paramsMap.put("pagesize", String.valueOf(pagesize));
        paramsMap.put("videoid", videoid);
        paramsMap.put("infoid", infoid);
        paramsMap.put("ordertype", ordertype);
        paramsMap.put("searchstr", searchstr);
        paramsMap.put("imgprefix", imgprefix);
        paramsMap.put("infoidex", infoidex);
        paramsMap.put("topicid", topicid);
        return paramsMap;
    }


    /**
     * Copies the items in order into a new array. An item without a "key" is still added, but the
     * getString call then throws and no later items are collected. A null input yields an empty
     * array.
     */
    private JSONArray filterItems(JSONArray formItemParams) {
        List<JSONObject> filterItems = new ArrayList<>();
        if (formItemParams != null) {
            try {
                for (int i = 0; i < formItemParams.length(); i++) {
                    filterItems.add(formItemParams.optJSONObject(i));
                    //表单筛选项必须带key,否则停止收集
                    formItemParams.getJSONObject(i).getString("key");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new JSONArray(filterItems);
    }

    /**
     * An empty key or value adds nothing. For createtime, "A|B" sets begintime to A and sends
     * endtime as "B 23:59:59". "A" alone, or "A|" (since split drops the trailing empty part),
     * uses today's date as the end. A value with three or more parts keeps the earlier begintime
     * and endtime.
     */
    private void changeParamsKey(Map<String, String> map, String key, String value) {
        if (EmptyUtil.isEmpty(key) || EmptyUtil.isEmpty(value)) {
            return;
        }
        switch (key) {
            case "createtime":
                String[] dates = value.split("\\|");
                if (dates.length == 1) {
                    begintime = dates[0];
                    endtime = DateFormatUtils.getYYYYMMDD(System.currentTimeMillis());
                } else if (dates.length == 2) {
                    begintime = dates[0];
                    endtime = dates[1];
                }
                map.put("begintime", begintime);
                map.put("endtime", endtime + " 23:59:59");
                break;
            default:
                map.put(key, value);
                break;
        }
    }
}
