/*
 * Builds HTTP requests for the video-store activity endpoints: listing activities, cancelling one
 * and creating one. Each static method fills an HttpUtil.Builder with the caller's tag, one of the
 * URL constants below and its parameters. It then captures the expected generic response type with
 * a Gson TypeToken and hands builder, callback and type to the inherited doRequest. The methods
 * share no state beyond the URL constants, so they can be called in any order.
 */
package com.melrilio.autotradercloud.car_video.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_video.bean.VStoreActiveBean;
import com.melrilio.autotradercloud.car_video.model.params.VStoreActiveListParams;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Description：视店 Model
 */

public class VStoreModel extends BaseModel {
    /**
     * All three URLs are composed once, at class initialization, from HostHelp.HOST_API_VIDEO plus
     * a fixed path.
     */
    public static final String STORE_ACTIVE_LIST_URL = HostHelp.HOST_API_VIDEO + "/private/vshopactive/list";
    public static final String STORE_ACTIVE_CANCEL_URL = HostHelp.HOST_API_VIDEO + "/private/vshopactive/cancel";
    public static final String STORE_ACTIVE_CREATE = HostHelp.HOST_API_VIDEO + "/private/vshopactive/create";

    /**
     * 获取视店活动列表
     */
    public static void getVStoreActiveList(String tag, VStoreActiveListParams paramsBuilder, ResponseCallback<BaseWrapList> listener) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(STORE_ACTIVE_LIST_URL).params(paramsBuilder.toMap());
        // The anonymous subclass lets Gson keep the full
        // BaseResult<BaseWrapList<VStoreActiveBean>> type at runtime, although the callback itself
        // is declared with a raw BaseWrapList.
        Type type = new TypeToken<BaseResult<BaseWrapList<VStoreActiveBean>>>() {
        }.getType();
        doRequest(builder, listener, type);
    }

    /**
     * 取消视店活动
     */
    public static void postCancelVStoreActive(String tag, long videoId, ResponseCallback<JsonObject> listener) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The activity id travels as the form parameter actid; POST is set explicitly here, while
        // the list request leaves the builder's default method.
        builder.tag(tag).method(HttpUtil.Method.POST).url(STORE_ACTIVE_CANCEL_URL)
                .param("actid", String.valueOf(videoId));
        Type type = new TypeToken<BaseResult<JsonObject>>() {
        }.getType();
        doRequest(builder, listener, type);
    }

    /**
     * 创建门店活动
     *
     * @param params
     * @param listener
     */
    public static void createStoreActive(String tag, Map<String, String> params, ResponseCallback<JsonObject> listener) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The caller's map becomes the complete parameter set, with no fields added by this
        // method.
        builder.tag(tag).method(HttpUtil.Method.POST)
                .url(STORE_ACTIVE_CREATE).params(params);
        Type type = new TypeToken<BaseResult<JsonObject>>() {
        }.getType();
        doRequest(builder, listener, type);
    }
}
