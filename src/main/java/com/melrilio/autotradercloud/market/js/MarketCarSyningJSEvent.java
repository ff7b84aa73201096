/*
 * Lets an H5 page ask the user to pick a brand, series and spec, then returns that choice to the
 * page. When the page calls chooseSyncCar, the handler sets up the shared MarketBrandBuilder with
 * the page's siteid and a listener, and opens a new MarketBrandFragment in the drawer on the UI
 * thread. When the user finishes, the listener closes the drawer and invokes chooseSyncCarCallback
 * on the page with the selection. Backing out only closes the drawer and sends nothing to the
 * page.
 */
package com.melrilio.autotradercloud.market.js;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JsCarSelectBean;
import com.melrilio.autotradercloud.market.widget.brand.MarketBrandBuilder;
import com.melrilio.autotradercloud.market.widget.brand.MarketBrandFragment;
import com.melrilio.autotradercloud.market.widget.brand.bean.MarketSelectedBrand;
import com.melrilio.autotradercloud.util.SlidingBoxUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketCarSyningJSEvent {

    public static final String METHOD_CHOOSESYNCCAR = "chooseSyncCar";

    public static final String METHOD_CHOOSESYNCCARCALLBACK = "chooseSyncCarCallback";

    /**
     * This builder is static and shared by every web view this class is applied to. It is created
     * on the first request and reused after that, so each request overwrites its tag, show type
     * and listener, and the listener set most recently is the one the builder holds.
     */
    private static MarketBrandBuilder mBrandBuilder;

    public static void apply(String activityName, final ATCWebView webView, final DrawerLayoutManager manager) {

        BaseJSEvent.apply(activityName, webView);

        webView.getJsb().bindMethod(METHOD_CHOOSESYNCCAR, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null) {
                    return;
                }

                // The payload is cast directly to a JSONObject. If siteid is missing, optInt
                // returns 0 and the tag becomes "0".
                final JSONObject jsonObject = (JSONObject) data;
                final int site = jsonObject.optInt("siteid");
                final MarketBrandFragment fragment = new MarketBrandFragment();
                if (mBrandBuilder == null) {
                    mBrandBuilder = new MarketBrandBuilder();
                }
                mBrandBuilder.setTag(String.valueOf(site));
                mBrandBuilder.setShowType(2);
                mBrandBuilder.setListener(new MarketBrandFragment.Listener() {
                    @Override
                    public void onBack() {
                        manager.close();
                    }

                    @Override
                    public void onCheckFinished(MarketSelectedBrand marketSelectedBrand) {
                        // The drawer closes first, and only then is the reply built and sent.
                        manager.close();
                        JsCarSelectBean selectBean = new JsCarSelectBean();
                        selectBean.brandid = marketSelectedBrand.getSelectedBrandId();
                        selectBean.brandname = marketSelectedBrand.getmSelectedBrandName();
                        selectBean.seriesid = marketSelectedBrand.getSelectedSeriesId();
                        selectBean.seriesname = marketSelectedBrand.getSelectedSeriesName();
                        selectBean.specid = marketSelectedBrand.getSelectedSpecId();
                        selectBean.specname = marketSelectedBrand.getSelectedSpecIdName();
                        // Reply shape: {"status":1,"result":{brandid, brandname, seriesid,
                        // seriesname, specid, specname}}. The Gson string is parsed back into a
                        // JSONObject so that result nests as an object and not as a quoted string.
                        JSONObject json = new JSONObject();
                        try {
                            json.putOpt("status", 1);
                            json.put("result", new JSONObject(GsonUtil.toJson(selectBean)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // No response handler is passed, so the native side does not wait for an
                        // answer from the page.
                        webView.getJsb().invoke(METHOD_CHOOSESYNCCARCALLBACK, json, null);
                    }
                });
                fragment.setBuilder(mBrandBuilder);
                // Posting defers showing the selector to the web view's UI thread, which is needed
                // because the fragment is shown from inside a bridge handler.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        SlidingBoxUtils.showMarketBrandsSelector(manager, fragment);
                    }
                });

            }
        });
    }
}
