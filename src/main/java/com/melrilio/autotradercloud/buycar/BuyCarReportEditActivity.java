/*
 * Hosts the car report editing web page and links it to native screens through named bridge
 * methods. initData reads the vehicle info from the launch bean, binds the bridge methods, then
 * loads the page with the info's type as a query parameter. The page reads that info through
 * getData. setData opens the input screen and keeps its callback, so that a result with request
 * code 1000 can answer it. openProfitAnalyse opens the profit screen, whose result goes back
 * through reloadH5Profits. createScbReport shows a choice dialog, posts the chosen suggestion, and
 * opens the preview when the server replies with flag 1.
 */
package com.melrilio.autotradercloud.buycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.buycar.analytics.BuyCarAnalytics;
import com.melrilio.autotradercloud.buycar.bean.InputInfoBean;
import com.melrilio.autotradercloud.buycar.bean.JumpBuyCarInputInfoBean;
import com.melrilio.autotradercloud.buycar.bean.ProfitAnalysisBean;
import com.melrilio.autotradercloud.buycar.model.BuyCarModel;
import com.melrilio.autotradercloud.buycar.widget.CarEvaluateDialog;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车评报告编辑
 */
public class BuyCarReportEditActivity extends BaseWebActivity {

    /**
     * Kept from the latest setData call and answered later in onActivityResult with the edited
     * info; each new setData call replaces it.
     */
    private JavascriptBridge.Callback mJSCallback;//  setData回调
    /**
     * Current vehicle info: set from the launch bean, replaced by results from the input screen,
     * and handed back to the caller on back.
     */
    private InputInfoBean mInputInfoBean;//  车辆信息
    private CarEvaluateDialog carEvaluateDialog;
    private String URL = H5UrlUtils.getH5Url(1960) + "spa/sc/car-report";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        //  获取页面参数
        if (getIntentData() != null && getIntentData() instanceof JumpBuyCarInputInfoBean) {
            mInputInfoBean = ((JumpBuyCarInputInfoBean) getIntentData()).getInputInfoBean();
        }
        // Bridge methods are bound before loadUrl, so they are already registered when the page
        // starts calling them.
        initJS();

        JSUrl jsUrl = new JSUrl(URL);
        if (mInputInfoBean != null) {
            jsUrl.addParams("type",mInputInfoBean.type);
        }

        loadUrl(jsUrl.getUrl());
        BuyCarAnalytics.PV_APP_CSY_SCB_REPORT(this, getPageName());
    }

    private void initJS() {
        // h5车辆数据整合完成
        mView.getWebView().getJsb().bindMethod("setData", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback jsCallback) {
                // Stored even when data is not a JSONObject, so a later result always answers the
                // most recent caller.
                mJSCallback = jsCallback;
                if (data instanceof JSONObject) {
                    InputInfoBean inputInfoBean = GsonUtil.fromJson(data.toString(), new TypeToken<InputInfoBean>() {
                    }.getType());
                    JumpPageController.goBuyCarInputInfo(BuyCarReportEditActivity.this, inputInfoBean);
                }
            }
        });

        //  h5获取信息
        mView.getWebView().getJsb().bindMethod("getData", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback jsCallback) {
                // When no info is held, the callback is never called and the page gets no reply.
                if (mInputInfoBean != null) {
                    try {
                        // Serialised with Gson and then parsed again, so the page receives a JSON
                        // object rather than a string.
                        jsCallback.execute(new JSONObject(GsonUtil.toJson(mInputInfoBean)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //  成本收益分析
        mView.getWebView().getJsb().bindMethod("openProfitAnalyse", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback jsCallback) {
                if (data instanceof JSONObject) {
                    ProfitAnalysisBean profitAnalysisBean = GsonUtil.fromJson(data.toString(), new TypeToken<ProfitAnalysisBean>() {
                    }.getType());
                    // The edited figures come back in onActivityResult under this same request
                    // code.
                    JumpPageController.goProfitAnalysisActivity(BuyCarReportEditActivity.this, profitAnalysisBean, ProfitAnalysisActivity.REQUEST_CODE);
                }
            }
        });

        //  通知是否展示“车评报告”功能
        //  status: 0：不展示；1：展示
        mView.getWebView().getJsb().bindMethod("showScbReport", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback jsCallback) {
                if (data instanceof JSONObject) {
                    // optInt gives 0 when status is missing or not numeric, so those cases count
                    // as not shown.
                    int status = ((JSONObject) data).optInt("status");

                    // View.post queues the fragment change onto the UI thread.
                    mAHWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Any value other than 1 swaps the page for the no-data fragment; 1
                            // leaves the page as it is.
                            if (status != 1) {
                                //  不展示--零参汽车数据
                                showNotData();
                            }
                        }
                    });

                }
            }
        });

        //  生成车评报告按钮被点击
        mAHWebView.getJsb().bindMethod("createScbReport", new JavascriptBridge.Method() {
            @Override
            public void execute(final Object data, JavascriptBridge.Callback jsCallback) {
                if (data instanceof JSONObject) {
                    final JSONObject jsonObject = (JSONObject) data;
                    // The dialog is created and shown from the web view's UI thread queue.
                    mAHWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            showCarEvaluateDialog(jsonObject);
                        }
                    });
                }
            }
        });

    }

    /**
     * 展示购车推荐
     */
    private void showCarEvaluateDialog(final JSONObject jsonObject) {
        // One dialog instance is reused across clicks. The callback is set again each time so that
        // it captures the newest jsonObject.
        if (carEvaluateDialog == null) {
            carEvaluateDialog = new CarEvaluateDialog(this);
        }
        carEvaluateDialog.setResultCallback(new CarEvaluateDialog.IResultCallback() {

            @Override
            public void onResult(int position, @NotNull String msg) {
                carEvaluateDialog.dismiss();
                try {
                    // The chosen text is added to the page's data, which becomes the preview
                    // page's params if the save succeeds.
                    jsonObject.putOpt("car_evaluation",msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                saveSuggest(position, msg, jsonObject);
            }

        });
        carEvaluateDialog.show();
    }

    private void saveSuggest(int position, String msg, final JSONObject jsonObject) {
        mView.showLoading();
        // Form fields for the save request are built from mInputInfoBean, which must be non-null
        // when this runs.
        Map<String, String> map = new HashMap<>();
        map.put("sugcontent", msg);
        map.put("_encoding", "utf-8");
        map.put("pid", String.valueOf(mInputInfoBean.pid));
        map.put("cid", String.valueOf(mInputInfoBean.registecid));
        // Mileage is scaled by 10000 before formatting, for example 3.5 becomes 35000.
        map.put("mileage", NumberUtils.formatStripZeroRoundPrice(Double.valueOf(mInputInfoBean.mileage) * 10000));
        map.put("specid", mInputInfoBean.specid);
        map.put("firstregtime", mInputInfoBean.registedate);
        // Dialog positions count from 0 while sugid counts from 1, so position 2 is sent as 3.
        map.put("sugid", String.valueOf(position + 1));
        BuyCarModel.postSaveSuggest(getRequestTag(), map, new ResponseCallback<JsonObject>() {
            @Override
            public void success(JsonObject response) {
                mView.dismissLoading();
                if (response != null) {
                    // The preview opens only when flag is present and equals 1; any other reply
                    // just clears the loading state.
                    JsonElement flagJson = response.get("flag");
                    if (flagJson != null) {
                        int flag = flagJson.getAsInt();
                        if (flag == 1) {
                            JumpPageController.goBuyCarReportPreviewActivity(BuyCarReportEditActivity.this, jsonObject);
                        }
                    }
                }
            }

            @Override
            public void failed(int type, ApiException e) {
                mView.dismissLoading();
                // On failure the exception text is shown and the user stays on this page.
                ToastUtil.show(e.toString());
            }
        });
    }

    //  返回键时需要传递页面参数
    @Override
    public void onBackClick() {
        // The info goes back as JSON under _InputInfo so the caller can restore it; with no info,
        // no result is set.
        if (mInputInfoBean != null) {
            Intent intentBack = new Intent();
            intentBack.putExtra("_InputInfo", GsonUtil.toJson(mInputInfoBean));
            setResult(Activity.RESULT_OK, intentBack);
        }
        super.onBackClick();
    }

    /**
     * 零参汽车
     */
    private void showNotData() {
        // Replaces whatever sits in the activity's content container, so the web page is no longer
        // shown.
        ReportNoDataFragment fragment = ReportNoDataFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(mView.getContentViewID(), fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Result from the input screen: its _InputInfo JSON replaces mInputInfoBean and also
            // answers the stored setData callback.
            if (requestCode == 1000) {//基础资料
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.getStringExtra("_InputInfo"));
                        mInputInfoBean = GsonUtil.buildGsonFromJson(jsonObject.toString(), new TypeToken<InputInfoBean>() {
                        }.getType());
                        mJSCallback.execute(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == ProfitAnalysisActivity.REQUEST_CODE) {//成本收益分析
                // The profit screen returns its figures as JSON under the key data.
                invokeReloadH5Profits(data.getStringExtra("data"));

            }
        }
    }

    private void invokeReloadH5Profits(String data) {
        // Null or empty data does nothing; otherwise the JSON goes to the page's reloadH5Profits
        // with no callback.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                mAHWebView.getJsb().invoke("reloadH5Profits", jsonObject, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
