/*
 * Native calls leave through send, which evaluates a javascript: url. Page messages arrive through
 * shouldOverrideUrlLoading and go to handleCommand. An outgoing invokeMethod parks its callback
 * under a generated id until a reply naming that id arrives. Incoming calls are dispatched by name
 * to the bound methods. The method table, the callback table and the id counter are plain HashMaps
 * and an int with no locking, shared by both directions.
 */
package com.calbedor.advertsdk.common.web.browser.jsbridge;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbedor.advertsdk.common.util.L;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebViewClient side of the bridge. The page sends a JBCommand by loading
 * "jsbridge://command?data=<json>"; a command naming a method runs the bound JBMethod and its
 * result goes back with the command's callback id, a command with a returnCallbackId answers an
 * earlier invokeMethod. Commands for the page are handed to window.JSBridge.receive(json).
 */
public class JsBridgeWebViewClient extends WebViewClient {

    public static final String SCHEME = "jsbridge";

    private final WebView mWebView;
    /**
     * Keyed by method name; binding the same name again replaces the earlier method.
     */
    private final Map<String, JBMethod> mMethods = new HashMap<>();
    /**
     * Pending replies keyed by callback id. An entry leaves only when its reply arrives, so a page
     * that never answers keeps it here.
     */
    private final Map<String, JBCallback> mCallbacks = new HashMap<>();
    private int mCallbackSeq;

    public JsBridgeWebViewClient(WebView webView) {
        mWebView = webView;
    }

    public void bindProtocolMethod(String methodName, JBMethod method) {
        mMethods.put(methodName, method);
    }

    public void unBindProtocolMethod(String methodName) {
        mMethods.remove(methodName);
    }

    public void invokeMethod(String methodName, JSONObject methodArgs, JBCallback callback) {
        String callbackId = null;
        if (callback != null) {
            // Ids run native_1, native_2, and so on for this client. Without a callback no id is
            // sent, so a reply cannot be matched.
            callbackId = "native_" + (++mCallbackSeq);
            mCallbacks.put(callbackId, callback);
        }
        send(new JBCommand(methodName, methodArgs, callbackId));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any url with this scheme is consumed, even when its data is missing or malformed, so it
        // never loads as a page.
        if (url != null && url.startsWith(SCHEME + "://")) {
            // getQueryParameter decodes the value. A missing data parameter gives null, which
            // fails to parse and is logged in handleCommand.
            handleCommand(Uri.parse(url).getQueryParameter("data"));
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Runs one command that the page sent; malformed text is logged and dropped.
     */
    void handleCommand(String json) {
        JBCommand command;
        try {
            command = new JBCommand(new JSONObject(json));
        } catch (Exception e) {
            L.e("ad_js", null, e);
            return;
        }
        // A reply takes precedence, and any method name in the same command is ignored.
        if (command.returnCallbackId != null) {
            // remove makes each callback fire at most once; a duplicate or unknown reply id is
            // dropped.
            JBCallback callback = mCallbacks.remove(command.returnCallbackId);
            if (callback != null) {
                callback.execute(command.returnCallbackData);
            }
            return;
        }
        // Unknown or unbound names are dropped silently, and the page gets no reply.
        JBMethod method = command.methodName == null ? null : mMethods.get(command.methodName);
        if (method == null) {
            return;
        }
        // Captured as final for the anonymous callback, which may run after this method has
        // returned.
        final String callbackId = command.callbackId;
        method.execute(command.methodArgs, new JBCallback() {
            @Override
            public void execute(Object result) {
                // Without a page callback id, the method's result is discarded.
                if (callbackId != null) {
                    send(new JBCommand(callbackId, result));
                }
            }
        });
    }

    private void send(JBCommand command) {
        if (mWebView != null) {
            // The && guard makes the script do nothing on a page without window.JSBridge, so such
            // a send is lost rather than raising a script error.
            mWebView.loadUrl("javascript:window.JSBridge&&window.JSBridge.receive(" + command.toString() + ")");
        }
    }
}
