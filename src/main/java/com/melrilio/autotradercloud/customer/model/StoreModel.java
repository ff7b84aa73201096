/*
 * Static request helpers for store comments, dealer scoring and shop templates, all built on
 * BaseModel.doRequest. Each method fills an HttpUtil.Builder with the caller's tag, a URL from the
 * constants below and its parameters. It then passes the builder with a Gson type for
 * BaseResult<T>, so the callback receives parsed data of the matching type. The dealer score, tag
 * and comment-detail reads add the current dealer id from UserModel when one is available. Nothing
 * is kept between calls, and the three section getters only turn constant maps into MultiSection
 * objects.
 */
package com.melrilio.autotradercloud.customer.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer.bean.DealerScoreInfo;
import com.melrilio.autotradercloud.customer.bean.EvaluateBean;
import com.melrilio.autotradercloud.customer.bean.EvaluateResult;
import com.melrilio.autotradercloud.customer.bean.StoreTemplateBean;
import com.melrilio.autotradercloud.customer.bean.params.EvaluateListParams;
import com.melrilio.autotradercloud.customer.constant.CustomerConstants;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.widget.multiselect.MultiModel;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.google.gson.reflect.TypeToken;

public class StoreModel extends BaseModel {

    /**
     * The list, score, tag and detail reads use the R host, the reply and complaint posts use the
     * W host, and the two template calls use the dealer API host; each path is appended directly
     * to its host constant.
     */
    private static final String GET_COMMENT_LIST = HostHelp.HOST_DIANPING_R_API + "/private/getcommentlist";
    private static String EVALUATE_REPLAY_URL = HostHelp.HOST_DIANPING_W_API + "/private/addreply";
    private static final String EVALUATE_EXPLAIN_URL =
            HostHelp.HOST_DIANPING_W_API + "/private/addcomplain";
    private static final String GET_DEALER_SCORE = HostHelp.HOST_DIANPING_R_API + "/public/getdealerscore";
    private static final String GET_DEALER_TAGS = HostHelp.HOST_DIANPING_R_API + "/public/getdealertags";
    private static final String GET_COMMENT_DETAIL = HostHelp.HOST_DIANPING_R_API + "/public/getcommentdetail";
    private static final String GET_STORE_TEMPLATE_LIST = HostHelp.HOST_APIDEALER + "/private/microshop/template/list";
    private static final String SET_STORE_TEMPLATE = HostHelp.HOST_APIDEALER + "/private/microshop/template";


    /**
     * 获取list查询信息
     *
     * @return
     */
    public static MultiSection getEvaluateDefaultSort() {
        // Each of the three getters turns one CustomerConstants map into a MultiSection through
        // MultiModel; no request is made, so the result depends only on that constant map.
        return MultiModel.getSectionFromMap(CustomerConstants.EVALUATE_DEFAULT_SORT);
    }

    /**
     * 获取list查询信息
     *
     * @return
     */
    public static MultiSection getEvaluateReplyStatus() {
        return MultiModel.getSectionFromMap(CustomerConstants.EVALUATE_REPLY_STATUS);
    }

    /**
     * 获取list查询信息
     *
     * @return
     */
    public static MultiSection getEvaluateComplainStatus() {
        return MultiModel.getSectionFromMap(CustomerConstants.EVALUATE_COMPLAIN_STATUS);
    }

    /**
     * 评价列表
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void getCommentList(String tag, EvaluateListParams params,
                                      ResponseCallback<BaseWrapList<EvaluateBean>> callback) {
        // params must be non-null because toMap() is called on it directly; no method is set, so
        // the builder's default applies, unlike the POST calls below.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_COMMENT_LIST)
                .params(params.toMap());
        // The anonymous TypeToken subclass keeps the full generic type
        // BaseResult<BaseWrapList<EvaluateBean>> for doRequest, so the response can be parsed into
        // the type the callback expects; every request in this class uses the same pattern.
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<EvaluateBean>>>() {
        }.getType());
    }

    /**
     * 回复
     *
     * @param tag
     * @param callback
     */
    public static void postEvaluateReply(String tag, long dpid, String content, ResponseCallback<Object> callback) {
        HttpUtil.Builder params = new HttpUtil.Builder();
        // String.valueOf on a String reference resolves to valueOf(Object), so a null content is
        // sent as the text "null" rather than being dropped; dpid is turned from long into text
        // the same way.
        params.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(EVALUATE_REPLAY_URL)
                .param("dpid", String.valueOf(dpid))
                .param("content", String.valueOf(content));
        doRequest(params, callback, new TypeToken<BaseResult<Object>>() {
        }.getType());
    }

    /**
     * 申诉
     *
     * @param tag
     * @param dpid
     * @param complaintype
     * @param reason
     * @param picinfo
     * @param callback
     */
    public static void postEvaluateExplain(String tag, long dpid, String complaintype, String reason, String picinfo,
                                           ResponseCallback<Object> callback) {
        HttpUtil.Builder params = new HttpUtil.Builder();
        // complaintype and picinfo are passed as given, while reason goes through String.valueOf,
        // so a null reason is sent as the text "null".
        params.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(EVALUATE_EXPLAIN_URL)
                .param("dpid", String.valueOf(dpid))
                .param("complaintype", complaintype)
                .param("reason", String.valueOf(reason))
                .param("picinfo", picinfo);
        doRequest(params, callback, new TypeToken<BaseResult<Object>>() {
        }.getType());
    }

    /**
     * 获取经销商评分
     *
     * @param tag
     * @param callback
     */
    public static void getDealerScore(String tag, ResponseCallback<DealerScoreInfo> callback) {
        HttpUtil.Builder params = new HttpUtil.Builder();
        params.tag(tag)
                .url(GET_DEALER_SCORE);
        // dealerid comes from the dealer held by UserModel; when getDealerInfo returns null the
        // request is still sent, just without dealerid, and getDealerTags and getCommentDetail
        // follow the same rule.
        CZYDealerBean dealerInfo = UserModel.getDealerInfo();
        if (dealerInfo != null) {
            params.param("dealerid", String.valueOf(dealerInfo.dealerid));
        }
        doRequest(params, callback, new TypeToken<BaseResult<DealerScoreInfo>>() {
        }.getType());
    }

    /**
     * 获取经销商标签
     *
     * @param tag
     * @param callback
     */
    public static void getDealerTags(String tag, ResponseCallback<EvaluateResult> callback) {
        HttpUtil.Builder params = new HttpUtil.Builder();
        params.tag(tag)
                .url(GET_DEALER_TAGS);
        CZYDealerBean dealerInfo = UserModel.getDealerInfo();
        if (dealerInfo != null) {
            params.param("dealerid", String.valueOf(dealerInfo.dealerid));
        }
        doRequest(params, callback, new TypeToken<BaseResult<EvaluateResult>>() {
        }.getType());
    }

    /**
     * 获取评价详情
     *
     * @param tag
     * @param dpid
     * @param callback
     */
    public static void getCommentDetail(String tag, int dpid, ResponseCallback<EvaluateBean> callback) {
        HttpUtil.Builder params = new HttpUtil.Builder();
        params.tag(tag)
                .url(GET_COMMENT_DETAIL);
        CZYDealerBean dealerInfo = UserModel.getDealerInfo();
        if (dealerInfo != null) {
            params.param("dealerid", String.valueOf(dealerInfo.dealerid));
        }
        // dpid is an int here, while the reply and complaint calls take a long; e.g. dealer 12 and
        // comment 345 give dealerid=12 and dpid=345.
        params.param("dpid", String.valueOf(dpid));
        doRequest(params, callback, new TypeToken<BaseResult<EvaluateBean>>() {
        }.getType());
    }


    /**
     * 模板列表
     *
     * @param tag
     * @param callback
     */
    public static void getStoreTemplateList(String tag, ResponseCallback<BaseWrapList<StoreTemplateBean>> callback) {
        // Only the tag and URL are set; no dealer id or other parameter is added, unlike the
        // dealer score and tag reads.
        HttpUtil.Builder params = new HttpUtil.Builder();
        params.tag(tag)
                .url(GET_STORE_TEMPLATE_LIST);
        doRequest(params, callback,
                new TypeToken<BaseResult<BaseWrapList<StoreTemplateBean>>>() {
                }.getType());
    }

    /**
     * 模板设置
     *
     * @param tag
     * @param callback
     */
    public static void postSetStoreTemplate(String tag, long templateId, ResponseCallback<Object> callback) {
        // Sends the chosen template id as a POST; the callback is typed Object, so no specific
        // response shape is parsed.
        HttpUtil.Builder params = new HttpUtil.Builder();
        params.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(SET_STORE_TEMPLATE)
                .param("templateid", String.valueOf(templateId));
        doRequest(params, callback,
                new TypeToken<BaseResult<Object>>() {
                }.getType());
    }
}
