/*
 * Binds two bridge methods that open the VIN OCR pages through UCRouter and send the recognized
 * vehicle data back to the page. showVinCode first asks for camera permission and then opens the
 * scan page. setupOCR converts the page's JSON into a VinInfoBean and opens the recognize page
 * with it. Both routes deliver their result to invokeVinScanCallback, which copies the bean's
 * fields into JSON and calls setupOCRCallback, so the page uses one callback name for either
 * entry.
 */
package com.melrilio.autotradercloud.base.js;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.ucrouter.UCRouter;
import com.melrilio.ucrouter.callback.VinInfoCallback;
import com.melrilio.ucrouter.data.VinInfoBean;
import com.melrilio.ucrouter.navigator.OcrNavigator;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description：车辆ocr扫描识别事件
 */
public class OcrVinJSEvent {

    /*车辆再次扫描方法名*/
    private static final String METHOD_SETUP_OCR = "setupOCR";
    /*车辆再次扫描回调方法名*/
    private static final String METHOD_SETUP_OCR_CALLBACK = "setupOCRCallback";
    /*车辆扫描*/
    private static final String METHOD_SHOW_VIN_CODE = "showVinCode";

    /**
     * 绑定车辆扫描H5方法
     */
    public static void bindVinScanner(final Context context, final ATCWebView webView) {
        // Without a web view or bridge nothing is bound, so later page calls to these methods go
        // unanswered.
        if (webView == null || webView.getJsb() == null) return;
        //通用车辆扫描
        webView.getJsb().bindMethod(METHOD_SHOW_VIN_CODE, new JavascriptBridge.Method() {
            @Override
            public void execute(Object param, JavascriptBridge.Callback cb) {
                // Only null is rejected; the contents of param are not read for the scan page.
                if (param == null) {
                    return;
                }
                // The web view's context must be an Activity, since it is cast directly for the
                // permission request.
                PermissionsCheckerUtil.requestCameraPermission((Activity) webView.getContext(), new PermissionsCheckerUtil.PermissionsCheckerUtilInterface() {
                    @Override
                    public void onGranted() {
                        // Navigation is queued on the web view after the permission result
                        // arrives.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                // The scan page opens with a slide-in-from-bottom transition; its
                                // result comes back through the VinInfoCallback.
                                UCRouter.getRouter().create(OcrNavigator.class)
                                        .toVinScanPage()
                                        .startActivityForResult(webView.getContext(), new VinInfoCallback() {
                                            @Override
                                            public void onResponse(@NonNull VinInfoBean vinInfoBean) {
                                                // The result goes back to the same web view that
                                                // made the request.
                                                invokeVinScanCallback(webView, vinInfoBean);
                                            }
                                        }).withTransition(R.anim.abc_slide_in_bottom, R.anim.layout_no_move);
                            }
                        });
                    }

                    @Override
                    public void onDenied(String errorMsg) {
                        // On denial only a toast is shown; the page receives no callback.
                        ToastUtil.show(R.string.permission_refuse);
                    }
                });
            }
        });
        // 车辆信息识别
        webView.getJsb().bindMethod(METHOD_SETUP_OCR, new JavascriptBridge.Method() {
            @Override
            public void execute(Object param, JavascriptBridge.Callback cb) {
                if (param == null) {
                    return;
                }
                // param must be a JSONObject here; any other non-null type fails the cast.
                JSONObject json = (JSONObject) param;
                // Round-trips through a string so Gson fills the VinInfoBean fields from the
                // page's matching keys.
                final VinInfoBean vinInfo = GsonUtil.fromJson(json.toString(), new TypeToken<VinInfoBean>() {
                }.getType());
                // Opening the page is queued on the web view, as in the scan route.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        UCRouter.getRouter().create(OcrNavigator.class)
                                .toVinRecognizePage(vinInfo)
                                .startActivityForResult(webView.getContext(), new VinInfoCallback() {
                                    @Override
                                    public void onResponse(@NonNull VinInfoBean vinInfoBean) {
                                        invokeVinScanCallback(webView, vinInfoBean);
                                    }
                                }).withTransition(R.anim.abc_slide_in_bottom, R.anim.layout_no_move);
                    }
                });

            }
        });
    }

    /**
     * 通知H5扫描结果
     *
     * @param webView
     * @param vinInfo
     */
    public static void invokeVinScanCallback(ATCWebView webView, VinInfoBean vinInfo) {
        // With no web view, bridge or bean, nothing is sent to the page.
        if (webView == null || webView.getJsb() == null || vinInfo == null) {
            return;
        }
        // Each JSON key matches the bean field it is copied from.
        JSONObject json = new JSONObject();
        try {
            json.put("drivinglicenseurl", vinInfo.drivinglicenseurl);
            json.put("vincode", vinInfo.vincode);
            json.put("registedate", vinInfo.registedate);
            json.put("brandid", vinInfo.brandid);
            json.put("brandname", vinInfo.brandname);
            json.put("seriesid", vinInfo.seriesid);
            json.put("seriesname", vinInfo.seriesname);
            json.put("specid", vinInfo.specid);
            json.put("specname", vinInfo.specname);
            json.put("specname", vinInfo.specname);
            json.put("specyear", vinInfo.specyear);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call passes no response callback, so the page's reply is not observed.
        webView.getJsb().invoke(METHOD_SETUP_OCR_CALLBACK, json, null);
    }
}
