/*
 * A base WebViewClient that holds its web view and switches JavaScript on when it is built.
 */
package com.calbedor.ahview.utils;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient of an AHWebView: it turns JavaScript on for the page it serves, and the web
 * view subclasses it to route links and page states.
 */
public class JavascriptBridge extends WebViewClient {
    protected final WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    public JavascriptBridge(WebView webView) {
        mWebView = webView;
        // A null web view is accepted; it is stored as given and no settings are touched.
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
    }
}
