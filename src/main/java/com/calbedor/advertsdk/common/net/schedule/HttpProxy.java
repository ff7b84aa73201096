/*
 * Wraps one GET or POST call as a Runnable for a thread pool and reports the outcome through
 * ResponseCallback. The constructors fix the URL, User-Agent and method. run checks cancellation
 * and inputs, then dispatches to doGet or doPost. Each of those builds a request with 15-second
 * timeouts, executes it, and maps the result: 2xx or 3xx codes go to onReceive, and anything else
 * goes to onFailure with code 10 for socket timeouts or 30 otherwise. cancel only sets a flag that
 * suppresses later callbacks.
 */
package com.calbedor.advertsdk.common.net.schedule;

import android.os.Build;

import com.calbedor.advertsdk.common.net.http.HttpGet;
import com.calbedor.advertsdk.common.net.http.HttpPost;
import com.calbedor.advertsdk.common.net.http.HttpRetryManager;
import com.calbedor.advertsdk.common.net.http.HttpUtil;
import com.calbedor.advertsdk.common.util.L;

import java.net.SocketTimeoutException;
import java.util.Map;

/**
 * Http 请求代理，支持Get，Post.
 *
 *
 */
public class HttpProxy implements Runnable {

    private static final int CONNECTION_TIMEOUT_MILLS = 15 * 1000;
    private static final int READ_TIMEOUT_MILLS = 15 * 1000;
    /**
     * Passed to HttpGet only. The POST path relies on HttpPost's own single EOFException retry.
     */
    private static final int RETRY_COUNT = 1;
    /**
     * Values for requestMethod; any other value makes run do nothing.
     */
    public static final int HTTP_GET = 0;
    public static final int HTTP_POST = 1;
    private boolean isCanceled;
    private String url;
    private String userAgent;
    private Map<String, String> formData;
    private int requestMethod;
    private HttpRetryManager.RetryCallBack callBack;
    private ResponseCallback responseCallback;

    /**
     *
     * @param url  地址
     * @param userAgent  userAgent值
     * @param requestMethod 请求类型
     */
    public HttpProxy(String url, String userAgent, int requestMethod) {
        this.url = url;
        // A null or empty agent is replaced with one built from the device's manufacturer, model,
        // Android release name and SDK level.
        if (userAgent != null && !"".equals(userAgent)) {
            this.userAgent = userAgent;
        } else {
            this.userAgent = "(" + Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE + "/"
                    + Build.VERSION.SDK_INT + ")";
        }
        this.requestMethod = requestMethod;
    }

    /**
     *
     * @param url 地址
     * @param userAgent userAgent值
     * @param requestMethod 请求类型
     * @param callBack RetryCallBack 回调，当http连接请求 code 为非200时，根据返回内容进行重试处理
     * @param responseCallback Http Response回调
     */
    public HttpProxy(String url, String userAgent, int requestMethod, HttpRetryManager.RetryCallBack callBack, ResponseCallback responseCallback) {
        // Leaves formData null, so run skips a POST built with this constructor.
        this(url, userAgent, requestMethod);
        this.callBack = callBack;
        this.responseCallback = responseCallback;
    }

    /**
     *
     * @param url 地址
     * @param userAgent userAgent值
     * @param requestMethod 请求类型
     * @param params 非get请求时，body内容
     * @param responseCallback Http Response回调
     */
    public HttpProxy(String url, String userAgent, int requestMethod, Map<String, String> params, ResponseCallback responseCallback) {
        // Leaves the retry callback null, so a GET built with this constructor runs without one.
        this(url, userAgent, requestMethod);
        this.formData = params;
        this.responseCallback = responseCallback;
    }

    @Override
    public void run() {
        // Returns without any callback when cancelled or when the URL is null or empty, so the
        // caller gets no failure notice in these cases.
        if (isCanceled || url == null || "".equals(url)) {
            return;
        }
        if (requestMethod == HTTP_GET) {
            doGet(url, callBack, responseCallback);
        } else if (HTTP_POST == requestMethod) {
            // A POST with no form data is dropped the same way, again with no callback.
            if (formData == null || formData.isEmpty()) return;
            doPost(url, formData, responseCallback);
        }
    }

    /**
     * get 请求
     * @param url 请求地址
     * @param callBack RetryCallBack 回调，当http连接请求 code 为非200时，根据返回内容进行重试处理
     * @param callback Http Response回调
     */
    public void doGet(String url, HttpRetryManager.RetryCallBack callBack, ResponseCallback callback) {
        HttpGet get = new HttpGet();
        get.setHeader("User-Agent", userAgent);
        get.setUrl(url);
        get.setConnectionTimeout(CONNECTION_TIMEOUT_MILLS);
        get.setReadTimeout(READ_TIMEOUT_MILLS);
        // The retry count and RetryCallBack are handed to HttpGet, whose execute decides how to
        // use them.
        get.setRetryCount(RETRY_COUNT);
        get.setRetryCallBack(callBack);
        try {
            int code = get.execute();
            // After execute returns, a null callback or a cancel made during the request ends the
            // call here without a notice.
            if (callback == null || isCanceled) return;
            // Both 2xx and 3xx codes deliver the body. Everything else, 4xx included, reports code
            // 30 with the HTTP status in the message.
            if (!HttpUtil.isStatusCodeError(code)) {
                callback.onReceive(get.getResponseBody());
            } else {
                callback.onFailure(30, "response http code:" + code);
            }
        } catch (SocketTimeoutException e) {
            // This handler comes before the general one, so a socket timeout is reported as code
            // 10 while every other exception becomes code 30.
            L.e(e.getMessage());
            if (callback != null && !isCanceled) {
                callback.onFailure(10, "net is not available");
            }
        } catch (Exception e) {
            L.e(e.getMessage());
            if (callback != null && !isCanceled) {
                callback.onFailure(30, "unknown error");
            }
        }
    }

    /**
     * post 请求
     * @param url 请求地址
     * @param params 非get请求时，body内容
     * @param callback Http Response回调
     */
    public void doPost(String url, Map<String, String> params, ResponseCallback callback) {
        HttpPost post = new HttpPost();
        post.setHeader("User-Agent", userAgent);
        post.setUrl(url);
        post.setConnectionTimeout(CONNECTION_TIMEOUT_MILLS);
        post.setReadTimeout(READ_TIMEOUT_MILLS);
        // The caller's map is stored by reference in the request parameters.
        post.setParams(params);
        try {
            // execute repeats the POST once on EOFException. Other exceptions land in the handlers
            // below.
            int code = post.execute();
            if (callback == null || isCanceled) return;
            if (!HttpUtil.isStatusCodeError(code)) {
                callback.onReceive(post.getResponseBody());
            } else {
                callback.onFailure(30, "response http code:" + code);
            }
        } catch (SocketTimeoutException e) {
            L.e(e.getMessage());
            if (callback != null && !isCanceled) {
                callback.onFailure(10, "net is not available");
            }
        } catch (Exception e) {
            L.e(e.getMessage());
            if (callback != null && !isCanceled) {
                callback.onFailure(30, "unknown error");
            }
        }
    }

    /**
     * cancel  callback 回调
     */
    public void cancel() {
        // Only sets the flag. It neither removes a queued task from the pool nor stops a running
        // request. run and both request methods check it before any callback.
        isCanceled = true;
    }
}
