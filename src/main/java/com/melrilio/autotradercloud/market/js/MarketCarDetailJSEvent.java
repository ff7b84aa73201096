/*
 * Lets an H5 page hand car detail data to native code. apply first installs the shared BaseJSEvent
 * bindings on the web view, then binds getMarketCarDetail. That handler takes the "carinfo" object
 * from the page payload, maps it with Gson into a JSMarketCarDetailBean, and posts delivery to the
 * supplied callback through the web view, so the listener runs on the view's UI thread.
 */
package com.melrilio.autotradercloud.market.js;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.market.bean.JSMarketCarDetailBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public class MarketCarDetailJSEvent {

    private static final String METHOD_GETMARKETCARDETAIL = "getMarketCarDetail";

    public static void apply(String activityName, final ATCWebView ahWebView, final IGetCarDetailInfoCallback carDetailInfoCallback) {

        BaseJSEvent.apply(activityName, ahWebView);

        ahWebView.getJsb().bindMethod(METHOD_GETMARKETCARDETAIL, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // A null payload or one that is not a JSONObject is dropped, and no reply goes
                // back through callback.
                if (data == null) {
                    return;
                }
                if (data instanceof JSONObject) {
                    // Converting the object to text and back through Gson fills the bean by
                    // matching JSON field names.
                    String carStr = ((JSONObject) data).optJSONObject("carinfo").toString();
                    final JSMarketCarDetailBean carDetailBean = GsonUtil.fromJson(carStr, new TypeToken<JSMarketCarDetailBean>() {
                    }.getType());
                    if (carDetailInfoCallback != null) {//在主线程回传车源信息
                        ahWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                carDetailInfoCallback.getCarDetailInfo(carDetailBean);
                            }
                        });
                    }
                }
            }
        });
    }

    public interface IGetCarDetailInfoCallback {
        void getCarDetailInfo(JSMarketCarDetailBean carDetailBean);
    }
}
