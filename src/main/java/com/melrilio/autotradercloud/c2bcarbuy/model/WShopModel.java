/*
 * Wraps the micro-shop lead endpoints as static request helpers. Each method fills an
 * HttpUtil.Builder with a tag, a path constant and parameters. It then passes the builder to the
 * inherited doRequest, along with a Gson type describing the BaseResult envelope the reply is
 * parsed into. Results arrive only through the given ResponseCallback, so nothing is returned and
 * no state is kept between calls. Two of the list calls share one path and differ only in the
 * parameter maps their params objects build.
 */
package com.melrilio.autotradercloud.c2bcarbuy.model;

import android.support.annotation.NonNull;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.c2bcarbuy.bean.FollowRecordBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.WeChatShopCarBean;
import com.melrilio.autotradercloud.c2bcarbuy.model.params.AddTraceRecordParams;
import com.melrilio.autotradercloud.c2bcarbuy.model.params.OptimumClueListParams;
import com.melrilio.autotradercloud.c2bcarbuy.model.params.WeChatShopCarListParams;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class WShopModel extends BaseModel {
    /**
     * Public and non-final, so other classes can read it; OptimumClueListParams returns it as its
     * count URL, and both list requests below send to it.
     */
    public static String GET_WECHAT_CAR_LIST_URL = "/tradercloud/v199/microshop/GetCarCaluationLeadsList.ashx";
    public static String MODIFY_LEAD_STATE_URL = "/tradercloud/v199/microshop/ModifyLeadState.ashx";
    private static final String URL_ADD_TRACE_RECORD = "/tradercloud/v199/microshop/AddTraceRecord.ashx";
    private static final String URL_GET_TRACERECORD = "/tradercloud/v199/microshop/GetTraceRecord.ashx";

    /**
     * 新增跟进微信车源
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void addTraceRecord(String tag, @NonNull AddTraceRecordParams params, ResponseCallback<Object> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.method(HttpUtil.Method.POST)
                .tag(tag)
                .url(URL_ADD_TRACE_RECORD)
                .params(params.toMap());
        // The empty anonymous TypeToken subclass keeps the generic type BaseResult<Object>
        // available at runtime so Gson can parse the envelope; the payload stays an untyped
        // Object.
        doRequest(builder, callback, new TypeToken<BaseResult<Object>>() {
        }.getType());
    }

    /**
     * 微信线索跟进记录
     *
     * @param tag
     * @param dcolid
     * @param callback
     */
    public static void getTraceRecordList(String tag, int dcolid, ResponseCallback<BaseWrapList<FollowRecordBean>>
            callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // No method is set, so the builder's default is used; dcolid goes out as its decimal
        // string, e.g. 42 becomes "42".
        builder.tag(tag)
                .url(URL_GET_TRACERECORD)
                .param("dcolid", String.valueOf(dcolid));
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<FollowRecordBean>>>() {
        }.getType());
    }

    /**
     * 微信针对车源的询价/预约列表
     *
     * @param params
     * @param callback
     */
    public static void getWechatCarList(String tag, WeChatShopCarListParams params, ResponseCallback<BaseWrapList<WeChatShopCarBean>>
            callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_WECHAT_CAR_LIST_URL)
                .method(HttpUtil.Method.GET)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<WeChatShopCarBean>>>() {
        }.getType());
    }

    /**
     * 获取优质意向咨询车源列表
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void getOptimumClueList(String tag, OptimumClueListParams params, ResponseCallback<BaseWrapList<WeChatShopCarBean>>
            callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Same path, method and result type as getWechatCarList; only the map built by
        // OptimumClueListParams, which adds fields such as dcsid, tells the two requests apart.
        builder.tag(tag)
                .url(GET_WECHAT_CAR_LIST_URL)
                .method(HttpUtil.Method.GET)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<WeChatShopCarBean>>>() {
        }.getType());
    }

    /**
     * 忽略当前客户/激活 状态修改
     *
     * @param tag
     * @param id
     * @param callback
     */
    public static void modifyLeadState(String tag, long id, ResponseCallback<JsonObject> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The lead is identified only by its numeric id, sent as a string; the reply body is kept
        // as a raw JsonObject rather than mapped to a bean.
        builder.method(HttpUtil.Method.POST)
                .tag(tag)
                .url(MODIFY_LEAD_STATE_URL)
                .param("id", String.valueOf(id));
        doRequest(builder, callback, new TypeToken<BaseResult<JsonObject>>() {
        }.getType());
    }
}
