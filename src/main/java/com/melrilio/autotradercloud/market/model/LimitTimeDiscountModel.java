/*
 * Lists a dealer's cars under limited-time discount, lists cars that can join one, and cancels a
 * discount. Each does so by filling an HttpUtil.Builder and passing it to the inherited doRequest
 * with a Gson type for the BaseResult reply. The three endpoint constants are bare paths with no
 * host joined to them. No method here sets an HTTP method, so the builder's default applies to all
 * four.
 */
package com.melrilio.autotradercloud.market.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.bean.LimitTimeDiscountCarBean;
import com.melrilio.autotradercloud.market.bean.LimitTimeDiscountSelectCarResultBean;
import com.melrilio.autotradercloud.market.model.params.LimitTimeDiscountListParams;
import com.melrilio.autotradercloud.market.model.params.LimitTimeDiscountSelectCarListParams;
import com.google.gson.reflect.TypeToken;

public class LimitTimeDiscountModel extends BaseModel {

    private static final String GET_DEALER_CAR_PROMOTION_LIST = "/tradercloud/v199/carpromotion/GetDealerCarPromotionList.ashx";//获取车源列表
    private static final String GET_SELECT_CAR_LIST = "/tradercloud/v199/carpromotion/GetCanJoinPromotionList.ashx";//添加车源
    private static final String GET_CANCEL_CAR_PROMOTION = "/tradercloud/v199/carpromotion/CancelPromotion.ashx";//取消

    /**
     * 获取车源列表
     * @param tag
     * @param params
     * @param callback
     */
    public static void getLimitTimeCarList(String tag, LimitTimeDiscountListParams params, ResponseCallback<BaseWrapList<LimitTimeDiscountCarBean>> callback) {
        // Parameters come wholly from params.toMap(), and the callback is typed to the full list
        // of LimitTimeDiscountCarBean.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_DEALER_CAR_PROMOTION_LIST)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<LimitTimeDiscountCarBean>>>() {
        }.getType());
    }


    /**
     * 获取车源列表
     * @param tag
     * @param params
     * @param callback
     */
    public static void getLimitTimeCarListForNew(String tag, LimitTimeDiscountListParams params, ResponseCallback<BaseWrapList> callback) {
        // Sends a request identical to getLimitTimeCarList's. Only the callback differs: it is
        // declared on a raw BaseWrapList, so the element type rests on the TypeToken alone.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_DEALER_CAR_PROMOTION_LIST)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<LimitTimeDiscountCarBean>>>() {
        }.getType());
    }

    /**
     * 取消/结束车源限时优惠
     *
     * @param tag
     * @param id
     * @param callback
     */
    public static void cancelCarPromotion(String tag, int id, ResponseCallback<Boolean> callback) {
        // The int id is sent as text under the key id, so 7 becomes "7", and the reply body is
        // typed as a Boolean.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_CANCEL_CAR_PROMOTION)
                .param("id", String.valueOf(id));
        doRequest(builder, callback, new TypeToken<BaseResult<Boolean>>() {
        }.getType());
    }

    public static void getLimitTimeDiscountSelectCarList(String tag, LimitTimeDiscountSelectCarListParams params, ResponseCallback<LimitTimeDiscountSelectCarResultBean> callback) {
        // Queries GET_SELECT_CAR_LIST with params.toMap() and expects a single
        // LimitTimeDiscountSelectCarResultBean rather than a BaseWrapList.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_SELECT_CAR_LIST)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<LimitTimeDiscountSelectCarResultBean>>() {
        }.getType());
    }

}
