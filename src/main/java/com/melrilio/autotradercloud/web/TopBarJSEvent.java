/*
 * Registers the addoperations JS bridge handler, which replaces the right side of a BaseWebView's
 * top bar with text buttons. The buttons come from a JSON array of objects with title and scheme
 * fields. Each button launches its scheme only when the scheme starts with the app's scheme host.
 */
package com.melrilio.autotradercloud.web;

import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.scheme.SchemeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: TopBar jsbridge事件
 */

public class TopBarJSEvent {
    private static final String METHOD_ADD_OPERATIONS = "addoperations";

    /**
     * jsbridge事件，处理topbar右侧按钮点击，打开scheme
     * @param mBaseWebView
     */
    public static void bindTopBarJSEvent(final BaseWebView mBaseWebView) {
        mBaseWebView.getWebView().getJsb().bindMethod(METHOD_ADD_OPERATIONS, new JavascriptBridge.Method() {
            @Override
            public void execute(final Object object, JavascriptBridge.Callback callback) {
                if (object == null) {
                    return;
                }
                // The payload is used as a JSONArray, and the top bar is changed inside a post so
                // that views are touched on the UI thread.
                mBaseWebView.getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        JSONArray jsonArray = ((JSONArray) object);
                        // Clearing first means that repeated calls replace the buttons instead of
                        // adding to them.
                        mBaseWebView.getTopBar().getRightContent().removeAllViews();
                        try {
                            // optString turns a missing title or scheme into an empty string. A
                            // non-object element throws JSONException and ends the loop, and the
                            // buttons added before it stay.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String title = jsonObject.optString("title");
                                final String scheme = jsonObject.optString("scheme");
                                TextView textView = mBaseWebView.getTopBar().addRightFunction(title, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (scheme.startsWith(SchemeUtil.getSchemeHost(mBaseWebView.getWebView().getContext()))) {
                                            SchemeUtil.startScheme(mBaseWebView.getWebView().getContext(), scheme, null);
                                        }
                                    }
                                });
                                // Text color comes from the ucui_color_12 theme attribute of the
                                // web view's context.
                                textView.setTextColor(UCUIResUtil.getAttrColor(mBaseWebView.getWebView().getContext(), R.attr.ucui_color_12));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
