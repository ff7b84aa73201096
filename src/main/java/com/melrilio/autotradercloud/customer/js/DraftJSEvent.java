/*
 * Registers a setupDrafts bridge handler that replies to the page with status 1, plus the captured
 * formJson parsed into a result object.
 */
package com.melrilio.autotradercloud.customer.js;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class DraftJSEvent {

    private static final String METHOD_SETUPDRAFTS = "setupDrafts";

    public static void apply(ATCWebView atcWebView, final String formJson) {
        atcWebView.getJsb().bindMethod(METHOD_SETUPDRAFTS, new JavascriptBridge.Method() {
            @Override
            public void execute(Object o, JavascriptBridge.Callback callback) {
                JSONObject resultJson = new JSONObject();

                try {
                    resultJson.putOpt("status", 1);

                    // formJson is parsed again on every call. If the text is not valid JSON, the
                    // exception is only printed, and the reply still goes out carrying status 1
                    // with no result.
                    JSONObject params = new JSONObject(formJson);
                    resultJson.putOpt("result", params);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callback.execute(resultJson);
            }
        });
    }
}
