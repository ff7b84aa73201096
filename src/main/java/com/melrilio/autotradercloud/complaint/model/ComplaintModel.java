/*
 * Sends the four server calls of the complaint screens: list, filter dictionary, dealer reply and
 * dealer delay. Each method fills an HttpUtil.Builder with the caller's tag, a fixed URL under
 * HostHelp.HOST_APIDEALER and its parameters. It then hands the builder to the inherited
 * doRequest, along with a Gson TypeToken for a BaseResult of the expected payload. The static
 * methods share no state, and results come back only through the callback they are given.
 */
package com.melrilio.autotradercloud.complaint.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.complaint.bean.ComplaintBean;
import com.melrilio.autotradercloud.complaint.bean.ComplaintTypeStateBean;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONObject;

public class ComplaintModel extends BaseModel {
    // 投诉列表
    private static String GET_COMPLAINT_LIST = HostHelp.HOST_APIDEALER + "/private/complaint/getcomplaintbydealer";
    // 经销商回复
    private static String POST_COMPLAINT_REPLY = HostHelp.HOST_APIDEALER + "/private/complaint/savedealerreply";
    // 获取筛选项
    private static String GET_TYPE_STATE_DIC = HostHelp.HOST_APIDEALER + "/private/complaint/gettypestatedic";
    // 经销商延期
    private static String POST_SAVE_DEALER_DELAY = HostHelp.HOST_APIDEALER + "/private/complaint/savedealerdelay";

    /**
     * 投诉列表
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void getComplaintList(String tag, Map<String, String> params, ResponseCallback<BaseWrapList<ComplaintBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_COMPLAINT_LIST)
                .params(params);
        // The anonymous TypeToken subclass keeps the full generic type
        // BaseResult<BaseWrapList<ComplaintBean>> at runtime, which Gson needs in order to build
        // the list items as ComplaintBean.
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<ComplaintBean>>>() {
        }.getType());
    }

    /**
     * 获取筛选条件
     * @param tag
     * @param callback
     */
    public static void getComplaintList(String tag, ResponseCallback<ComplaintTypeStateBean> callback) {
        // This two-argument overload loads the filter dictionary from GET_TYPE_STATE_DIC, not the
        // list, and sends no parameters; the result fills a ComplaintTypeStateBean.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_TYPE_STATE_DIC);
        doRequest(builder, callback, new TypeToken<BaseResult<ComplaintTypeStateBean>>() {
        }.getType());
    }

    /**
     * 回复投诉
     *
     * @param tag
     * @param callback
     */
    public static void postComplaintReply(String tag, int complaintid, String complaintcode, String content, String membera, ResponseCallback<JSONObject> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Sent as POST; the int id is turned into a string, and the membera argument goes out
        // under the key membername.
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(POST_COMPLAINT_REPLY)
                .param("complaintid", String.valueOf(complaintid))
                .param("complaintcode", complaintcode)
                .param("content", content)
                .param("membername", membera);
        doRequest(builder, callback, new TypeToken<BaseResult<JSONObject>>() {
        }.getType());
    }

    /**
     * 经销商延期
     *
     * @param tag
     * @param complaintcode
     * @param complaintid
     * @param callback
     */
    public static void dealerDelay(String tag, String complaintcode, String complaintid, ResponseCallback<Boolean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Also POST; unlike the reply call, the id arrives as a string and is passed through
        // unchanged, and the payload is parsed as a Boolean.
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(POST_SAVE_DEALER_DELAY)
                .param("complaintcode", complaintcode)
                .param("complaintid", complaintid);
        doRequest(builder, callback, new TypeToken<BaseResult<Boolean>>() {
        }.getType());
    }

}
