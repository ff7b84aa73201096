/*
 * Keeps key/value context in one static ordered map and writes it, together with log lines and
 * exceptions, to the Android log under a single tag. reportAppRequest is the main path. It empties
 * the map and fills it with the current user's ids and name and with what is known about the
 * failed request. It then logs a new exception that carries the tag and, when there is one, the
 * original cause. All callers share the map, so its writers and the exception logger are
 * synchronized to stop one report's keys mixing with another's.
 */
package com.melrilio.autotradercloud.util;

import android.text.TextUtils;
import android.util.Log;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Crash and error log of the app: keys with values, log lines and caught exceptions, written to
 * the system log under one tag, each report carrying the current keys.
 */
public class FabricUtil {
    private static final String TAG = "FabricUtil";
    private static final String DEFAULT_REQUEST_TAG = "网络请求异常";
    /**
     * LinkedHashMap keeps keys in the order they were set, so every report lists them in the same
     * order.
     */
    private static final Map<String, String> sKeys = new LinkedHashMap<>();

    public static synchronized void setString(String key, String value) {
        if (key != null) {
            // A null key is ignored, and a null value is stored and logged as null. Setting a key
            // again replaces its value.
            sKeys.put(key, value);
        }
    }

    public static synchronized void clearKv() {
        sKeys.clear();
    }

    public static void setCurrentUserInfo() {
        UserBean user = UserModel.getUserInfo();
        // With no stored user nothing is added, so earlier user keys remain unless the map was
        // cleared.
        if (user == null) {
            return;
        }
        setString("memberid", user.memberid);
        setString("dealerid", user.dealerid);
        setString("name", user.name);
    }

    public static void log(String msg) {
        // String.valueOf turns a null message into the text null instead of failing.
        Log.i(TAG, String.valueOf(msg));
    }

    public static synchronized void logException(Throwable throwable) {
        Log.e(TAG, "keys: " + sKeys, throwable);
    }

    public static void reportAppRequest(HttpUtil.Builder builder, BaseResult baseResult, Response response, Throwable throwable) {
        // The short form reports at level 0 with the default tag.
        reportAppRequest(builder, baseResult, response, throwable, 0, DEFAULT_REQUEST_TAG);
    }

    /**
     * Logs a failed request: its address, the server's code and message, the http code and the
     * exception, under the given tag.
     */
    public static synchronized void reportAppRequest(HttpUtil.Builder builder, BaseResult baseResult, Response response,
                                                     Throwable throwable, int level, String tag) {
        // Starting from an empty map keeps keys from an earlier report, such as its url, out of
        // this one.
        clearKv();
        setCurrentUserInfo();
        if (builder != null) {
            setString("url", builder.getUrl());
        }
        if (baseResult != null) {
            setString("returncode", String.valueOf(baseResult.returncode));
            setString("message", baseResult.message);
        }
        if (response != null) {
            setString("httpcode", String.valueOf(response.code()));
        }
        setString("level", String.valueOf(level));
        // A null or empty tag falls back to the default title.
        String title = TextUtils.isEmpty(tag) ? DEFAULT_REQUEST_TAG : tag;
        // A new exception is always logged, even without a throwable, so every report has a stack
        // trace from this call; a given throwable becomes its cause.
        logException(throwable != null ? new Exception(title, throwable) : new Exception(title));
    }
}
