/*
 * Hosts an H5 page where a dealer edits the refresh settings for one recommended car, and adds
 * native helpers that the page calls back into. initData reads a CarRecommendBean from intent
 * parameter 0, sets the page URL query from it, and records the recommend type used later by the
 * cancel flow. initConfig registers two JavaScript bridge handlers. One closes the screen after
 * the form is submitted. The other opens a native wheel date picker and returns the chosen value
 * to the page. When the bean reports an existing refresh plan, the top bar gets a cancel action
 * that confirms first and then calls one of two cancel requests, chosen by type. The
 * onPause/onResume pair reloads the page's data through the page's refreshPage function whenever
 * the screen returns from the background.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.melrilio.ahuikit.WheelDatePickerDialog;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.market.bean.CarRecommendBean;
import com.melrilio.autotradercloud.market.model.CarRecommendModel;
import com.melrilio.autotradercloud.util.DateDialogUtils;
import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.web.BaseWebJumpBean;
import com.melrilio.autotradercloud.web.model.WebViewModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateLocalWebActivity extends BaseWebActivity {

    /**
     * Built once, when the class loads, from the H5 base URL plus the refresh-settings path;
     * initData adds the query parameters to a JSUrl wrapper around this string.
     */
    public static final String URL_UPDATE_LOCAL = H5UrlUtils.getH5Url(1967) + "spa/recommend/refresh-settings";

    /**
     * Set on every pause and cleared on the next resume, so refreshPage runs once per background
     * round trip and not on the first resume after creation.
     */
    private boolean isPause = false;
    /**
     * Stays 0 until initData finds a bean. The cancel action only exists when a bean was found, so
     * inside it the value is always 1 or 2.
     */
    private int type;
    /**
     * Stays null when the intent carries no parameter 0. Both cancel requests read it, but they
     * can only be reached through the top-bar action, which is added only for a non-null bean.
     */
    private CarRecommendBean carRecommendBean;

    @Override
    protected void initConfig() {
        super.initConfig();
        // After the page reports a submitted form, a local UPDATE_LOCAL_WEB_ACTION broadcast tells
        // listening screens to reload before this screen closes. The successful cancel paths send
        // the same broadcast, so listeners get one signal for both outcomes.
        BaseJSEvent.bindSubmitFormResult(mAHWebView, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("UPDATE_LOCAL_WEB_ACTION"));
                UpdateLocalWebActivity.this.finish();
            }
        });
        mAHWebView.getJsb().bindMethod("chooseRecommendDate", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // Payloads that are not a JSONObject are ignored, and nothing is sent back to the
                // page.
                if (data != null && data instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) data;
                    String title = jsonObject.optString("title");
                    String min = jsonObject.optString("min");
                    String max = jsonObject.optString("max");
                    String format = jsonObject.optString("format");
                    String value = jsonObject.optString("value");
                    // optInt gives 0 for a missing key, so deletable counts as enabled only when
                    // it is exactly 1, and interval falls back to 0. Only the first entry of exts
                    // is used, as the dialog title; the title is null when exts is missing or
                    // empty.
                    int interval = jsonObject.optInt("interval");
                    int deletable = jsonObject.optInt("deletable");
                    JSONArray exts = jsonObject.optJSONArray("exts");
                    String dialogTitle = exts != null && exts.length() > 0 ? exts.optString(0) : null;
                    // The page supplies the pattern for the SimpleDateFormat, which is handed to
                    // DateDialogUtils together with the raw value, min and max strings.
                    DateDialogUtils.showWheelDatePickerBottomDialog(mAHWebView.getContext(), value, new SimpleDateFormat(format),
                            min, max, title, deletable == 1, dialogTitle, interval, new WheelDatePickerDialog.OnSureListener() {
                                @Override
                                public void callback(String sure) {
                                    // The choice goes back by calling the page function
                                    // chooseRecommendDateCallBack with {"value": sure}, not
                                    // through the bridge callback argument. A failing put is only
                                    // printed, and the object is still sent.
                                    JSONObject timeJson = new JSONObject();
                                    try {
                                        timeJson.put("value", sure);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mAHWebView.getJsb().invoke("chooseRecommendDateCallBack", timeJson, null);
                                }
                            });
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        WebViewModel.checkClearWebViewCache("recommendver", mView.getWebView());
        // The cast assumes the launcher passed a BaseWebJumpBean. If parameter 0 is null, the page
        // loads with no query parameters.
        BaseWebJumpBean baseWebBean = (BaseWebJumpBean) getIntentData();
        JSUrl jsUrl = new JSUrl(URL_UPDATE_LOCAL);
        if (baseWebBean.getParam(0) != null) {
            carRecommendBean = (CarRecommendBean) baseWebBean.getParam(0);
            jsUrl.addParams("infoid", carRecommendBean.getInfoid());
            // 2: 优先推荐, 1: 置顶推荐刷新计划
            type = carRecommendBean.isFirstRecommend() ? 2 : 1;
            jsUrl.addParams("type", type);
            jsUrl.addParams("hasrefresh", carRecommendBean.getHas_refresh());
            // rftime is the only optional parameter. For example, a first-recommend bean with
            // has_refresh 1 and an empty rftime sends infoid, type=2, hasrefresh=1 and rfcpid.
            if (!TextUtils.isEmpty(carRecommendBean.getRftime())) {
                jsUrl.addParams("rftime", carRecommendBean.getRftime());
            }
            jsUrl.addParams("rfcpid", carRecommendBean.getRfcpid());
        }
        mAHWebView.loadUrl(jsUrl.getUrl(true, true));

        // The cancel action appears only when has_refresh is exactly 1. Any other value leaves the
        // top bar unchanged.
        if (carRecommendBean != null && carRecommendBean.getHas_refresh() == 1) {
            mBaseWebView.getTopBar().setLeftRightColor(ContextCompat.getColor(this, R.color.UCColorGray2));
            mBaseWebView.getTopBar().addRightFunction("取消刷新", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = "取消本车的刷新计划?";
                    // The confirmation text is chosen by type, so it matches the request that
                    // sure() will send.
                    if (type == 1) {
                        content = "取消本车的置顶推荐刷新计划?";
                    } else if (type == 2) {
                        content = "取消本车的优先推荐刷新计划?";
                    }
                    DialogUtils.showConfirm(UpdateLocalWebActivity.this, "提示", content, "取消刷新", "再想想", new IConfirmCallback() {
                        @Override
                        public void sure() {
                            // Type 1 cancels the refresh plan by rfcpid. Type 2 cancels the first
                            // recommendation by infoid.
                            if (type == 1) {
                                requestCancelDereshPlan();
                            } else if (type == 2) {
                                requestCancelFirstRecomment();
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }
            });
        }
    }

    /**
     * 取消刷新计划
     */
    private void requestCancelDereshPlan() {
        // Sends the plan's rfcpid with the constant 1, the same value as type 1. A true result
        // shows a toast, broadcasts the update and closes the screen. A false result shows a retry
        // dialog and keeps the screen open.
        CarRecommendModel.INSTANCE.cancelDereshPlan(getRequestTag(), carRecommendBean.getRfcpid(), 1, new ResponseCallback<Boolean>() {
            @Override
            public void success(Boolean isSuccess) {
                if (isSuccess) {
                    ToastUtil.show("取消成功");
                    LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("UPDATE_LOCAL_WEB_ACTION"));
                    UpdateLocalWebActivity.this.finish();
                } else {
                    DialogUtils.showConfirm(UpdateLocalWebActivity.this, "取消失败，请重试", getString(R.string.sure), null);
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                // A code of -2 shows the error text as a toast; any other code shows it in a
                // confirm dialog.
                if (code == -2) {
                    ToastUtil.show(e.toString());
                } else {
                    DialogUtils.showConfirm(UpdateLocalWebActivity.this, e.toString(), getString(R.string.sure), null);
                }
            }
        });
    }

    private void requestCancelFirstRecomment() {
        // Sends the car's infoid with the constant 2, the same value as type 2. The cancel counts
        // as successful only when the response has a "flag" field equal to 1. A null response, a
        // missing flag or any other value shows the retry dialog.
        CarRecommendModel.INSTANCE.cancelFirstRecommend(getRequestTag(), carRecommendBean.getInfoid(), 2,
                new ResponseCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject) {
                        if (jsonObject != null && jsonObject.get("flag") != null && jsonObject.get("flag").getAsInt() == 1) {
                            ToastUtil.show("取消成功");
                            LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("UPDATE_LOCAL_WEB_ACTION"));
                            UpdateLocalWebActivity.this.finish();
                        } else {
                            DialogUtils.showConfirm(UpdateLocalWebActivity.this, "取消失败，请重试", getString(R.string.sure), null);
                        }
                    }

                    @Override
                    public void failed(int code, ApiException e) {
                        if (code == -2) {
                            ToastUtil.show(e.toString());
                        } else {
                            DialogUtils.showConfirm(UpdateLocalWebActivity.this, e.toString(), getString(R.string.sure), null);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipping the first resume avoids a second reload right after initData has loaded the
        // page.
        if (isPause) {
            mAHWebView.getJsb().invoke("refreshPage", null, null);
            isPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }
}
