/*
 * Drives the priority-top feature: paging the topped cars, cancelling a car, reading and setting
 * the budget, getting a budget suggestion, searching cars to add, adding them, and paging the
 * budget log. Each network method builds an HttpUtil.Builder with the caller's tag and passes it
 * to the inherited doRequest with a Gson TypeToken for the expected BaseResult payload, so results
 * come back only through the callback. The URL constants are public, and CpdModel reads its car
 * search URL from here. isShowEditBudgetDialog is a pure check that needs no request.
 */
package com.melrilio.autotradercloud.market.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.bean.PriorityTopAddCarsResultBean;
import com.melrilio.autotradercloud.market.bean.PriorityTopBudgetInfoBean;
import com.melrilio.autotradercloud.market.bean.PriorityTopBudgetResultBean;
import com.melrilio.autotradercloud.market.bean.PriorityTopBudgetSetResultBean;
import com.melrilio.autotradercloud.market.bean.PriorityTopBudgetSuggestBean;
import com.melrilio.autotradercloud.market.bean.PriorityTopInfoBean;
import com.melrilio.autotradercloud.market.bean.PriorityTopSelectCarBean;
import com.melrilio.autotradercloud.market.model.params.PriorityTopBudgetListParams;
import com.melrilio.autotradercloud.market.model.params.PriorityTopCarSelectListParams;
import com.melrilio.autotradercloud.market.model.params.PriorityTopListParams;
import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class PriorityTopModel extends BaseModel {

    public static final int ERROR_CODE_BUDGET_SHORTFALLS = 2049105; //优先置顶预算不足错误code
    public static final String PRIORITY_TOP_LIST_URL = HostHelp.HOST_APICPL + "/private/v2/firsttop/pagelist";//优先置顶列表接口
    public static final String PRIORITY_TOP_CANCEL_URL = HostHelp.HOST_APICPL + "/private/v2/firsttop/car/cancel";//优先置顶取消接口
    public static final String PRIORITY_TOP_BUDGET = HostHelp.HOST_APICPL + "/private/v2/firsttop/budget";//优先置顶预算信息
    public static final String PRIORITY_TOP_CAR_SELECT_LIST = HostHelp.HOST_APICPL + "/private/v2/firsttop/carselect";//优先置顶车源搜索列表
    public static final String PRIORITY_TOP_ADD_CAR = HostHelp.HOST_APICPL + "/private/v2/firsttop/car/add";//优先置顶加车
    public static final String PRIORITY_TOP_BUDGET_LIST = HostHelp.HOST_APICPL + "/private/v2/firsttop/budgetlog";//优先置顶日志信息
    public static final String PRIORITY_TOP_BUDGET_SUGGEST = HostHelp.HOST_APICPL + "/private/v2/firsttop/budget/suggest";//优先置顶预算建议
    public static final String PRIORITY_TOP_SETTING_BUDGET = HostHelp.HOST_APICPL + "/private/v2/firsttop/setbudget";//优先置顶预算设置

    /**
     * Computed once, when the class is initialized, by appending the page path to the base that
     * H5UrlUtils.getH5Url returns; being static final, it stays fixed afterwards.
     */
    public static final String PRIORITY_TOP_EXPLAIN_URL = H5UrlUtils.getH5Url(1917) + "spa/car/top-priority-layer";//优先置顶说明

    /**
     * 获取优先置项列表
     *
     * @param tag      网络交互请求的tag
     * @param params   PriorityTopListParams类型，请求当前接口需要的参数
     * @param callback 回调信息
     */
    public static void getPriorityTopList(String tag, PriorityTopListParams params, ResponseCallback<BaseWrapList<PriorityTopInfoBean>> callback) {
        // Paging and filter fields all come from params.toMap(); no method is set, so the
        // builder's default applies.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(PRIORITY_TOP_LIST_URL)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<PriorityTopInfoBean>>>() {
        }.getType());
    }

    /**
     * 取消置顶
     *
     * @param tag      网络交互请求的tag
     * @param adId     广告id
     * @param infoId   车源id
     * @param callback 回调信息
     */
    public static void postCancelPriorityTop(String tag, String adId, String infoId, ResponseCallback<JsonObject> callback) {
        // Both ids are passed as given, as strings, under adid and infoid. The reply is kept as a
        // raw JsonObject with no bean mapping.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(PRIORITY_TOP_CANCEL_URL)
                .method(HttpUtil.Method.POST)
                .param("adid", adId)
                .param("infoid", infoId);
        doRequest(builder, callback, new TypeToken<BaseResult<JsonObject>>() {
        }.getType());
    }

    /**
     * 获取优先置顶预算信息
     *
     * @param tag      网络交互请求的tag
     * @param callback 回调信息
     */
    public static void getPriorityTopBudget(String tag, ResponseCallback<PriorityTopBudgetResultBean> callback) {
        // Sends only the tag and URL; the budget figures come back typed as
        // PriorityTopBudgetResultBean.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(PRIORITY_TOP_BUDGET);
        doRequest(builder, callback, new TypeToken<BaseResult<PriorityTopBudgetResultBean>>() {
        }.getType());
    }

    /**
     * 获取优先置顶车源搜索列表
     *
     * @param tag      网络交互请求的tag
     * @param params   PriorityTopCarSelectListParams类型，请求当前接口需要的参数
     * @param callback 回调信息
     */
    public static void getPriorityTopCarSelectList(String tag, PriorityTopCarSelectListParams params, ResponseCallback<BaseWrapList<PriorityTopSelectCarBean>> callback) {
        // Its URL constant is shared with CpdModel's car search, so both features query the same
        // endpoint.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(PRIORITY_TOP_CAR_SELECT_LIST)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<PriorityTopSelectCarBean>>>() {
        }.getType());
    }

    /**
     * 添加优先置顶车
     *
     * @param tag      网络交互请求的tag
     * @param cars     所选车源
     * @param callback 回调信息
     */
    public static void postAddPriorityTopCar(String tag, String cars, ResponseCallback<PriorityTopAddCarsResultBean> callback) {
        // All selected cars travel in one cars string that is posted unchanged; this method
        // neither builds nor checks its format.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(PRIORITY_TOP_ADD_CAR)
                .param("cars", cars);
        doRequest(builder, callback, new TypeToken<BaseResult<PriorityTopAddCarsResultBean>>() {
        }.getType());
    }

    /**
     * 获取优先置顶预算日志列表
     *
     * @param tag      网络交互请求的tag
     * @param params   PriorityTopBudgetListParams类型，请求当前接口需要的参数
     * @param callback 回调信息
     */
    public static void getPriorityTopBudgetList(String tag, PriorityTopBudgetListParams params, ResponseCallback<BaseWrapList<PriorityTopBudgetInfoBean>> callback) {
        // Log query fields come from params.toMap(), and entries are typed as
        // PriorityTopBudgetInfoBean inside a BaseWrapList.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(PRIORITY_TOP_BUDGET_LIST)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<PriorityTopBudgetInfoBean>>>() {
        }.getType());
    }

    /**
     * 获取优先置顶预算建议
     *
     * @param tag      网络交互请求的tag
     * @param callback 回调信息
     */
    public static void getPriorityTopBudgetSuggest(String tag, ResponseCallback<PriorityTopBudgetSuggestBean> callback) {
        // Takes no parameter beyond the tag; the suggestion arrives typed as
        // PriorityTopBudgetSuggestBean.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(PRIORITY_TOP_BUDGET_SUGGEST);
        doRequest(builder, callback, new TypeToken<BaseResult<PriorityTopBudgetSuggestBean>>() {
        }.getType());
    }

    /**
     * 设置优先置顶预算
     *
     * @param tag           网络交互请求的tag
     * @param limitBean     限定预算
     * @param limitClueCount 限定最低线索数
     * @param callback      回调信息
     */
    public static void postPriorityTopBudgetData(String tag, String limitBean, String limitClueCount, ResponseCallback<PriorityTopBudgetSetResultBean> callback) {
        // Both limits are posted as text exactly as the caller passes them, under limitbean and
        // limitcluecount, with no range or format check here.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(PRIORITY_TOP_SETTING_BUDGET)
                .param("limitbean", limitBean)
                .param("limitcluecount", limitClueCount);
        doRequest(builder, callback, new TypeToken<BaseResult<PriorityTopBudgetSetResultBean>>() {
        }.getType());
    }

    /**
     * 判断是否显示设置预算Dialog
     *
     * @param balance         账户可用余额
     * @param clueCount       预算内可获得线索数
     * @param noticeBalance   余额提示设置
     * @param noticeClueCount 预算内可获得线索提示设置
     * @return 是否需要弹窗
     */
    public static boolean isShowEditBudgetDialog(double balance, int clueCount, double noticeBalance, int noticeClueCount) {
        // Either condition alone is enough, and each needs a positive value strictly below its
        // threshold. For example, balance 50 with noticeBalance 100 gives true, while balance 0
        // skips the first test and balance 100 with noticeBalance 100 fails it. clueCount 3 with
        // noticeClueCount 5 also gives true, but clueCount 0 never does, so all-zero inputs return
        // false.
        return (balance > 0 && balance < noticeBalance) || (clueCount > 0 && clueCount < noticeClueCount);
    }
}
