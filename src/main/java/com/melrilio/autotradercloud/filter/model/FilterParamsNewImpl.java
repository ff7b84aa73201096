/*
 * Keeps the working filter array in a field built from getFilterJSONArray, both at construction
 * and again on reset. getOriginalFilter calls getFilterJSONArray again on each call and so gives a
 * baseline for hasFilterParams. Both accessors pass through filterItems, which subclasses may
 * override to drop entries. toMap turns each entry's value into list request parameters. toTmpMap
 * uses tmpvalue instead, for the count-only GET that getListCount sends.
 */
package com.melrilio.autotradercloud.filter.model;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.google.gson.reflect.TypeToken;

import io.reactivex.annotations.NonNull;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FilterParamsNewImpl extends FilterParamsImpl {

    protected JSONArray filter;

    public FilterParamsNewImpl() {
        super();
        // The abstract getFilterJSONArray runs from this constructor, so a subclass implementation
        // executes before the subclass's own field initialisers have run.
        filter = getFilterJSONArray();
    }

    /**
     * 请求车源数量的url
     *
     * @return
     */
    public abstract String getRequestListCountUrl();

    /**
     * 获取初始的筛选配置{@link JSONArray}对象
     *
     * @return
     */
    protected abstract JSONArray getFilterJSONArray();

    /**
     * 是否过滤 {@link FilterParamsImpl#getFilter()}和{@link FilterParamsImpl#getOriginalFilter()} 生成的filterArray
     *
     * @return
     */
    protected JSONArray filterItems(JSONArray filterArray) {
        return filterArray;
    }

    @Override
    public void getFilterResultCount(String className, FilterParams filterParams, ResponseCallback<BaseWrapList> callback) {

        getListCount(className, getRequestListCountUrl(), this, callback);
    }

    @Override
    public void reset() {
        // Restarts paging at 1 and replaces the working array, which drops every value and
        // tmpvalue set on the old one.
        pageindex = 1;
        filter = getFilterJSONArray();
    }


    @Override
    public JSONArray getFilter() {
        return filterItems(filter);
    }

    @Override
    public JSONArray getOriginalFilter() {
        return filterItems(getFilterJSONArray());
    }

    @NonNull
    @Override
    public Map<String, String> toMap() {
        // Starts from the base page parameters and then adds one entry per filter key. A key that
        // appears twice keeps the later value.
        Map<String, String> params = super.toMap();
        parseFilterJSONParams(params, "value");
        addOtherParams(params);
        return params;
    }

    /**
     * 用于获取筛选结果数量的请求参数，取各项的 tmpvalue
     *
     * @return
     */
    @NonNull
    public Map<String, String> toTmpMap() {
        Map<String, String> params = new HashMap<>();
        parseFilterJSONParams(params, "tmpvalue");
        // Both page fields are fixed at 0 here, while toMap takes them from the base parameters.
        params.put("pageindex", String.valueOf(0));
        params.put("pagesize", String.valueOf(0));
        addOtherParams(params);
        return params;
    }

    protected void parseFilterJSONParams(Map<String, String> params, String valueKey) {
        // Reads the raw filter field rather than getFilter(), so filterItems does not apply to the
        // request parameters.
        if (filter != null) {
            try {
                for (int i = 0; i < filter.length(); i++) {
                    JSONObject item = filter.getJSONObject(i);
                    int inputType = item.optInt("inputtype");
                    String key = item.optString("key");
                    String value = FilterModel.getExchangeDoubleValue(item, valueKey);
                    // Skips entries with an empty key, an empty value or inputtype 0, which is
                    // also what a missing inputtype reads as. Range values arrive smallest first:
                    // for inputtype 2, a tmpvalue of "30|10" is sent as "10|30".
                    if (EmptyUtil.isEmpty(key) || EmptyUtil.isEmpty(value) || inputType == 0) {
                        continue;
                    }
                    if (!changeParamKeyValue(params, key, value)) {
                        params.put(key, value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加入其他参数
     *
     * @param params
     */
    protected void addOtherParams(Map<String, String> params) {

    }

    /**
     * 特殊处理： 如果返回true，则不再执行params.put(key, value)
     *
     * @param params
     * @param key
     * @param value
     * @return
     */
    protected boolean changeParamKeyValue(Map<String, String> params, String key, String value) {
        return false;
    }

    public void getListCount(String className, String url, FilterParamsNewImpl filterParams, ResponseCallback<BaseWrapList> callback) {
        Type type = new TypeToken<BaseResult<BaseWrapList>>() {
        }.getType();
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The request uses the toTmpMap of the filterParams argument, not of this instance, with
        // className as the request tag. The response is parsed as BaseResult<BaseWrapList> using
        // the TypeToken type.
        builder.tag(className).url(url).method(HttpUtil.Method.GET).params(filterParams.toTmpMap());
        BaseModel.doRequest(builder, callback, type);
    }
}
