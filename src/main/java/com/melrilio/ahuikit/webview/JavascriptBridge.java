/*
 * Connects native code and the page through JSON strings. The page posts messages to NativeSide,
 * which moves them to the main thread for handleMessage; native messages go out through sendToPage
 * as evaluated script. Calls and replies are matched by ids: "native_N" ids for callbacks kept in
 * mCallbacks, and "js_N" ids for callbacks kept by the injected script. Outgoing messages wait in
 * mPendingToPage while the fragment is paused and are flushed by setFragmentOnResume(true).
 */
package com.melrilio.ahuikit.webview;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge between native code and the page: the page calls native methods bound with
 * bindMethod, native code calls page methods with invoke, and each side can answer the other
 * through a callback. Messages are JSON objects {method, data, callbackId} (or {responseId, data})
 * posted to window.AHJavascriptBridge. It is also the web view's WebViewClient, and injects the
 * page side of the bridge when a page finishes loading.
 */
public class JavascriptBridge extends WebViewClient {

    /**
     * A handler for a page call. Its callback is null when the page asked for no reply.
     */
    public interface Method {
        void execute(Object data, Callback callback);
    }

    /**
     * Receives a reply's data after parse has run. It is also how a native Method answers the
     * page.
     */
    public interface Callback {
        void execute(Object obj);
    }

    public static final String INTERFACE_NAME = "AHJavascriptBridgeNative";

    /**
     * Injected after every load. It returns early when window.AHJavascriptBridge already exists,
     * so injecting again keeps the page's bound methods and pending callbacks. It calls
     * window.onAHJavascriptBridgeReady once the bridge object is created.
     */
    private static final String PAGE_SIDE = "(function(){if(window.AHJavascriptBridge)return;"
            + "var n=window." + INTERFACE_NAME + ",methods={},callbacks={},seq=0;"
            + "window.AHJavascriptBridge={"
            + "bindMethod:function(name,fn){methods[name]=fn;},"
            + "invoke:function(method,data,cb){var m={method:method,data:data};"
            + "if(cb){var id='js_'+(seq++);callbacks[id]=cb;m.callbackId=id;}n.postMessage(JSON.stringify(m));},"
            + "_receive:function(m){if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];if(c)c(m.data);return;}"
            + "var f=methods[m.method];if(!f)return;f(m.data,function(r){if(m.callbackId)"
            + "n.postMessage(JSON.stringify({responseId:m.callbackId,data:r}));});}};"
            + "if(window.onAHJavascriptBridgeReady)window.onAHJavascriptBridgeReady();})();";

    private final WebView mWebView;
    /**
     * Every incoming page message and every outgoing script runs through this main-thread handler.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Method> mMethods = new HashMap<>();
    private final Map<String, Callback> mCallbacks = new HashMap<>();
    /**
     * Guarded by the mCallbacks lock, so each id is unique within this bridge.
     */
    private int mCallbackSeq;
    /**
     * Starts at the display density and afterwards follows onScaleChanged.
     */
    private float mScale;
    /**
     * Starts true, so messages go out at once until the host reports a pause. It is read and
     * written only under the mPendingToPage lock.
     */
    private boolean mFragmentOnResume = true;
    private final List<JSONObject> mPendingToPage = new ArrayList<>();

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public JavascriptBridge(WebView webView) {
        mWebView = webView;
        mScale = webView.getResources().getDisplayMetrics().density;
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes the object to the page under INTERFACE_NAME, the name the injected script reads
        // as n.
        webView.addJavascriptInterface(new NativeSide(), INTERFACE_NAME);
    }

    /**
     * Lets the page call method by name.
     */
    public void bindMethod(String name, Method method) {
        // A later bind with the same name replaces the earlier method. The lock is needed because
        // lookups happen on the main thread while binding may happen on any thread.
        synchronized (mMethods) {
            mMethods.put(name, method);
        }
    }

    public boolean hasMethod(String name) {
        synchronized (mMethods) {
            return mMethods.containsKey(name);
        }
    }

    /**
     * Calls the page's method with data (a JSONObject, a string, a number ...); callback, when
     * given, gets the page's answer.
     */
    public void invoke(String method, Object data, Callback callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("method", method);
            // null becomes JSONObject.NULL, so the data key is always present and the page
            // receives null.
            message.put("data", data == null ? JSONObject.NULL : data);
            if (callback != null) {
                String id;
                synchronized (mCallbacks) {
                    // The first callback gets "native_0", the next "native_1", and so on.
                    id = "native_" + (mCallbackSeq++);
                    mCallbacks.put(id, callback);
                }
                message.put("callbackId", id);
            }
        } catch (JSONException e) {
            // A value JSONObject rejects, such as a NaN Double, makes put throw, and the call is
            // dropped without notice.
            return;
        }
        sendToPage(message);
    }

    /**
     * Whether the page's fragment is in the foreground. While it is not, messages to the page
     * wait, and they are sent when it comes back.
     */
    public void setFragmentOnResume(boolean onResume) {
        // Queued messages are copied under the lock and sent after it is released, because
        // sendToPage takes the same lock. They go out in the order they were queued.
        List<JSONObject> pending = null;
        synchronized (mPendingToPage) {
            mFragmentOnResume = onResume;
            // Setting false only flips the flag; anything already queued keeps waiting.
            if (onResume && !mPendingToPage.isEmpty()) {
                pending = new ArrayList<>(mPendingToPage);
                mPendingToPage.clear();
            }
        }
        if (pending != null) {
            for (JSONObject message : pending) {
                sendToPage(message);
            }
        }
    }

    /**
     * The page's current zoom (its scale factor).
     */
    public float getScale() {
        return mScale;
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        mScale = newScale;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after every page finish, reloads included; the script's own guard prevents a second
        // setup.
        view.evaluateJavascript(PAGE_SIDE, null);
    }

    private void sendToPage(final JSONObject message) {
        // The flag is checked under the lock that setFragmentOnResume uses, so a message is either
        // queued or sent.
        synchronized (mPendingToPage) {
            if (!mFragmentOnResume) {
                mPendingToPage.add(message);
                return;
            }
        }
        // The message's JSON text is a valid script literal and is embedded as is. The && guard
        // skips the call when the page side is not injected yet, and the message is then not
        // delivered.
        final String script = "window.AHJavascriptBridge&&window.AHJavascriptBridge._receive(" + message.toString() + ");";
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript runs on the main thread here, so sendToPage itself may be
                // called from any thread.
                mWebView.evaluateJavascript(script, null);
            }
        });
    }

    /**
     * Handles one message from the page (on the main thread).
     */
    void handleMessage(String json) {
        final JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        // data is decoded before branching, so JSON strings are parsed for replies and calls
        // alike.
        Object data = parse(message.opt("data"));
        if (message.has("responseId")) {
            Callback callback;
            synchronized (mCallbacks) {
                // The callback is removed on its first reply, so it runs at most once and a
                // duplicate reply finds nothing.
                callback = mCallbacks.remove(message.optString("responseId"));
            }
            if (callback != null) {
                callback.execute(data);
            }
            return;
        }
        Method method;
        synchronized (mMethods) {
            // Unknown method names are ignored, and no reply is sent even when the page asked for
            // one.
            method = mMethods.get(message.optString("method"));
        }
        if (method == null) {
            return;
        }
        // A missing callbackId gives null, so the method receives a null callback and the page
        // gets no reply.
        final String callbackId = message.optString("callbackId", null);
        // The reply may be sent from any thread. The page deletes its callback after the first
        // reply, so any later reply is dropped on the page side.
        method.execute(data, callbackId == null ? null : new Callback() {
            @Override
            public void execute(Object obj) {
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("data", obj == null ? JSONObject.NULL : obj);
                } catch (JSONException e) {
                    return;
                }
                sendToPage(response);
            }
        });
    }

    /**
     * Strings that start with { or [ become a JSONObject or JSONArray; for example " [1,2] "
     * becomes a JSONArray. Other strings, such as "abc", are kept, and malformed text such as
     * "{oops" is returned untrimmed.
     */
    private static Object parse(Object data) {
        if (data == JSONObject.NULL) {
            return null;
        }
        if (data instanceof String) {
            String text = ((String) data).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    return new JSONTokener(text).nextValue();
                } catch (JSONException e) {
                    return data;
                }
            }
        }
        return data;
    }

    private final class NativeSide {
        @JavascriptInterface
        public void postMessage(final String json) {
            // @JavascriptInterface methods are called on a WebView background thread, so the work
            // is posted to the main thread.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessage(json);
                }
            });
        }
    }
}
