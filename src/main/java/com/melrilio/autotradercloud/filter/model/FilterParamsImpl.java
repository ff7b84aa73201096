/*
 * Gives list-page parameters a filter model held as a JSON array of objects, each with a key and
 * fields such as value, tmpvalue, hint and items. Its helpers find an entry by key and edit it in
 * place. Subclasses supply the working array through getFilter and a baseline through
 * getOriginalFilter, and hasFilterParams compares the two position by position. The writes change
 * the objects inside whatever array getFilter returns, so they last only if that array is kept
 * rather than rebuilt on each call. An optional listener receives filter item clicks and
 * enter/leave timestamps.
 */
package com.melrilio.autotradercloud.filter.model;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.BaseListPageParams;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明：列表筛选参数 接口
 */
@Deprecated
public abstract class FilterParamsImpl extends BaseListPageParams implements FilterParams {

    /**
     * 是否获取筛选结果数量
     */
    private boolean resultCountEnable = true;

    @Override
    public abstract JSONArray getFilter();

    @Override
    public abstract void refreshList();

    @Override
    public abstract void reset();

    @Override
    public abstract void getFilterResultCount(String className, FilterParams filterParams, ResponseCallback<BaseWrapList> callback);

    @Override
    public abstract JSONArray getOriginalFilter();

    /**
     * 根据key 获取指定的JsonObject
     * filterArray 从 {@link FilterParamsImpl#getFilter()}获取
     *
     * @param key
     * @return
     */
    public JSONObject getParamByKey(String key) {
        // Returns the first entry whose key matches, so later duplicates are never reached. A null
        // or empty key, a null array or a non-object element before the match gives null; the last
        // case goes through the caught exception.
        if (ATCEmptyUtil.isEmpty(key)) {
            return null;
        }
        try {
            JSONArray filterArray = getFilter();
            if (filterArray == null) {
                return null;
            }
            for (int i = 0; i < filterArray.length(); i++) {
                JSONObject item = filterArray.getJSONObject(i);
                if (key.equals(item.optString("key"))) {
                    return item;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same search as the single-argument version, but over an array the caller supplies, such as
     * the original filter, instead of getFilter().
     */
    public JSONObject getParamByKey(JSONArray filterArray, String key) {
        if (ATCEmptyUtil.isEmpty(key)) {
            return null;
        }
        if (filterArray == null) {
            return null;
        }

        try {
            for (int i = 0; i < filterArray.length(); i++) {
                JSONObject item = filterArray.getJSONObject(i);
                if (key.equals(item.optString("key"))) {
                    return item;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置参数value
     *
     * @param jsonArray
     * @param value
     */
    public void setParamValue(JSONArray jsonArray, String key, String value) {
        // An unknown key is ignored silently. The write changes the matching object inside
        // jsonArray itself.
        JSONObject item = getParamByKey(jsonArray, key);
        if (item != null) {
            try {
                item.put("value", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置json value
     *
     * @param key
     * @param value
     */
    public void setParamValue(String key, String value) {
        JSONObject item = getParamByKey(key);
        if (item != null) {
            try {
                item.put("value", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通用列表 筛选参数
     * 将hint的值放入json中
     *
     * @param key
     * @param hint
     */
    public void setParamHint(String key, String hint) {
        JSONObject item = getParamByKey(key);
        if (item != null) {
            try {
                item.put("hint", hint);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取参数value
     *
     * @param key
     * @return
     */
    public String getParamValue(String key) {
        // Returns null when no entry has the key, but an empty string when the entry exists
        // without a value, so callers can tell the two cases apart.
        JSONObject item = getParamByKey(key);
        if (item != null) {
            return item.optString("value");
        }
        return null;
    }

    /**
     * 设置参数的临时值（tmpvalue）
     *
     * @param key
     * @param tmpValue
     */
    public void setParamTmpValue(String key, String tmpValue) {
        JSONObject item = getParamByKey(key);
        if (item != null) {
            try {
                // tmpvalue holds a choice kept apart from value. FilterParamsNewImpl.toTmpMap
                // reads it to build the result-count request, while toMap reads value.
                item.put("tmpvalue", tmpValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 用于子列表移除
     *
     * @param value
     */
    public boolean removeSubItem(JSONObject item, String value) {
        if (EmptyUtil.isEmpty(value)) {
            return false;
        }
        if (item == null) {
            return false;
        }
        // A missing items array, or a null element within it, throws before the put, so the item
        // is left unchanged.
        try {
            JSONArray oldItems = item.getJSONArray("items");
            List<JSONObject> tmp = new ArrayList<JSONObject>();
            for (int j = 0; j < oldItems.length(); j++) {
                tmp.add(oldItems.optJSONObject(j));
            }
            // The entries are copied into a list so that matches can be removed through the
            // iterator. Every entry whose value equals the argument is dropped, not just the
            // first.
            for (Iterator<JSONObject> iterator = tmp.iterator(); iterator.hasNext(); ) {
                JSONObject itemTmp = iterator.next();
                if (value.equals(itemTmp.optString("value"))) {
                    iterator.remove();
                }
            }
            item.put("items", new JSONArray(tmp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false on every path, including after a removal.
        return false;
    }


    /**
     * 是否忽略指定key
     *
     * @param key
     * @return
     */
    public boolean isIgnoreHasFilterParams(String key) {
        // Hook for subclasses: returning true for a key makes hasFilterParams skip that entry. The
        // default skips none.
        return false;
    }

    /**
     * 判断是否有过滤参数
     * getOriginalFilter()和getFilter()进行比较
     *
     * @return true:表示过滤条件改变了
     */
    public boolean hasFilterParams() {
        // Entries are matched by index, so both arrays must list the same items in the same order.
        // Only value is compared, so changes to tmpvalue or hint do not count.
        try {
            JSONArray oriJsonArray = getOriginalFilter();
            JSONArray jsonArray = getFilter();
            if (jsonArray == null) {
                return false;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                // A null original array, or one shorter than the current array, throws once that
                // index is reached. The catch then returns false unless a difference was found
                // earlier. For example, an original value "" against a current value "10|20" at
                // index 2 returns true.
                JSONObject oriItem = oriJsonArray.getJSONObject(i);
                JSONObject item = jsonArray.getJSONObject(i);
                if (isIgnoreHasFilterParams(item.optString("key"))) {
                    continue;
                }
                if (!oriItem.optString("value").equals(item.optString("value"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Appends a title/value object, the same shape that FilterModel.getFilterItemFromJson reads
     * back into a section.
     */
    protected void addGridFilterItem(JSONArray jsonArray, String title, String value) throws JSONException {
        JSONObject tmp = new JSONObject();
        tmp.put("title", title);
        tmp.put("value", value);
        jsonArray.put(tmp);
    }

    /**
     * Optional; while it is null, the click and stay notifications are dropped.
     */
    private FilterItemActiveListener mActiveListener;

    /**
     * 点击了筛选Item
     *
     * @param itemObject 当前筛选项目
     */
    public void onFilterItemActive(JSONObject itemObject) {
        if (mActiveListener != null) {
            mActiveListener.onFilterItemActive(itemObject);
        }
    }

    public boolean isResultCountEnable() {
        return resultCountEnable;
    }

    public void setResultCountEnable(boolean resultCountEnable) {
        this.resultCountEnable = resultCountEnable;
    }

    /**
     * Forwards the enter and leave timestamps unchanged to the listener's onStayActive.
     */
    public void onStayOut(long enterTime, long leftTime) {
        if (mActiveListener != null) {
            mActiveListener.onStayActive(enterTime, leftTime);
        }
    }

    public void setActiveListener(FilterItemActiveListener mActiveListener) {
        this.mActiveListener = mActiveListener;
    }

    /**
     * 筛选项目的埋点数据监听
     */
    public interface FilterItemActiveListener {
        /**
         * 点击了筛选Item
         *
         * @param itemObject 当前筛选项目
         */
        void onFilterItemActive(JSONObject itemObject);

        /**
         * 停留时长
         *
         * @param enterTime 进入时间
         * @param leftTime  离开时间
         */
        void onStayActive(long enterTime, long leftTime);
    }
}
