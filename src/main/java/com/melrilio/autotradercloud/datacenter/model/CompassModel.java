/*
 * Sends the compass page requests: the sales ranking, the list of followed dealers, following or
 * unfollowing a dealer, and dealer search. Each method fills an HttpUtil.Builder with a tag, a URL
 * and parameters. It then passes the builder, with a TypeToken naming the BaseResult payload type,
 * to doRequest, or to doRequestExt for the follow operations. OperateType picks between the add
 * and cancel endpoints.
 */
package com.melrilio.autotradercloud.datacenter.model;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.httpNew.ResponseExtCallback;
import com.melrilio.autotradercloud.datacenter.bean.SalesPerformanceListBean;
import com.melrilio.autotradercloud.datacenter.bean.SalesRankingBean;
import com.melrilio.autotradercloud.datacenter.bean.SearchDealerBean;
import com.melrilio.autotradercloud.datacenter.bean.SearchDealerParams;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.reflect.TypeToken;

public class CompassModel extends BaseModel {

    private static final String GET_SALESPERFORMENCE_URL = HostHelp.HOST_SHUJUBAO_API + "/private/datahoney/salesperformence";//销售排行榜单
    private static final String GET_DEALERFOCUSLIST_URL = HostHelp.HOST_SHUJUBAO_API + "/private/datahoney/compete/getdealerfocuslist";//获取关注的经销商列表
    private static final String ADD_DEALERFOCUS_URL = HostHelp.HOST_SHUJUBAO_API + "/private/datahoney/compete/adddealerfocus";//关注经销商
    private static final String CANCEL_DEALERFOCUS_URL = HostHelp.HOST_SHUJUBAO_API + "/private/datahoney/compete/canceldealerfocus";//取消关注经销商
    private static final String SEARCH_DEALER_URL = HostHelp.HOST_SHUJUBAO_API + "/private/datahoney/compete/searchdealers";//经销商信息检索

    /**
     * 销售排行榜单
     */
    public static void getSalesPerformance(String tag, ResponseCallback<SalesPerformanceListBean<SalesRankingBean>> callback) {
        // Sends no parameters beyond the tag and URL.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_SALESPERFORMENCE_URL);
        // The payload is parsed into a SalesPerformanceListBean of SalesRankingBean rows, so the
        // callback gets the ranking rows together with begindate and enddate.
        doRequest(builder, callback, new TypeToken<BaseResult<SalesPerformanceListBean<SalesRankingBean>>>() {
        }.getType());
    }

    /**
     * 获取关注的经销商列表
     */
    public static void getDealerfocuslist(String tag, int date, ResponseCallback<BaseWrapList<SearchDealerBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // dt is sent as the decimal string of date, the same way CarDataModel.getSalesPerformance
        // sends it.
        builder.tag(tag)
                .param("dt", String.valueOf(date))
                .url(GET_DEALERFOCUSLIST_URL);
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<SearchDealerBean>>>() {
        }.getType());
    }

    /**
     * 关注/取消关注经销商
     */
    public static void optDealer(String tag, int dealerId, @OperateType int opereteType, ResponseExtCallback<Integer> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // focusid is the dealer id in decimal, and the add and cancel endpoints take the same
        // parameter.
        builder.tag(tag)
                .param("focusid", String.valueOf(dealerId));
        // Only ADD goes to the add endpoint; CANCEL and any other int go to the cancel endpoint.
        if (opereteType == OperateType.ADD) {
            builder.url(ADD_DEALERFOCUS_URL);
        } else {
            builder.url(CANCEL_DEALERFOCUS_URL);
        }
        // Unlike the other requests here, this one uses doRequestExt with a ResponseExtCallback,
        // and its payload is parsed as an Integer.
        doRequestExt(builder, callback, new TypeToken<BaseResult<Integer>>() {
        }.getType());
    }

    /**
     * 经销商信息检索
     */
    public static void sealerDealer(String tag, @NonNull SearchDealerParams params, ResponseCallback<BaseWrapList<SearchDealerBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // params.toMap() supplies the request parameters. params is dereferenced directly, so the
        // @NonNull marking matters: a null here would fail before any request is built.
        builder.tag(tag).params(params.toMap()).url(SEARCH_DEALER_URL);
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<SearchDealerBean>>>() {
        }.getType());
    }

    /**
     * The follow actions, with values starting at 1 rather than 0. No Retention is declared, so
     * Java's default class retention applies, unlike the source-only IntDefs in the bean package.
     */
    @IntDef({OperateType.ADD, OperateType.CANCEL})
    public @interface OperateType {
        int ADD = 1;
        int CANCEL = 2;
    }
}
