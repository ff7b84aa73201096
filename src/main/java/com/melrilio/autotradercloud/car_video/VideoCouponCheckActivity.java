/*
 * Shows a coupon-check web page and lets it scan a coupon QR code natively. The page is loaded
 * with the code from intent parameter 0, or an empty string. The page's "openCouponQRCode" call
 * saves its JS callback and opens the scanner with source 2. The result comes back as an EventBus
 * ScanResultBean on the main thread, and a text with the expected prefix is sent to the saved
 * callback as {"code": text}; any other text shows an "unsupported code" toast.
 */
package com.melrilio.autotradercloud.car_video;

import android.text.TextUtils;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.car_video.constant.CarVideoConstants;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.ucocr.qrcode.bean.ScanResultBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCouponCheckActivity extends BaseWebActivity {

    /**
     * Holds the callback from the latest "openCouponQRCode" call; it is not cleared after use, so
     * later matching scans also reach it.
     */
    private JavascriptBridge.Callback mCallback;

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering only in onDestroy keeps the subscription alive
        // while the scanner covers this screen. The isRegistered check matters because onResume
        // runs on every return, and EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        JSUrl jsUrl = new JSUrl(CarVideoConstants.H5_COUPON_CHECK);
        // getIntentData() is used without a null check here, and the cast needs parameter 0 to be
        // a String or null.
        String code = (String) getIntentData().getParam(0);
        jsUrl.addParams("code", EmptyUtil.isEmpty(code) ? "" : code);
        mAHWebView.loadUrl(jsUrl.getUrl());
        UserConfigUtil.setShowLiteVideoGuide(true);
        VideoAnalytics.PV_APP_CZY_VSHOPVC(this, getPageName());
    }

    @Override
    protected void initConfig() {
        super.initConfig();
        mJsb.bindMethod("openCouponQRCode", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                mCallback = callback;
                // The 2 passed here is the source value that onEventMainThread filters on.
                JumpPageController.goScanQRCode(VideoCouponCheckActivity.this, 2);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanResultBean resultBean) {
        // Null beans, other sources and empty results are dropped silently.
        if (resultBean != null && resultBean.source == 2 && !TextUtils.isEmpty(resultBean.result)) {
            // With no saved callback, even a text with the right prefix falls through to the
            // unsupported toast.
            if (resultBean.result.startsWith("mvstore-dphb-") && mCallback != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", resultBean.result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The JS side gets the full scanned text, prefix included.
                mCallback.execute(jsonObject);
            } else {
                ToastUtil.show("暂不支持此二维码");
            }
        }
    }
}
