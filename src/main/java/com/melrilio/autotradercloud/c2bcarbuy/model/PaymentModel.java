/*
 * Sends one request to a caller-supplied URL, optionally carrying a session cookie, and delivers a
 * string payload through the callback.
 */
package com.melrilio.autotradercloud.c2bcarbuy.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class PaymentModel extends BaseModel {


    public static void requestJumpUrl(String tag, String url, String sessionId, ResponseCallback<String> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder().tag(tag).url(url);
        // The Cookie header is set to sessionId as its whole value, and only when sessionId is
        // non-empty, so callers must pass it already in cookie form.
        if (!ATCEmptyUtil.isEmpty(sessionId)) {
            builder.header("Cookie", sessionId);
        }
        Type type = new TypeToken<BaseResult<String>>() {
        }.getType();
        doRequest(builder, callback, type);
    }

}
