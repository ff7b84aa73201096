/*
 * Message-center network calls and helpers. Each request method builds an HttpUtil.Builder with
 * the endpoint, the caller's tag and form parameters, then passes it to the inherited doRequest
 * with a Gson TypeToken, so the reply is parsed as a BaseResult wrapping the expected payload. The
 * category, list and read-marking calls send the current user key; the ad calls do not.
 * getFilterData turns the flat category list from getMsgTypeList into a MultiSection of one
 * parent's children. goCustomerService opens the customer-service web chat for the signed-in
 * dealer.
 */
package com.melrilio.autotradercloud.my.model;

import android.content.Context;

import com.calbedor.commontools.java.Base64Utils;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.my.bean.MessageAdsResultBean;
import com.melrilio.autotradercloud.my.bean.MessageListResult;
import com.melrilio.autotradercloud.my.bean.MessageTypeBean;
import com.melrilio.autotradercloud.my.bean.MessageTypeResult;
import com.melrilio.autotradercloud.my.model.params.GetMessageListParams;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.widget.multiselect.MultiModel;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterModel extends BaseModel {

    /**
     * Endpoint URLs are concatenated once, at class initialization, from HostHelp.HOST_APIDEALER;
     * the list and read endpoints sit under v198 and the ad endpoint under v199.
     */
    private static String GET_MESSAGE_TYPE_LIST_URL = HostHelp.HOST_APIDEALER + "/private/v198/notice/catelist";// 消息中心分类
    private static String GET_MESSAGE_LIST_URL = HostHelp.HOST_APIDEALER + "/private/v198/notice/getpagelist";// 消息中心列表
    private static String POST_MESSAGE_ALL_READ = HostHelp.HOST_APIDEALER + "/private/v198/notice/setallread";// 标记全部已读
    private static String POST_MESSAGE_SINGLE_READ = HostHelp.HOST_APIDEALER + "/private/v198/notice/setread";// 标记单条已读
    private static String GET_MESSAGE_CENTER_ADS_URL = HostHelp.HOST_APIDEALER + "/private/v199/advert/notice";// 消息中心广告

    /**
     * 获取消息分类列表
     */
    public static void getMsgTypeList(String tag, ResponseCallback<MessageTypeResult> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.url(GET_MESSAGE_TYPE_LIST_URL)
                .tag(tag)
                .param("userkey", UserModel.getUserKey());

        // The anonymous TypeToken subclass keeps the generic argument at runtime, which Gson needs
        // to deserialize the payload inside BaseResult.
        doRequest(builder, callback, new TypeToken<BaseResult<MessageTypeResult>>() {
        }.getType());
    }

    /**
     * 获取消息列表
     */
    public static void getMsgList(String tag, GetMessageListParams params, ResponseCallback<MessageListResult> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // All query fields, including userkey and the fixed page size, come from
        // GetMessageListParams.toMap, so the paging state lives in the caller's params object.
        builder.url(GET_MESSAGE_LIST_URL).tag(tag).params(params.toMap());

        doRequest(builder, callback, new TypeToken<BaseResult<MessageListResult>>() {
        }.getType());
    }

    /**
     * 标记全部已读
     *
     * @param typeId    一级分类id
     * @param subTypeId 二级分类id
     * @param dateTime  刷新时间
     */
    public static void postMsgAllRead(String tag, String typeId, String subTypeId, String dateTime
            , int readFrom, ResponseCallback callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Every value is sent as a string; readFrom is converted with String.valueOf, so 2 becomes
        // "2".
        builder.url(POST_MESSAGE_ALL_READ)
                .method(HttpUtil.Method.POST)
                .tag(tag)
                .param("userkey", UserModel.getUserKey())
                .param("typeid", typeId)
                .param("subtypeid", subTypeId)
                .param("datetime", dateTime)
                .param("readfrom", String.valueOf(readFrom));
        // No payload type is given, so only the BaseResult envelope is parsed and the callback
        // stays raw.
        doRequest(builder, callback, new TypeToken<BaseResult>() {
        }.getType());
    }

    /**
     * 标记单条已读
     *
     * @param noticeId 消息id
     */
    public static void postMsgSingleRead(String tag, int noticeId, int readFrom, ResponseCallback callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.url(POST_MESSAGE_SINGLE_READ)
                .method(HttpUtil.Method.POST)
                .tag(tag)
                .param("userkey", UserModel.getUserKey())
                .param("noticeid", String.valueOf(noticeId))
                .param("readfrom", String.valueOf(readFrom));
        doRequest(builder, callback, new TypeToken<BaseResult>() {
        }.getType());
    }

    /**
     * Keeps only categories whose parentid equals the given id and maps each typeid to its
     * catename. The LinkedHashMap keeps server order, and a repeated typeid keeps its first
     * position but takes the later name. Null data returns null, while data with no matching child
     * yields a section built from an empty map.
     */
    public static MultiSection getFilterData(int parentid, List<MessageTypeBean> data) {
        if (data != null) {
            Map<String, String> map = new LinkedHashMap<>();
            for (MessageTypeBean bean : data) {
                if (bean != null && parentid == bean.parentid) {
                    map.put(String.valueOf(bean.typeid), bean.catename);
                }
            }
            return MultiModel.getSectionFromMap(map, false);
        }
        return null;
    }

    /**
     * 获取消息中心广告（默认类型30）
     */
    public static void getMsgAdsList(String tag, ResponseCallback<MessageAdsResultBean> callback) {
        getMsgAdsList(tag, 30, callback);
    }

    /**
     * 获取消息中心广告
     *
     * @param type 广告位类型
     */
    public static void getMsgAdsList(String tag, int type, ResponseCallback<MessageAdsResultBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.url(GET_MESSAGE_CENTER_ADS_URL)
                .param("type", String.valueOf(type))
                .tag(tag);
        doRequest(builder, callback, new TypeToken<BaseResult<MessageAdsResultBean>>() {
        }.getType());
    }

    /**
     * The chat nickname is built as companysimple + "_" + nickname. With only user info it starts
     * with "_", with only dealer info it is the company name alone, and with neither, both
     * clientId and nickname stay empty.
     */
    public static void goCustomerService(Context context) {
        String clientId = "";
        String nickName = "";
        if (UserModel.getDealerInfo() != null) {
            nickName = UserModel.getDealerInfo().companysimple;
        }

        if (UserModel.getUserInfo() != null) {
            clientId = UserModel.getUserInfo().memberid;
            nickName = nickName + "_" + UserModel.getUserInfo().nickname;
        }

        JSUrl params = new JSUrl();
        params.parseUrl("https://webchatim.example/wapchat.html");
        params.addParams("accessId", "YOUR_ACCESS_ID");
        params.addParams("fromUrl", "");//	问题来源页
        params.addParams("clientId", clientId);
        // The one-field JSON is URL-encoded first, then Base64-encoded, before it is added as
        // otherParams.
        params.addParams("otherParams", Base64Utils.encode(URLEncoder.encode("{\"nickName\":\"" + nickName + "\"}")));//	扩展字段
        String url = params.getUrl();
        JumpPageController.goOrdinaryWebActivity(context, url, null, true);
    }
}
