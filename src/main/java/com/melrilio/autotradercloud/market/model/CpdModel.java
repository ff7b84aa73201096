/*
 * Wraps the CPD car endpoints: listing and counting CPD cars, refreshing or cancelling a refresh,
 * removing a car from CPD, searching cars that can be added, and adding them. Every method builds
 * an HttpUtil.Builder with the caller's tag, sets the URL and parameters, and passes it to the
 * inherited doRequest with a Gson TypeToken naming the expected BaseResult payload. Results reach
 * the caller only through the callback. List calls take their query from a params object's map,
 * while single-car calls send one id as text.
 */
package com.melrilio.autotradercloud.market.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.bean.CpdAddCarResultBean;
import com.melrilio.autotradercloud.market.bean.CpdBean;
import com.melrilio.autotradercloud.market.bean.CpdSelectCarListBean;
import com.melrilio.autotradercloud.market.model.params.CpdListParams;
import com.melrilio.autotradercloud.market.model.params.CpdSelectCarListParams;
import com.melrilio.autotradercloud.market.model.params.PostCpdAddCarParams;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class CpdModel extends BaseModel {

    private static final String GET_CPD_LIST = HostHelp.HOST_APIDEALER + "/private/localcpd/getwisechoicelist"; //获取cpd列表
    private static final String POST_CPD_REFRESH = HostHelp.HOST_APICPL + "/private/cpd/car/refresh"; //cpd刷新
    private static final String POST_CPD_CANCEL_REFRESH = HostHelp.HOST_APIDEALER + "/private/localcpd/upwisechoicerefresh"; //cpd取消刷新
    private static final String POST_CAR_CANCEL_CPD = HostHelp.HOST_APIDEALER + "/private/localcpd/upwisechoicestatus"; //车源取消cpd
    /**
     * Reuses the priority-top car search URL, so a change to
     * PriorityTopModel.PRIORITY_TOP_CAR_SELECT_LIST also changes where CPD searches for cars.
     */
    private static final String GET_CPD_SELECT_CAR_LIST = PriorityTopModel.PRIORITY_TOP_CAR_SELECT_LIST; //获取cpd车源搜索列表
    private static final String POST_CPD_ADD_CAR = HostHelp.HOST_APICPL + "/private/cpd/car/add"; //添加cpd车源


    /**
     * 获取车源列表信息
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void getCpbList(String tag, CpdListParams params, ResponseCallback<BaseWrapList> callback) {
        // The callback is declared on a raw BaseWrapList while the TypeToken asks for
        // BaseWrapList<CpdBean>, so the element type comes only from the token.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_CPD_LIST)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<CpdBean>>>() {
        }.getType());
    }

    /**
     * Hits the same list URL as getCpbList and expects the same type; the only difference is that
     * its parameters come from toTmpMap instead of toMap.
     */
    public static void getCpbListCount(String tag, CpdListParams params, ResponseCallback<BaseWrapList> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_CPD_LIST)
                .params(params.toTmpMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<CpdBean>>>() {
        }.getType());
    }

    /**
     * cpd刷新
     *
     * @param tag
     * @param zxId
     * @param callback
     */
    public static void postCpdRefresh(String tag, int zxId, ResponseCallback<Map<String, Integer>>
            callback) {
        // The id goes out under the name infoid to the cpl host, while the two cancel calls below
        // send zxid to the dealer host. String.valueOf turns 42 into "42".
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(POST_CPD_REFRESH)
                .param("infoid", String.valueOf(zxId));
        doRequest(builder, callback, new TypeToken<BaseResult<Map<String, Integer>>>() {
        }.getType());
    }

    /**
     * cpd取消刷新
     *
     * @param tag
     * @param zxId
     * @param callback
     */
    public static void postCpdCancelRefresh(String tag, int zxId, ResponseCallback<Map<String, Integer>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(POST_CPD_CANCEL_REFRESH)
                .param("zxid", String.valueOf(zxId));
        doRequest(builder, callback, new TypeToken<BaseResult<Map<String, Integer>>>() {
        }.getType());
    }

    /**
     * 车源取消cpd
     *
     * @param tag
     * @param infoId
     * @param callback
     */
    public static void postCarCancelCpd(String tag, int infoId, ResponseCallback<Map<String, Integer>> callback) {
        // The argument is named infoId but is posted as zxid, the same key postCpdCancelRefresh
        // uses.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(POST_CAR_CANCEL_CPD)
                .param("zxid", String.valueOf(infoId));
        doRequest(builder, callback, new TypeToken<BaseResult<Map<String, Integer>>>() {
        }.getType());
    }


    /**
     * 获取可加入车源列表
     *
     * @param params
     * @param callback
     */
    public static void getCpdSelectCarList(String tag, CpdSelectCarListParams params, ListResponseCallback<BaseWrapList<CpdSelectCarListBean>> callback) {
        // Unlike the other list calls here, this one takes a ListResponseCallback.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_CPD_SELECT_CAR_LIST)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<CpdSelectCarListBean>>>() {
        }.getType());
    }


    /**
     * 添加CPD车源
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void postCpdAddCar(String tag, PostCpdAddCarParams params, ResponseCallback<CpdAddCarResultBean> callback) {
        // All fields of the add request come from params.toMap(), and the reply is typed as
        // CpdAddCarResultBean.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(POST_CPD_ADD_CAR)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<CpdAddCarResultBean>>() {
        }.getType());
    }

}
