/*
 * Issues the dealer's promotion HTTP requests: remaining promotion counts, distribution and local
 * promotion info, cancelling promotions, ad statistics and ranking, reading and saving ad plans,
 * plan lists, consumption history, promotion cities and the top-placement budget. Every method
 * follows one pattern: it fills an HttpUtil.Builder with the caller's tag, an endpoint constant
 * and string parameters, then passes that builder, the caller's callback and a Gson type for
 * BaseResult<T> to the inherited doRequest. Methods return nothing, so results reach the caller
 * only through the callback. Between calls no state is kept beyond the constant URLs and the
 * values two methods read from UserModel.
 */
package com.melrilio.autotradercloud.market.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.bean.AdSortBean;
import com.melrilio.autotradercloud.market.bean.AdStaticBean;
import com.melrilio.autotradercloud.market.bean.CarAdPlanBean;
import com.melrilio.autotradercloud.market.bean.CarAdPlanListItemBean;
import com.melrilio.autotradercloud.market.bean.DisRecommendInfosBean;
import com.melrilio.autotradercloud.market.bean.LocalRecommendBean;
import com.melrilio.autotradercloud.market.bean.PrecisionMarketingConsumeBean;
import com.melrilio.autotradercloud.market.bean.RecommendBudgetBean;
import com.melrilio.autotradercloud.market.bean.RecommendCityBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

/**
 * 推荐
 */
public class RecommendModel extends BaseModel {

    /**
     * This is a path only, with no host constant prepended, unlike most endpoints below;
     * GET_RECOMMEND_CITY is built the same way.
     */
    private static final String GET_LAST_RECOMMEND_CITY = "/tradercloud/v199/cpc/GetLastRecommendCity.ashx";

    private static final String GET_RECOMMEND_CITY = "/tradercloud/v199/cpc/getrecommendcity.ashx";

    /**
     * This constant is public and is built on the app API host rather than the dealer cloud host
     * that most endpoints here use; its two literals join into one path ending in .ashx.
     */
    public static final String RECOMMEND_COUNT_URL = HostHelp.HOST_APP_API + "/czg/v1/car/GetRecommendPackageLeftTimes" +
            ".ashx";
    public static final String GET_DIS_RECOMMEMD_URL = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v160/recommend/GetDealerDisRecommendInfo.ashx";
    private static final String GET_LOCAL_RECOMMEND_URL = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v160/recommend/GetDealerLocalRecommendInfo.ashx";
    private static final String DISABLE_RECOMMEND = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v160/recommend/disablerecommend.ashx";
    /**
     * This endpoint cancels a queued top-placement entry on the dealer API host;
     * disableRecommendPre sends queueid and infoid to it.
     */
    private static final String DIABLE_RECOMMEND_PRE = HostHelp.HOST_APIDEALER + "/private/car/recommend/queue/cancel";

    private static final String GET_AD_STATIC_URL = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v101/carad/GetAdStatic.ashx";
    private static final String GET_AD_SORT_URL = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v160/cpc/GetAdSort.ashx";
    private static final String GET_CAR_ADPLAN = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v160/cpc/GetCarAdPlan.ashx";
    /**
     * It takes the same request shape as GET_CAR_ADPLAN under the v190 path; getCarAdplan190 sends
     * it the identical infoid and cid parameters.
     */
    private static final String GET_CAR_ADPLAN_190 = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v190/cpc/GetCarAdPlan.ashx";
    private static final String SAVE_CAR_ADPLAN_160 = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v160/cpc/SaveCarAdPlan.ashx";
    /**
     * This save endpoint sits in a different path family from SAVE_CAR_ADPLAN_160;
     * submitSaveCarAdplan sends it three extra fields: planids, status and targetcids.
     */
    private static final String SAVE_CAR_ADPLAN = HostHelp.HOST_DEALERCLOUD_API + "/IntegrityAlliance/V1/recommend/SaveCarAdPlan.ashx";
    private static final String SAVE_CAR_ADPLAN_STATUS = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v101/carad/SetCarAdPlanStatus.ashx";
    private static final String GET_CAR_AD_PLAN_LIST = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v190/cpc/GetCarAdPlanList"
            + ".ashx";
    private static final String GET_VM_REMAIN = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v197/dealervm/GetVmRemain" +
            ".ashx";
    private static final String GET_CAR_ADVERTISING_HISTORY_DETAIL = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v197/cpc"
            + "/GetCarAdvertisingHistoryDetail.ashx";
    /**
     * The budget request is the only one here built on the CPL API host.
     */
    private static final String GET_BUDGET = HostHelp.HOST_APICPL + "/private/v2/firsttop/budget";

    /**
     * 获取剩余推广次数
     */
    public static void obtainRecommendCount(String tag, ResponseCallback<Integer> callback) {
        // When getUserInfo returns null, dealerid stays an empty string, so the request is still
        // sent instead of failing on a null user.
        String dealerId = "";
        if (UserModel.getUserInfo() != null) {
            dealerId = UserModel.getUserInfo().dealerid;
        }
        // No HTTP method is set, so the builder's default applies; the reply data is read as a
        // plain Integer count.
        doRequest(new HttpUtil.Builder()
                        .tag(tag)
                        .url(RECOMMEND_COUNT_URL)
                        .param("dealerid", dealerId),
                callback,
                new TypeToken<BaseResult<Integer>>() {
                }.getType());
    }

    /**
     * 获取分销推广
     */
    public static void getDisRecommemdInfo(String tag, String infoId, ResponseCallback<DisRecommendInfosBean>
            callback) {
        // Only infoid is sent, as given, with no null or empty check; the parsed data arrives as
        // DisRecommendInfosBean.
        doRequest(new HttpUtil.Builder().tag(tag).url(GET_DIS_RECOMMEMD_URL).param("infoid",
                infoId), callback, new TypeToken<BaseResult<DisRecommendInfosBean>>() {
        }.getType());
    }

    /**
     * 获取本地推广
     */
    public static void getLocalRecommend(String tag, String infoId, ResponseCallback<LocalRecommendBean> callback) {
        doRequest(new HttpUtil.Builder().tag(tag).url(GET_LOCAL_RECOMMEND_URL).param("infoid",
                infoId), callback, new TypeToken<BaseResult<LocalRecommendBean>>() {
        }.getType());
    }

    /**
     * 取消推广
     */
    public static void disableRecommend(String tag, String pids, String infoId, int dealerPid, ResponseCallback<JsonObject>
            callback) {
        // This POST carries three form values: dealerPid is an int turned into decimal text, so 42
        // becomes "42", while pids is passed through as one preformatted string.
        doRequest(new HttpUtil.Builder().tag(tag).url(DISABLE_RECOMMEND).param(
                "pids", pids).param("infoid", infoId).param(
                "dealerpid", String.valueOf(dealerPid)).method(HttpUtil.Method.POST), callback, new
                TypeToken<BaseResult<JsonObject>>() {
                }.getType());
    }

    /**
     * 取消优先置顶
     */
    public static void disableRecommendPre(String tag, String queueId, String infoId, ResponseCallback<JsonObject>
            callback) {
        // The builder is filled in separate statements rather than inline; the request is a POST
        // of queueid and infoid, answered with a raw JsonObject.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).method(HttpUtil.Method.POST).url(DIABLE_RECOMMEND_PRE).param("queueid", queueId).param
                ("infoid", infoId);
        doRequest(builder, callback, new TypeToken<BaseResult<JsonObject>>() {
        }
                .getType());
    }

    /**
     * 获取推广统计
     */
    public static void getAdStatic(String tag, int infoId, int cid, ResponseCallback<AdStaticBean> callback) {
        // For an int, String.valueOf here and "" + in the later methods give the same text, e.g.
        // cid 110000 becomes "110000".
        doRequest(new HttpUtil.Builder().tag(tag).url(GET_AD_STATIC_URL).param("infoid", String
                        .valueOf(infoId))
                        .param("cid", String.valueOf(cid))
                , callback, new TypeToken<BaseResult<AdStaticBean>>() {
                }.getType());
    }

    /**
     * 获取推广排名
     */
    public static void getAdSort(String tag, float price, int infoId, int cid, ResponseCallback<AdSortBean>
            callback) {
        // The float price is stringified with Java float formatting, so 1.5f is sent as "1.5" and
        // 2f as "2.0", never "2"; from 10^7 up it switches to exponent form, so 12345678f goes out
        // as "1.2345678E7".
        doRequest(new HttpUtil.Builder().tag(tag).url(GET_AD_SORT_URL).param("price", "" +
                        price)
                        .param("infoid", "" + infoId)
                        .param("cid", "" + cid)
                , callback, new TypeToken<BaseResult<AdSortBean>>() {
                }.getType());
    }

    /**
     * 获取推广设置信息
     */
    public static void getCarAdplan(String tag, int infoId, int cid, ResponseCallback<CarAdPlanBean> callback) {

        // It reads plan settings for one infoid and cid pair from the v160 endpoint;
        // getCarAdplan190 differs only in its URL.
        doRequest(new HttpUtil.Builder().tag(tag).url(GET_CAR_ADPLAN).param("infoid", "" +
                        infoId)
                        .param("cid", "" + cid)
                , callback, new TypeToken<BaseResult<CarAdPlanBean>>() {
                }.getType());
    }


    /**
     * 获取推广设置信息
     */
    public static void getCarAdplan190(String tag, int infoId, int cid, ResponseCallback<CarAdPlanBean> callback) {
        doRequest(new HttpUtil.Builder().tag(tag).url(GET_CAR_ADPLAN_190).param("infoid", "" +
                        infoId)
                        .param("cid", "" + cid)
                , callback, new TypeToken<BaseResult<CarAdPlanBean>>() {
                }.getType());
    }


    /**
     * 保存推广设置信息
     */
    public static void submitSaveCarAdplan160(String tag, int infoId, int cid, float price, float
            budget, String time, ResponseCallback<JsonObject> callback) {
        // The plan is sent as a POST: price and budget follow the float formatting described in
        // getAdSort, while time is sent verbatim, so its format is entirely up to the caller.
        doRequest(new HttpUtil.Builder().tag(tag).url(SAVE_CAR_ADPLAN_160).method(HttpUtil.Method.POST).param
                        ("infoid", "" + infoId)
                        .param("cid", "" + cid)
                        .param("price", "" + price)
                        .param("budget", "" + budget)
                        .param("time", time)
                , callback, new TypeToken<BaseResult<JsonObject>>() {
                }.getType());
    }


    /**
     * This extended save goes to SAVE_CAR_ADPLAN. It sends the same five fields as
     * submitSaveCarAdplan160, plus planids, a numeric status and targetcids, all in one POST.
     * planIds and targetCids must arrive already joined into single strings; the status int is
     * stringified, e.g. 1 becomes "1".
     */
    public static void submitSaveCarAdplan(String tag, int infoId, int cid, float price, float
            budget, String time, String planIds, int status,
                                           String targetCids,
                                           ResponseCallback<JsonObject> callback) {
        doRequest(new HttpUtil.Builder().tag(tag).url(SAVE_CAR_ADPLAN).method(HttpUtil.Method.POST).param
                        ("infoid", "" + infoId)
                        .param("cid", "" + cid)
                        .param("price", "" + price)
                        .param("budget", "" + budget)
                        .param("time", time)
                        .param("planids", planIds)
                        .param("status", "" + status)
                        .param("targetcids", targetCids)
                , callback, new TypeToken<BaseResult<JsonObject>>() {
                }.getType());
    }


    /**
     * 暂停或者开始推广
     */
    public static void setCarAdPlanStatus(String tag, String planIds, String status,
                                          ResponseCallback<String> callback) {
        // It pauses or starts plans in one POST; unlike submitSaveCarAdplan, status arrives as a
        // String and is sent unchanged, and the reply data is parsed as a String.
        doRequest(new HttpUtil.Builder().tag(tag).url(SAVE_CAR_ADPLAN_STATUS)
                        .param("planids", planIds)
                        .param("status", status)
                        .method(HttpUtil.Method.POST)
                , callback, new TypeToken<BaseResult<String>>() {
                }.getType());
    }

    /**
     * 获取广告计划列表
     */
    public static void getCarAdPlanList(String tag, int brandId, int seriesId, int specId, double priceMax, double
            priceMin, int pageIndex, int pageSize, ResponseCallback<BaseWrapList<CarAdPlanListItemBean>> callback) {

        // No HTTP method is set; the double price bounds use Double formatting, so 10 is sent as
        // "10.0". pageIndex and pageSize go out as given, with no range check here.
        doRequest(new HttpUtil.Builder().tag(tag)
                        .param("brandid", "" + brandId)
                        .param("seriesid", "" + seriesId)
                        .param("specid", "" + specId)
                        .param("pricemax", "" + priceMax)
                        .param("pricemin", "" + priceMin)
                        .param("pageindex", "" + pageIndex)
                        .param("pagesize", "" + pageSize)
                        .url(GET_CAR_AD_PLAN_LIST)
                , callback, new TypeToken<BaseResult<BaseWrapList<CarAdPlanListItemBean>>>() {
                }.getType());
    }

    /**
     * 获取广告计划列表
     */
    public static void getCarAdPlanListForNew(String tag, int brandId, int seriesId, int specId, double priceMax, double
            priceMin, int pageIndex, int pageSize, ResponseCallback<BaseWrapList> callback) {

        // It sends exactly the same request and Gson type as getCarAdPlanList; only the callback
        // is declared with a raw BaseWrapList, while the Gson type still names
        // CarAdPlanListItemBean as the item type.
        doRequest(new HttpUtil.Builder().tag(tag)
                        .param("brandid", "" + brandId)
                        .param("seriesid", "" + seriesId)
                        .param("specid", "" + specId)
                        .param("pricemax", "" + priceMax)
                        .param("pricemin", "" + priceMin)
                        .param("pageindex", "" + pageIndex)
                        .param("pagesize", "" + pageSize)
                        .url(GET_CAR_AD_PLAN_LIST)
                , callback, new TypeToken<BaseResult<BaseWrapList<CarAdPlanListItemBean>>>() {
                }.getType());
    }

    /**
     * 获取浏览数排序是否资格信息
     */
    public static void getVmRemain(String tag,ResponseCallback callback){
        // The request has no parameters beyond the tag; both the callback and the BaseResult type
        // are raw, so the data field has no declared element type.
        doRequest(new HttpUtil.Builder().tag(tag).url(GET_VM_REMAIN), callback, new TypeToken<BaseResult>() {
        }.getType());
    }

    /**
     * 精准营销获取消耗数据
     */
    public static void getCarAdvertisingHistoryDetail(String tag, String planId, ResponseCallback<BaseWrapList<PrecisionMarketingConsumeBean>> callback){
        // It reads the consumption history of one plan; planId is sent as a string without
        // conversion or check.
        doRequest(new HttpUtil.Builder()
                        .tag(tag)
                        .param("planid", planId)
                        .url(GET_CAR_ADVERTISING_HISTORY_DETAIL)
                , callback, new TypeToken<BaseResult<BaseWrapList<PrecisionMarketingConsumeBean>>>() {
                }.getType());
    }

    /**
     * 获取推广城市
     */
    public static void getRecommendCity(String tag, ResponseCallback<BaseWrapList<RecommendCityBean>> callback){
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // cid is read from UserModel.getDealerInfo() with no null check, so dealer info must be
        // loaded before this call or it throws NullPointerException.
        builder.url(GET_RECOMMEND_CITY).param("cid", "" + UserModel.getDealerInfo().cid).tag
                (tag);
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<RecommendCityBean>>>() {
        }.getType());
    }

    /**
     * 获取上次推广城市
     */
    public static void getLastRecommendCity(String tag, ResponseCallback<BaseWrapList<RecommendCityBean>> callback){
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Only the tag and URL are set, with no parameters; the reply is read into the same list
        // shape as getRecommendCity.
        builder.url(GET_LAST_RECOMMEND_CITY).tag(tag);
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<RecommendCityBean>>>() {
        }.getType());
    }

    /**
     * 获取置顶推广预算
     */
    public static void getRecommendBudget(String tag, ResponseCallback<RecommendBudgetBean> callback){
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The request has no parameters, and the reply data is parsed as a single
        // RecommendBudgetBean.
        builder.url(GET_BUDGET).tag(tag);
        doRequest(builder,callback,new TypeToken<BaseResult<RecommendBudgetBean>>(){}.getType());
    }


}
