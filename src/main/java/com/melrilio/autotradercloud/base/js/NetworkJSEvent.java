/*
 * Exposes two bridge methods to the page: one returns the current network type, and the other
 * tells the page whether to warn about a non-Wi-Fi connection. The warning answer is status 1 at
 * most once until the app comes back to the foreground. A shared static flag is cleared when
 * status 1 is sent and set again by networkAlertListener, which must be registered with
 * ToggleForegroundUtil for the reset to take place.
 */
package com.melrilio.autotradercloud.base.js;

import android.app.Activity;

import com.calbedor.ahnetwork.utils.NetworkUtil;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.ToggleForegroundUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkJSEvent {
    public static String METHOD_GET_NETWORK_TYPE = "getNetworkType";
    public static String METHOD_NETWORK_PROMPT = "networkPrompt";
    //是否允许提示，默认允许
    private static boolean isAlertEnable = true;

    public static void apply(Object tag, final ATCWebView webView) {
        webView.getJsb().bindMethod(METHOD_GET_NETWORK_TYPE, new JavascriptBridge.Method() {
            @Override
            public void execute(Object param, JavascriptBridge.Callback cb) {
                JSONObject out = new JSONObject();
                // The type is read fresh on every call, not cached.
                final String networkType = NetworkUtil.getNetworkType(webView.getContext());
                try {
                    out.put("type", networkType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cb.execute(out);
            }
        });
        webView.getJsb().bindMethod(METHOD_NETWORK_PROMPT, new JavascriptBridge.Method() {
            @Override
            public void execute(Object param, JavascriptBridge.Callback cb) {
                JSONObject out = new JSONObject();
                final String networkType = NetworkUtil.getNetworkType(webView.getContext());
                try {
                    if (isAlertEnable) {
                        // "Wifi", "unknown" and "connect_off" give status 0 and leave the flag as
                        // it is. Any other type string gives status 1 once, and later calls give
                        // 0.
                        if ("Wifi".equals(networkType) || "unknown".equals(networkType) || "connect_off".equals(networkType)) {
                            out.put("status", 0);
                        } else {
                            // The flag is static, so one warning covers every web view bound
                            // through apply until the next return to the foreground.
                            isAlertEnable = false;
                            out.put("status", 1);
                        }
                    } else {
                        out.put("status", 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cb.execute(out);
            }
        });
    }

    //监听前后台切换，回到前台时重新允许提示
    public static ToggleForegroundUtil.ToggleForegroundListener networkAlertListener = new ToggleForegroundUtil.ToggleForegroundListener() {
        @Override
        public void onBackToForeground(Activity activity) {
            // Re-enables the warning, so the first non-Wi-Fi check after returning to the
            // foreground answers 1 again.
            isAlertEnable = true;
        }

        @Override
        public void onBackToBackground(Activity activity) {

        }
    };
}
