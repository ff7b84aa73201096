/*
 * Contract for binding named native methods the page can call, and for calling page methods with
 * an optional result callback.
 */
package com.calbedor.advertsdk.common.web.browser.jsbridge;

import org.json.JSONObject;

/**
 * Calls between the page's JavaScript and the app.
 */
public interface IJsBridge {
    void bindProtocolMethod(String methodName, JBMethod method);

    void unBindProtocolMethod(String methodName);

    void invokeMethod(String methodName, JSONObject methodArgs, JBCallback callback);
}
