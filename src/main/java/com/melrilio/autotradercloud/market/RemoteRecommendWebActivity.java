/*
 * Loads one of two recommend H5 pages into the web view, chosen by the type of the jump bean, and
 * passes the car's id and name as query parameters. The page reports back through a
 * recommendCallback bridge method. A status of 1 records analytics and closes the screen with
 * result code 1007; any other status only records analytics. Returning from the payment screen
 * refreshes the page through a JS event, and any other successful result reloads it.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.market.analytics.MarketAnalytics;
import com.melrilio.autotradercloud.market.bean.JumpLocalRecommendBean;
import com.melrilio.autotradercloud.market.bean.JumpRemoteRecommendBean;
import com.melrilio.autotradercloud.market.constant.MarketConstants;
import com.melrilio.autotradercloud.market.js.RemoteRecommendJSEvent;
import com.melrilio.autotradercloud.productsmall.ProductsPayActivity;
import com.melrilio.autotradercloud.web.BaseWebActivity;

import org.json.JSONObject;

/**
 * 【推荐到其他行业C】webView
 *
 */
public class RemoteRecommendWebActivity extends BaseWebActivity {

    /**
     * Listing id sent to the page as infoid; for the local variant it is the car id turned into a
     * string.
     */
    private String mInfoId;
    private String mCarName;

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
        // Bound before either page starts loading, so the page can call recommendCallback once it
        // runs. It is bound even when the jump bean matches neither type, and then no page is
        // loaded.
        bindRecommendCallbackJS();
        BaseJumpBean baseJumpBean = getIntentData();
        if (baseJumpBean instanceof JumpRemoteRecommendBean) {
            JumpRemoteRecommendBean jumpRemoteRecommendBean = (JumpRemoteRecommendBean) baseJumpBean;
            mCarName = jumpRemoteRecommendBean.getCarName();
            mInfoId = jumpRemoteRecommendBean.getInfoId();
            //注册js方法
            RemoteRecommendJSEvent.apply(mAHWebView);
            //加载推荐页-H5地址
            JSUrl jsUrl = new JSUrl(MarketConstants.REMOTE_RECOMMEND_H5_URL);
            jsUrl.addParams("infoid", mInfoId);
            jsUrl.addParams("carname", mCarName);
            mAHWebView.loadUrl(jsUrl.getUrl());
        } else if (baseJumpBean instanceof JumpLocalRecommendBean) {
            // The local recommend page of a car: the same page events, on the local H5 address.
            JumpLocalRecommendBean localBean = (JumpLocalRecommendBean) baseJumpBean;
            mCarName = localBean.getCarName();
            // The local bean carries a numeric car id, so String.valueOf gives the text form that
            // the URL parameter needs.
            mInfoId = String.valueOf(localBean.getCarId());
            RemoteRecommendJSEvent.apply(mAHWebView);
            JSUrl jsUrl = new JSUrl(MarketConstants.LOCAL_RECOMMEND_H5_URL);
            jsUrl.addParams("infoid", mInfoId);
            jsUrl.addParams("carname", mCarName);
            // Only the local page also gets validdays, taken from the bean's getValidays value.
            jsUrl.addParams("validdays", localBean.getValidays());
            mAHWebView.loadUrl(jsUrl.getUrl());
        }
    }

    /**
     * 绑定推荐H5页js方法
     */
    private void bindRecommendCallbackJS() {
        mJsb.bindMethod("recommendCallback", new JavascriptBridge.Method() {
            @Override
            public void execute(Object params, JavascriptBridge.Callback callback) {
                if (params != null && params instanceof JSONObject) {
                    JSONObject object = (JSONObject) params;
                    // optInt returns 0 when status is missing or not a number, so such a call
                    // counts as a non-recommend result and is only recorded in analytics.
                    int status = object.optInt("status");//1：推荐
                    String pid = object.optString("pid");
                    String presult = object.optString("presult");
                    if (status == 1) {
                        MarketAnalytics.C_APP_CSY_MARKETING_DETAIL_REMOTERECOM(RemoteRecommendWebActivity.this, getPageName(), true, pid, presult);
                        // The result and finish are queued through the web view's post instead of
                        // running inside the bridge callback, so they run on that view's UI
                        // thread.
                        mAHWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                setResult(1007);
                                finish();
                            }
                        });
                    } else {
                        //埋点的操作.
                        MarketAnalytics.C_APP_CSY_MARKETING_DETAIL_REMOTERECOM(RemoteRecommendWebActivity.this, getPageName(), false, pid, presult);
                    }

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Coming back from the payment screen refreshes the page through a JS event. Any other
            // successful result reloads the whole page, and only while the web view exists.
            if (requestCode == ProductsPayActivity.Companion.getREQUEST_CODE()) {
                BaseJSEvent.invokeRefresh(mAHWebView);
            } else if (mAHWebView != null) {
                mAHWebView.reload();
            }
        }
    }
}
