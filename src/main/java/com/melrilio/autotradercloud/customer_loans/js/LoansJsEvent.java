/*
 * Connects the loan web page to native car selection. bindChooseVehicle registers a bridge handler
 * for chooseVehicle that opens LoansCarSelectActivity. When a car is picked, the listener calls
 * invokeChooseVehicleCallback to push the car JSON into the page. Binding needs a web view whose
 * bridge already exists.
 */
package com.melrilio.autotradercloud.customer_loans.js;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.autotradercloud.customer_loans.LoansCarSelectActivity;
import com.melrilio.autotradercloud.customer_loans.constant.CarSelectType;
import com.melrilio.autotradercloud.jump.JumpPageController;

import org.json.JSONObject;

public class LoansJsEvent {

    private static final String KEY_TYPE                       = "type";
    private static final String METHOD_CHOOSE_VEHICLE          = "chooseVehicle";
    private static final String METHOD_CHOOSE_VEHICLE_CALLBACK = "chooseVehicleCallback";

    /**
     * 申请记录申请贷款>>选择车辆
     *
     * @param webView
     */
    public static void bindChooseVehicle(final ATCWebView webView) {
        if (webView == null || webView.getJsb() == null) {
            return;
        }
        webView.getJsb().bindMethod(METHOD_CHOOSE_VEHICLE, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // The handler's callback argument is never used; the reply reaches the page
                // through a separate chooseVehicleCallback invocation.
                if (data == null) {
                    return;
                }
                final int carType;
                // optInt returns 0 when type is missing or not numeric, so such a request selects
                // stock. Any nonzero value, such as 1 or 5, selects market.
                int type = ((JSONObject) data).optInt(KEY_TYPE);
                if (type == 0 /*库存车*/) {
                    carType = CarSelectType.Stock;
                } else /*市场车*/ {
                    carType = CarSelectType.Market;
                }
                // The navigation is posted to the view's message queue so that it runs on the UI
                // thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        LoansCarSelectActivity.CarSelectedResultListener listener = new LoansCarSelectActivity.CarSelectedResultListener() {
                            @Override
                            public void onSelected(JSONObject carInfo) {
                                invokeChooseVehicleCallback(webView, carInfo);
                            }
                        };
                        JumpPageController.goLoansCarSelect(webView.getContext(), carType, listener);
                    }
                });
            }
        });
    }

    /**
     * 客户申请贷款，选择车辆后回调，前端填充车辆信息
     *
     * @param webView
     * @param data
     */
    public static void invokeChooseVehicleCallback(ATCWebView webView, JSONObject data) {
        if (webView == null || webView.getJsb() == null || data == null) {
            return;
        }
        webView.getJsb().invoke(METHOD_CHOOSE_VEHICLE_CALLBACK, data, null);
    }
}
