/*
 * Lists, cancels and publishes vwin promotions, and lists the videos that can be chosen by car,
 * all on the video API host. Each method puts the tag, an endpoint and parameters into an
 * HttpUtil.Builder, then passes it with the callback and a Gson BaseResult type to the inherited
 * doRequest. The list requests take their parameters from a params object's toMap(), while
 * creation takes a ready map; cancel and create are POSTs.
 */
package com.melrilio.autotradercloud.market.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.BaseListPageParams;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.bean.VWinPromotionBean;
import com.melrilio.autotradercloud.market.bean.VWinSelectCarBean;
import com.melrilio.autotradercloud.market.model.params.VWinPromotionListParams;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class VWinPromotionModel extends BaseModel {
    /**
     * vwin活动列表
     */
    public static final String V_WIN_PROMOTION_LIST_URL = HostHelp.HOST_API_VIDEO + "/private/vshopactive/getvreclist";
    /**
     * 取消vwin活动
     */
    public static final String V_WIN_PROMOTION_CANCEL_URL = HostHelp.HOST_API_VIDEO + "/private/vshopactive/cancelvrec";
    /**
     * 发布vwin活动
     */
    public static final String V_WIN_CREATE_URL = HostHelp.HOST_API_VIDEO + "/private/vshopactive/createvrec";
    /**
     * 选车视频列表
     */
    private static final String GET_SELECT_VIDEO_LIST = HostHelp.HOST_API_VIDEO + "/private/vshopactive/select/list";

    /**
     * 获取vwin推广列表
     */
    public static void getVWinPromotionList(String tag, VWinPromotionListParams params, ResponseCallback<BaseWrapList>
            callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Parameters come from params.toMap(), so a null params throws before any request; the
        // callback is raw, while the Gson type names VWinPromotionBean as the item type.
        builder.tag(tag).url(V_WIN_PROMOTION_LIST_URL).params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<VWinPromotionBean>>>() {
        }.getType());
    }

    /**
     * 取消vwin推广活动
     */
    public static void postCancelVPromotion(String tag, long vRecPlanId, ResponseCallback<JsonObject> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The long vRecPlanId goes out as decimal text under vrecplanid, with no narrowing to int.
        builder.tag(tag).method(HttpUtil.Method.POST).url(V_WIN_PROMOTION_CANCEL_URL).param("vrecplanid", String.valueOf
                (vRecPlanId));
        doRequest(builder, callback, new TypeToken<BaseResult<JsonObject>>() {
        }.getType());
    }

    /**
     * 发布vwin推广
     */
    public static void postCreateVWinPromotion(String tag, Map<String, String> queryParams, ResponseCallback<Map<String,
            Integer>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // This has the same shape as the store activity create call: a POST of the caller's map,
        // with the reply read as a String-to-Integer map.
        builder.method(HttpUtil.Method.POST).tag(tag).url(V_WIN_CREATE_URL).params(queryParams);
        doRequest(builder, callback, new TypeToken<BaseResult<Map<String, Integer>>>() {
        }.getType());
    }

    /**
     * It takes the generic BaseListPageParams, so every entry its toMap() yields is sent; the
     * builder's default method applies, and items are typed as VWinSelectCarBean.
     */
    public static void getSelectVideoListBySelectCar(String tag, BaseListPageParams params,
                                                     ResponseCallback<BaseWrapList<VWinSelectCarBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).params(params.toMap()).url(GET_SELECT_VIDEO_LIST);
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<VWinSelectCarBean>>>() {
        }.getType());
    }
}
