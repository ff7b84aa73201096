/*
 * Hosts a web form for creating a V-store activity and submits it natively. onCreate adds a help
 * button to the top bar and a full-width submit button at the bottom, loads the form page and
 * records a page view. Tapping submit asks the page's submitForm handler for the form values. It
 * flattens them into a string map and sends them through VStoreModel.createStoreActive while a
 * loading indicator shows. The outcome is announced with local broadcasts and leads either to the
 * result page, after which this screen finishes, or to an error dialog on the form.
 */
package com.melrilio.autotradercloud.car_video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.car_video.model.VStoreModel;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class NewVStoreActivityActivity extends BaseWebActivity {

    /**
     * Prefix for the outcome broadcasts: success is sent as this value plus "/success", failure as
     * this value plus "/fail/" and the return code, for example
     * "create_v_store_active_success_action/fail/1001".
     */
    public static String CREATE_V_STORE_ACTIVE_SUCCESS_ACTION = "create_v_store_active_success_action";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseWebView.getTopBar().addRightFunction(R.drawable.icon_hint, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpPageController.goVStoreIntroductionPage(NewVStoreActivityActivity.this);
            }
        });

        UCButton btnSubmit = new UCButton(this);
        btnSubmit.setGravity(Gravity.CENTER);
        btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btnSubmit.setText("提交");
        btnSubmit.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(50)));
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        addBottomView(btnSubmit);
        loadUrl(new JSUrl(HostHelp.HOST_APP_WEB + "/csy/web/v1950/spa/video/create-vshop-activity").getUrl());
        VideoAnalytics.PV_APP_CZY_CREATEVSHOP(this, getPageName());
    }

    private void submit() {
        // The form values arrive asynchronously in this callback. If the page returns null or
        // anything other than a JSONObject, nothing further happens: no loading indicator is shown
        // and no request is sent.
        mJsb.invoke("submitForm", null, new JavascriptBridge.Callback() {
            @Override
            public void execute(Object data) {
                if (null != data && data instanceof JSONObject) {
                    final Map<String, String> paramsMap = new HashMap<>();
                    JSONObject jsonObject = ((JSONObject) data);
                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {// 遍历该对象中的所有key来取值
                        String key = it.next();
                        // optString turns every value, numbers and nested objects included, into
                        // its string form, so the request map holds only strings keyed by the
                        // form's own field names.
                        String itemData = jsonObject.optString(key);
                        paramsMap.put(key, itemData);
                    }
                    // View changes are posted to the UI thread so they happen on the main thread
                    // whichever thread the bridge calls back on; the success and failure handlers
                    // below do the same.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.showLoading();
                        }
                    });
                    VStoreModel.createStoreActive(getRequestTag(), paramsMap, new ResponseCallback<JsonObject>() {
                        @Override
                        public void success(final JsonObject jsonObject) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.dismissLoading();
                                    // The server marks success with an integer flag of 1. A null
                                    // body, a missing flag or any other value is routed to failed
                                    // with code -1. That code is outside 1001 to 1004, so it leads
                                    // to the failure result page and the null exception is never
                                    // read.
                                    if (jsonObject == null || jsonObject.get("flag") == null || jsonObject.get("flag").getAsInt() != 1) {
                                        failed(-1, null);
                                    } else {
                                        // Three actions are broadcast on success: the activity
                                        // list's refresh action, the marketing management list's
                                        // refresh action, and the success action built from this
                                        // class's prefix.
                                        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent(VStoreActiveListActivity.REFRESH_LIST_ACTION));
                                        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_marketing_management_list_action"));
                                        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent(CREATE_V_STORE_ACTIVE_SUCCESS_ACTION + "/success"));
                                        // The result page is opened before finish, so closing the
                                        // form lands the user on the success screen rather than
                                        // the previous one.
                                        JumpPageController.goNewVStoreActivityResultActivity(NewVStoreActivityActivity.this, true);
                                        finish();
                                    }
                                }
                            });
                        }

                        @Override
                        public void failed(final int returnCode, final ApiException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.dismissLoading();
                                    LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent(CREATE_V_STORE_ACTIVE_SUCCESS_ACTION + "/fail/" + returnCode));
                                    // Return codes 1001 to 1004 keep the user on the form and show
                                    // the exception's text in a confirm dialog. Any other code
                                    // opens the failure result page and closes the form.
                                    if (returnCode == 1001 || returnCode == 1002 || returnCode == 1003 || returnCode == 1004) {
                                        DialogUtils.showConfirm(NewVStoreActivityActivity.this, e.toString(), "知道了", null);
                                    } else {
                                        JumpPageController.goNewVStoreActivityResultActivity(NewVStoreActivityActivity.this, false);
                                        finish();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }
}
