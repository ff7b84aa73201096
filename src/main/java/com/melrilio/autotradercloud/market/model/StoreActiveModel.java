/*
 * Lists, cancels and publishes store activities on the dealer API host. Each method fills an
 * HttpUtil.Builder and passes it, the callback and a Gson BaseResult type to the inherited
 * doRequest. The list call uses the builder's default method, while cancel and create are POSTs.
 */
package com.melrilio.autotradercloud.market.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.bean.StoreActiveListBean;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class StoreActiveModel extends BaseModel {
    /**
     * 门店活动列表
     */
    public static final String STORE_ACTIVE_LIST_URL = HostHelp.HOST_APIDEALER + "/private/localpage/shop/list";
    /**
     * 取消门店活动
     */
    public static final String STORE_ACTIVE_CANCEL_URL = HostHelp.HOST_APIDEALER + "/private/localcpd/shop/cancel";
    /**
     * 发布门店活动
     */
    public static final String STORE_ACTIVE_CREATE_URL = HostHelp.HOST_APIDEALER + "/private/localcpd/shop/create";

    /**
     * 获取本地门店活动列表
     */
    public static void getStoreActiveList(String tag, Map<String, String> queryParams, ResponseCallback<BaseWrapList>
            callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The query map is forwarded as is; the callback is raw, while the Gson type names
        // StoreActiveListBean as the item type.
        builder.tag(tag).url(STORE_ACTIVE_LIST_URL).params(queryParams);
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<StoreActiveListBean>>>() {
        }.getType());
    }

    /**
     * 取消门店活动
     */
    public static void postCancelStoreActive(String tag, long actId, ResponseCallback<JsonObject> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The long actId is sent as decimal text with no int narrowing, so 9000000000 stays exact
        // as "9000000000".
        builder.tag(tag).method(HttpUtil.Method.POST).url(STORE_ACTIVE_CANCEL_URL).param("actid", String.valueOf(actId));
        doRequest(builder, callback, new TypeToken<BaseResult<JsonObject>>() {
        }.getType());
    }

    /**
     * 发布门店活动
     */
    public static void postCreateStoreActive(String tag, Map<String, String> queryParams, ResponseCallback<Map<String,
            Integer>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The create reply data is parsed as a map from String keys to Integer values, whose keys
        // are chosen by the server.
        builder.method(HttpUtil.Method.POST).tag(tag).url(STORE_ACTIVE_CREATE_URL).params(queryParams);
        doRequest(builder, callback, new TypeToken<BaseResult<Map<String, Integer>>>() {
        }.getType());
    }
}
