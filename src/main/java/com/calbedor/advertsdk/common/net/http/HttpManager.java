/*
 * Entry points that wrap a request in an HttpProxy and hand it to HttpTaskScheduler to run. doGet
 * carries a RetryCallBack for rewriting the URL between retries, while doPost carries form data
 * instead. Both return the proxy so the caller can keep it and cancel the request later, as
 * AdvertRequester does.
 */
package com.calbedor.advertsdk.common.net.http;

import com.calbedor.advertsdk.common.net.schedule.HttpProxy;
import com.calbedor.advertsdk.common.net.schedule.HttpTaskScheduler;
import com.calbedor.advertsdk.common.net.schedule.ResponseCallback;

import java.util.Map;

public class HttpManager {

    public static HttpProxy doGet(String url, String userAgent, HttpRetryManager.RetryCallBack callBack,
                                  ResponseCallback callback) {

        HttpProxy proxy = new HttpProxy(url, userAgent, 0, callBack, callback);
        HttpTaskScheduler.execute(proxy);
        return proxy;
    }

    public static HttpProxy doPost(String url, String userAgent, Map<String, String> postForm,
                                  ResponseCallback callback) {

        HttpProxy proxy = new HttpProxy(url, userAgent, 1, postForm, callback);
        HttpTaskScheduler.execute(proxy);
        return proxy;
    }
}
