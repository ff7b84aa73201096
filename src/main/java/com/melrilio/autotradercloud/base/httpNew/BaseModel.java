/*
 * Sends requests through the networking library's builder and turns each JSON reply into a
 * callback. A reply is parsed into a BaseResult of the caller's type. A return code of 0 hands the
 * payload to the callback; the extended variant passes the whole result instead. Any other code,
 * an unparsable body or a transport failure ends in failed with an ApiException. The plain variant
 * also reports errors to BaseAnalytics and calls JumpPageController.goLoginPage on LOGIN_OUT; the
 * extended variant does neither. getShortUrl is one concrete request built on doRequest.
 */
package com.melrilio.autotradercloud.base.httpNew;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahnetwork.http.callback.Failed;
import com.melrilio.ahnetwork.http.callback.Success;
import com.melrilio.ahnetwork.http.exception.BaseHttpException;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.base.bean.ShortUrlBean;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import retrofit2.Response;

public class BaseModel {
    private static final String GET_SHORT_URL = "/utils/getshorturl.ashx";
    //掉线返回值
    private static final int LOGIN_OUT = 2049005;

    // 请求成功返回码
    public static final int SUCCESS_CODE = 0;
    // 请求失败返回码
    public static final int REQUEST_FAILED_CODE = -2;

    /**
     * 通用网络请求
     *
     * @param <T>      请求返回结果类型
     * @param builder  请求方法
     * @param callback 自定义请求接口回调
     * @param type     返回结果数据类型
     */
    public static <T> void doRequest(final HttpUtil.Builder builder, final ResponseCallback<T> callback, final Type type) {
        // Both handlers are attached to the builder before the trailing doRequest() starts the
        // call, so each reply reaches exactly one of them.
        builder.success(new Success() {
            @Override
            public void success(Response response, String result) {
                // type must describe the whole BaseResult<T> envelope, e.g. the TypeToken of
                // BaseResult<ShortUrlBean> in getShortUrl, not T alone.
                BaseResult<T> baseResult = GsonUtil.fromJson(result, type);
                // A null parse result is treated as a JSON parse failure and reported with
                // REQUEST_FAILED_CODE (-2) rather than a server code.
                if (baseResult == null) {
                    if (callback != null) {
                        callback.failed(REQUEST_FAILED_CODE, new ApiException(BaseHttpException.TypeException.JSON_PARSE_FAILED));
                    }
                    // The analytics report runs even when callback is null, and it includes the
                    // raw body in the exception message.
                    BaseAnalytics.reportNetworkError(builder, null, response, new RuntimeException("format error:" + result));
                    return;
                }
                // Only return code 0 counts as success; any other value, including LOGIN_OUT, goes
                // to the error branch.
                if (baseResult.getReturncode() == SUCCESS_CODE) {
                    if (callback != null) {
                        callback.success(baseResult.result);
                    }
                } else {
                    // Runs before the callback, so the login jump for LOGIN_OUT happens whether or
                    // not a callback was supplied.
                    handleCommonErrorCode(baseResult);
                    if (callback != null) {
                        callback.failed(baseResult.getReturncode(), new ApiException(baseResult.message));
                    }
                    BaseAnalytics.reportNetworkError(builder, baseResult, response, null);
                }
            }
        }).failed(new Failed() {
            @Override
            public void failed(Response response, BaseHttpException exception) {
                // Cancelled requests are dropped silently. With a null callback, the analytics
                // report below is skipped as well, because it sits inside the same check.
                if (exception.getTypeException() != BaseHttpException.TypeException.CANCEL && callback != null) {
                    callback.failed(REQUEST_FAILED_CODE, new ApiException(exception.getTypeException()));
                    BaseAnalytics.reportNetworkError(builder, null, response, new Exception(exception.getTypeException().getDetail()));
                }
            }
        }).doRequest();
    }

    /**
     * Only LOGIN_OUT (2049005) triggers an action; every other error code passes through
     * untouched.
     */
    private static <T> void handleCommonErrorCode(BaseResult<T> baseResult) {
        if (baseResult.getReturncode() == LOGIN_OUT) {
            JumpPageController.goLoginPage(ContextProvider.getContext());
        }
    }

    /**
     * 扩展通用网络请求为返回状态码（没有回调后统一页面跳转)
     *
     * @param builder  请求方法
     * @param type     返回结果数据类型
     * @param callback 请求结果回调
     */
    protected static <T> void doRequestExt(
            HttpUtil.Builder builder,
            final ResponseExtCallback<T> callback,
            final Type type) {
        // Same parse-and-dispatch flow as doRequest, but without analytics and without the login
        // jump.
        builder.success(new Success() {
            @Override
            public void success(Response response, String result) {
                BaseResult<T> baseResult = GsonUtil.fromJson(result, type);
                if (baseResult == null) {
                    if (callback != null) {
                        callback.failed(REQUEST_FAILED_CODE, new ApiException(BaseHttpException.TypeException.JSON_PARSE_FAILED));
                    }
                    // No analytics report here, unlike doRequest.
                    return;
                }
                if (baseResult.getReturncode() == SUCCESS_CODE) {
                    if (callback != null) {
                        // The whole envelope is passed on, so the caller can read the return code
                        // and message alongside result.
                        callback.success(baseResult);
                    }
                } else {
                    if (callback != null) {
                        callback.failed(baseResult.getReturncode(), new ApiException(baseResult.message));
                    }
                }
            }
        }).failed(new Failed() {
            @Override
            public void failed(Response response, BaseHttpException exception) {
                // Unlike doRequest, a cancellation is also delivered as a failure with code -2.
                if (callback != null) {
                    callback.failed(REQUEST_FAILED_CODE, new ApiException(exception.getTypeException()));
                }
            }
        }).doRequest();
    }

    /**
     * 获取短链
     */
    public static void getShortUrl(final String url, String ttl, final ResponseCallback<ShortUrlBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // An empty or null ttl becomes "D1"; a non-empty value such as "D7" is sent unchanged.
        builder.url(GET_SHORT_URL)
                .param("ttl", ATCEmptyUtil.isEmpty(ttl) ? "D1" : ttl)
                .param("url", url);
        // The anonymous TypeToken subclass keeps the generic argument ShortUrlBean, which a plain
        // class literal would lose.
        Type type = new TypeToken<BaseResult<ShortUrlBean>>() {
        }.getType();
        doRequest(builder, callback, type);
    }
}
