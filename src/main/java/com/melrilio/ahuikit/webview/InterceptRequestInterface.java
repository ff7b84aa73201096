/*
 * Declares a single callback that receives a WebView and a requested URL and may return a
 * WebResourceResponse for that request.
 */
package com.melrilio.ahuikit.webview;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * 拦截webview请求
 */
public interface InterceptRequestInterface{

	public WebResourceResponse shouldInterceptRequest(WebView view,String url);

}
