/*
 * Connects a web view so page script can push a customer record to native code. The base bridge
 * handlers are registered first, then a pushCustomeInfo handler parses the JSON payload into a
 * CustomerBean and passes it to the listener on the view's UI thread.
 */
package com.melrilio.autotradercloud.customer.js;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public class CustomerDetailJSEvent {

    private static final String METHOD_PUSHCUSTOMEINFO = "pushCustomeInfo";

    public interface Callback {
        void callBack(CustomerBean customer);
    }

    public static void apply(String crmGlobalID, final ATCWebView webView, final Callback listener) {
        BaseJSEvent.apply(crmGlobalID, webView);
        webView.getJsb().bindMethod(METHOD_PUSHCUSTOMEINFO, new JavascriptBridge.Method() {
            @Override
            public void execute(Object json, JavascriptBridge.Callback callback) {
                // A null payload or one that is not a JSONObject is dropped without notice, and
                // the bridge callback is not invoked on any path.
                if (json != null && json instanceof JSONObject) {
                    final CustomerBean customerBean = GsonUtil.fromJson(((JSONObject) json).toString(), new TypeToken<CustomerBean>() {
                    }.getType());
                    if (listener != null) {
                        // webView.post puts the listener call on the view's UI thread queue
                        // instead of running it inside the bridge handler.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.callBack(customerBean);
                            }
                        });
                    }
                }
            }
        });
    }

}
