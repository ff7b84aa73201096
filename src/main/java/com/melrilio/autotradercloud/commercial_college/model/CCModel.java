/*
 * Wraps the four commercial college endpoints as static request helpers. Each one fills a fresh
 * HttpUtil builder with the caller's tag, an endpoint and parameters. It then passes the builder
 * to the inherited doRequest with a Gson TypeToken naming the BaseResult payload type, so the
 * reply reaches the given ResponseCallback already typed. The methods share no state and can be
 * called in any order.
 */
package com.melrilio.autotradercloud.commercial_college.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.commercial_college.bean.ArticleShareResult;
import com.melrilio.autotradercloud.commercial_college.bean.TagListResult;
import com.melrilio.autotradercloud.commercial_college.bean.UsedCarArticleBean;
import com.melrilio.autotradercloud.commercial_college.model.params.CCListParams;
import com.melrilio.autotradercloud.commercial_college.model.params.UsedCarArticleListParams;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.reflect.TypeToken;

public class CCModel extends BaseModel {

    /**
     * 商业学院文章列表
     */
    private static final String GET_COMMERCIAL_COLLEGE_LIST_URL = "/tradercloud/v160/dealerschool/GetDealerSchoolArticleList.ashx";

    /**
     * 更新文章点赞状态
     */
    private static final String UPDATE_ARTICLE_LIKE_URL = "/tradercloud/v160/dealerschool/SetDealerSchoolArticleLike.ashx";

    /**
     * 文章标签列表
     */
    private static final String GET_ARTICLE_TAGS_URL = "/tradercloud/v160/dealerschool/GetDealerSchoolArticleTags.ashx";

    /**
     * 车商管家文章列表
     */
    private static String GET_USEDCAER_ARTICLE_LIST_URL = HostHelp.HOST_APPS_API + "/phone/v62/article/getarticlelist.ashx";

    /**
     * 请求商学院列表
     *
     * @param tagPrefix      接口唯一标识
     * @param params         请求参数
     * @param resultCallback 请求回调
     */
    public static void getCommercialCollegeList(String tagPrefix, CCListParams params, ResponseCallback<ArticleShareResult> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // params must be non-null, since its toMap result supplies every query parameter.
        builder.tag(tagPrefix).url(GET_COMMERCIAL_COLLEGE_LIST_URL).params(params.toMap());
        doRequest(builder, resultCallback, new TypeToken<BaseResult<ArticleShareResult>>() {
        }.getType());
    }

    /**
     * 更改文章点赞信息
     *
     * @param tagPrefix      接口唯一标识
     * @param articleNo      资讯编号
     * @param liked          是否点赞
     * @param resultCallback 请求回调
     */
    public static void updateArticleLikeStatus(String tagPrefix, String articleNo, boolean liked, ResponseCallback<Object> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The like flag is encoded as the string "1" for liked and "0" otherwise.
        builder.tag(tagPrefix).url(UPDATE_ARTICLE_LIKE_URL).param("articleno", articleNo).param("status", liked ? "1" : "0");
        // The payload is declared as Object, so no specific bean is parsed from the reply.
        doRequest(builder, resultCallback, new TypeToken<BaseResult<Object>>() {
        }.getType());
    }

    /**
     * 请求文章标签列表
     *
     * @param tagPrefix 接口唯一标识
     * @param callback  请求回调
     */
    public static void getArticleTags(String tagPrefix, ResponseCallback<TagListResult> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // count and action are fixed at "0" and "1"; the caller supplies nothing but the tag and
        // callback.
        builder.tag(tagPrefix).param("count", "0").param("action", "1").url(GET_ARTICLE_TAGS_URL);
        doRequest(builder, callback, new TypeToken<BaseResult<TagListResult>>() {
        }.getType());
    }

    /**
     * 获取车商管家列表
     *
     * @param tag            接口唯一标识
     * @param params         请求参数
     * @param resultCallback 请求回调
     */
    public static void getUsedCarArticleList(String tag, UsedCarArticleListParams params, ResponseCallback<BaseWrapList<UsedCarArticleBean>> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(GET_USEDCAER_ARTICLE_LIST_URL).params(params.toMap());
        // The result is a BaseWrapList of UsedCarArticleBean, a generic wrapper rather than a
        // module-specific result bean like the other methods use.
        doRequest(builder, resultCallback, new TypeToken<BaseResult<BaseWrapList<UsedCarArticleBean>>>() {
        }.getType());
    }
}
