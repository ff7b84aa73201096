/*
 * Wraps the article endpoints of the local page service: listing, publishing and cancelling
 * articles, fetching article templates and the car selection list. Each method fills an
 * HttpUtil.Builder with the tag, an endpoint and parameters, then passes it with the callback and
 * a Gson BaseResult type to the inherited doRequest; only the cancel call sets POST explicitly.
 * The two web page addresses are public constants that this class never requests itself.
 */
package com.melrilio.autotradercloud.market.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.bean.ArticleTemplateBean;
import com.melrilio.autotradercloud.market.bean.SmartArticleBean;
import com.melrilio.autotradercloud.market.bean.SmartSelectCarListBean;
import com.melrilio.autotradercloud.market.model.params.SmartArticleSelectCarListParams;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class SmartArticleModel extends BaseModel {

    public static final String GET_ARTICLE_LIST = HostHelp.HOST_APIDEALER + "/private/localpage/article/list";

    private static final String ADD_ARTICLE = HostHelp.HOST_APIDEALER + "/private/localpage/article/add";
    private static final String POST_CANCEL_ARTICLE = HostHelp.HOST_APIDEALER + "/private/localpage/article/cancel";
    private static final String GET_ARTICLE_TEMPLATES = HostHelp.HOST_APIDEALER + "/private/localpage/article/templates";
    private static final String GET_ARTICLE_SELECT_CAR_LIST = HostHelp.HOST_APIDEALER + "/private/localpage/article/carselect";
    public static final String SMART_ARTICLE_PROTOCOL = HostHelp.HOST_APP_WEB + "/csy/web/v1938/protocol/local-article-intro" +
            ".html";
    public static final String LOCAL_CHECKING = HostHelp.HOST_APP_WEB + "/csy/web/v1938/protocol/local-checkin.html";

    /**
     * 获取文章列表
     */
    public static void getArticleList(String tag, Map<String, String> queryParams,
                                      ResponseCallback<BaseWrapList> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The caller's map is forwarded unchanged as request parameters; the callback is raw,
        // while the Gson type names SmartArticleBean as the item type.
        builder.tag(tag).url(GET_ARTICLE_LIST).params(queryParams);
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<SmartArticleBean>>>() {
        }.getType());
    }

    /**
     * 发布文章
     */
    public static void addArticle(String tag, Map<String, String> queryParams, ResponseCallback callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // No HTTP method is set here, even though this publishes, and the reply type is a raw
        // BaseResult, so only the envelope is typed.
        builder.tag(tag).url(ADD_ARTICLE).params(queryParams);
        doRequest(builder, callback, new TypeToken<BaseResult>() {
        }.getType());
    }

    /**
     * 取消文章
     */
    public static void cancelArticleActivity(String tag, int zxId, ResponseCallback<JsonObject> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The int zxId is sent as its decimal text under zxid in a POST.
        builder.tag(tag).method(HttpUtil.Method.POST).url(POST_CANCEL_ARTICLE).param("zxid", String.valueOf(zxId));
        doRequest(builder, callback, new TypeToken<BaseResult<JsonObject>>() {
        }.getType());
    }

    /**
     * 获取全部模板
     */
    public static void getAllTemplates(String tag, ResponseCallback<BaseWrapList<ArticleTemplateBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(GET_ARTICLE_TEMPLATES);
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<ArticleTemplateBean>>>() {
        }.getType());
    }

    /**
     * 智能文章选车列表
     */
    public static void getSmartSelectCarList(String tag, SmartArticleSelectCarListParams params,
                                             ListResponseCallback<BaseWrapList<SmartSelectCarListBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Parameters come from params.toMap(), so a null params throws before any request; this is
        // the only method here that takes a ListResponseCallback.
        builder.tag(tag).url(GET_ARTICLE_SELECT_CAR_LIST).params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<SmartSelectCarListBean>>>() {
        }.getType());
    }
}
