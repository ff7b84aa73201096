/*
 * A WebView that routes JS bridge operations to its JsBridgeWebViewClient: binding and unbinding
 * protocol methods, and invoking script methods with a callback. Until such a client is set
 * through setWebViewClient, all three operations do nothing.
 */
package com.calbedor.advertsdk.common.web.browser.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * 负责具体的JS和APP交换
 */
public class JsBridgeWebView extends WebView implements IJsBridge {
    private JsBridgeWebViewClient mJsBridgeWebViewClient;

    public JsBridgeWebView(Context context) {
        super(context);
    }

    public JsBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JsBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        // Other client types are still installed on the WebView but are not remembered, so only a
        // JsBridgeWebViewClient turns the bridge on.
        if (client instanceof JsBridgeWebViewClient) {
            mJsBridgeWebViewClient = (JsBridgeWebViewClient) client;
        }
    }

    @Override
    public void bindProtocolMethod(String methodName, JBMethod method) {
        if (mJsBridgeWebViewClient != null) {
            mJsBridgeWebViewClient.bindProtocolMethod(methodName, method);
        }
    }

    @Override
    public void unBindProtocolMethod(String methodName) {
        if (mJsBridgeWebViewClient != null) {
            mJsBridgeWebViewClient.unBindProtocolMethod(methodName);
        }
    }

    @Override
    public void invokeMethod(String methodName, JSONObject methodArgs, JBCallback callback) {
        if (mJsBridgeWebViewClient != null) {
            mJsBridgeWebViewClient.invokeMethod(methodName, methodArgs, callback);
        }
    }
}
