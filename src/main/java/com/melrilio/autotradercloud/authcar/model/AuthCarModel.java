/*
 * Issues this module's three HTTP requests: the paged order list, the paged review list, and the
 * dealer's bail and score info. Each method fills an HttpUtil.Builder with a tag, a url and, for
 * the two paged calls, a params map. It then hands the builder and the callback to
 * BaseModel.doRequest, together with the generic type the response is parsed into. The STATUS
 * constants are the orderstatus values that the order list view offers as tabs.
 */
package com.melrilio.autotradercloud.authcar.model;

import android.support.annotation.NonNull;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.authcar.bean.AuthCarOrderBean;
import com.melrilio.autotradercloud.authcar.bean.AuthCarOrderParams;
import com.melrilio.autotradercloud.authcar.bean.UserDealerInfo;
import com.melrilio.autotradercloud.authcar.bean.UserEvaluateBean;
import com.melrilio.autotradercloud.authcar.bean.UserEvaluateParams;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.reflect.TypeToken;

public class AuthCarModel extends BaseModel {

    /**
     * 待处理
     */
    public static final int STATUS_PAY = 100;
    /**
     * 更换（取车）
     */
    public static final int STATUS_CHANGE_USER = 200;
    /**
     * 交易完成
     */
    public static final int STATUS_FINISHED = 300;
    /**
     * 意向订单
     */
    public static final int STATUS_INTENT_ORDER = 400;

    /**
     * All three urls share the HOST_TRANSACTION_API host; only the path differs.
     */
    private static final String GET_TRANSACTION_ORDER_LIST_URL = HostHelp.HOST_TRANSACTION_API + "/V1/Transaction/GetTransactionOrderPageList.ashx";

    private static final String GET_TRANSACTION_EVALUATION_LIST_URL = HostHelp.HOST_TRANSACTION_API + "/v1/Transaction/GetTransactionEvaluationWithPage.ashx";

    private static final String GET_DEALER_INFO_URL = HostHelp.HOST_TRANSACTION_API + "/v1/repulation/GetDealerRepulationAndBailInfo.ashx";

    /**
     * 获取零瑕疵订单列表
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void getAuthCarOrderList(String tag, @NonNull AuthCarOrderParams params, ResponseCallback<BaseWrapList<AuthCarOrderBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // params.toMap() builds the map at this point, so changes made to params after the call do
        // not reach this request.
        builder.tag(tag).url(GET_TRANSACTION_ORDER_LIST_URL).params(params.toMap());

        // The anonymous TypeToken subclass keeps the full generic type
        // BaseResult<BaseWrapList<AuthCarOrderBean>> available at runtime, which type erasure
        // would otherwise lose; the response is parsed into that type.
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<AuthCarOrderBean>>>() {
        }.getType());
    }

    /**
     * 获取商家对应用户的评论列表
     * @param tag
     * @param params
     * @param callback
     */
    public static void getUserEvaluateList(String tag, UserEvaluateParams params, ResponseCallback<BaseWrapList<UserEvaluateBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).params(params.toMap()).url(GET_TRANSACTION_EVALUATION_LIST_URL);

        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<UserEvaluateBean>>>() {
        }.getType());
    }

    /**
     * 获取车款保证金店铺相关数据：店铺保证金信息&平均得分
     * @param tag
     * @param callback
     */
    public static void getShopInfo(String tag, ResponseCallback<UserDealerInfo> callback){
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // No params are set, so this request carries only the tag and the url; no dealer id is
        // passed from here.
        builder.tag(tag).url(GET_DEALER_INFO_URL);

        doRequest(builder, callback, new TypeToken<BaseResult<UserDealerInfo>>() {
        }.getType());
    }
}
