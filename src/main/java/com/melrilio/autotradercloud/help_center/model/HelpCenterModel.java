/*
 * Gathers the help-center HTTP requests and the locally stored search history as static methods.
 * Each request method fills an HttpUtil builder with the caller's tag, its endpoint URL and the
 * current user key. It then hands the builder to BaseModel.doRequest with a Gson TypeToken
 * describing the BaseResult wrapper, so the response is parsed into the type the callback expects.
 * Search history is a LinkedBlockingDeque read from UserConfigUtil, edited in memory and written
 * back through UserConfigUtil after each addition.
 */
package com.melrilio.autotradercloud.help_center.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.help_center.bean.HandBookResultBean;
import com.melrilio.autotradercloud.help_center.bean.ProductListBean;
import com.melrilio.autotradercloud.help_center.bean.QuestionBean;
import com.melrilio.autotradercloud.help_center.bean.params.CommonQuestionParams;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.LinkedBlockingDeque;

public class HelpCenterModel extends BaseModel {
    //获取手册
    private static final String GET_HAND_BOOK_URL = HostHelp.HOST_APIDEALER + "/private/v199/helpcenter/product/menu";

    //获取常见问题列表
    private static final String GET_COMMON_QUESTION_URL = HostHelp.HOST_APIDEALER + "/private/v199/helpcenter/faq/list";

    //获取搜索结果
    private static final String GET_SEARCH_RESULT_URL = HostHelp.HOST_APIDEALER + "/private/v199/helpcenter/search";

    //获取帮助中心分类产品列表
    private static final String GET_PRODUCT_LIST = HostHelp.HOST_APIDEALER + "/private/v199/helpcenter/product/list";

    /**
     * 获取搜索记录
     */
    public static LinkedBlockingDeque<String> getHelpCenterSearchHistory() {
        return UserConfigUtil.getHelpCenterSearchHistory();
    }

    /**
     * 添加搜索记录
     */
    public static void addHelpCenterSearchHistory(String data) {
        // Terms that ATCEmptyUtil treats as empty return before the stored history is read or
        // written.
        if (ATCEmptyUtil.isEmpty(data)) {
            return;
        }
        LinkedBlockingDeque<String> blockingQueue = UserConfigUtil.getHelpCenterSearchHistory();
        // Removing an existing copy first means a repeated search moves to the tail instead of
        // being stored twice.
        blockingQueue.remove(data);
        // offer fails only when the deque was created with a capacity and is full. The oldest term
        // at the head is then dropped and the new one offered again. For example, with a capacity
        // of 10 holding 10 terms, the first is evicted and the new term becomes the tenth.
        if (!blockingQueue.offer(data)) {
            blockingQueue.poll();
            blockingQueue.offer(data);
        }
        // The edits above act only on the returned deque; this call hands the result back to
        // UserConfigUtil for storing.
        UserConfigUtil.addHelpCenterSearchHistory(blockingQueue);
    }

    /**
     * 清除搜索记录
     */
    public static void clearHelpCenterSearchHistory() {
        UserConfigUtil.delHelpCenterSearchHistory();
    }

    /**
     * 获取手册（主页分类）
     */
    public static void getHandBookList(String tag,
                                       ResponseCallback<HandBookResultBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // parentid is fixed at "0" here, unlike getProductList, which sends the caller's id.
        builder.tag(tag).url(GET_HAND_BOOK_URL).method(HttpUtil.Method.GET)
                .param("userkey", UserModel.getUserKey()).param("parentid", "0");

        // The anonymous TypeToken subclass keeps the full generic type at runtime despite erasure.
        // Gson can then build BaseResult<HandBookResultBean> rather than raw maps.
        doRequest(builder, callback, new TypeToken<BaseResult<HandBookResultBean>>() {
        }.getType());
    }

    /**
     * 获取常见问题列表
     */
    public static void getCommonQuestionList(String tag, CommonQuestionParams params,
                                             ResponseCallback<BaseWrapList<QuestionBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(GET_COMMON_QUESTION_URL).method(HttpUtil.Method.GET)
                .param("userkey", UserModel.getUserKey()).params(params.toMap());

        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<QuestionBean>>>() {
        }.getType());
    }

    /**
     * 获取搜索结果
     */
    public static void getSearchResultList(String tag, String key, int pageIndex,
                                           ResponseCallback<BaseWrapList<QuestionBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Page size is fixed at 20 and pageIndex is sent unchanged, so the caller tracks which
        // page to ask for; the search key is sent as articletitle.
        builder.tag(tag).url(GET_SEARCH_RESULT_URL).method(HttpUtil.Method.GET)
                .param("userkey", UserModel.getUserKey()).param("articletitle", key)
                .param("pagesize", "20").param("pageindex", String.valueOf(pageIndex));

        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<QuestionBean>>>() {
        }.getType());
    }

    /**
     * 获取帮助中心分类产品列表
     */
    public static void getProductList(String tag, int id,
                                      ResponseCallback<BaseWrapList<ProductListBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // No HTTP method is set here, unlike the other requests, so the builder's default applies;
        // id is sent as parentid.
        builder.tag(tag).url(GET_PRODUCT_LIST).param("userkey", UserModel.getUserKey())
                .param("parentid", String.valueOf(id));

        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<ProductListBean>>>() {
        }.getType());
    }
}
