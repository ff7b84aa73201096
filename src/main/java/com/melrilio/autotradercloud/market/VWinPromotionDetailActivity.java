/*
 * Shows one V-Win promotion plan in a web view: initData adds the plan id and video id from the
 * jump bean as query parameters to MarketConstants.V_WIN_PROMOTION_DETAIL_URL and loads it.
 * Refreshes are pushed into the loaded page through the JS bridge, and the list screen broadcasts
 * REFRESH_VWIN_PROMOTION_DETAILS after a cancellation.
 */
package com.melrilio.autotradercloud.market;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.market.constant.MarketConstants;
import com.melrilio.autotradercloud.web.BaseWebActivity;

import java.util.HashMap;
import java.util.Map;

public class VWinPromotionDetailActivity extends BaseWebActivity {

    public static final String REFRESH_VWIN_PROMOTION_DETAILS = "refresh_vwin_promotion_details";

    long vrecplainid = 0;

    long videoid = 0;

    @Override
    public void onBaseRefresh() {
        mAHWebView.getJsb().invoke("refreshPage", null, null);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("V赢推广详情");
        BaseJumpBean jumpBean = getIntentData();
        if (jumpBean != null) {
            try {
                // Both ids are unboxed from the jump bean's first two params; if a cast throws,
                // the exception is only printed, the failed id and any after it stay 0, and the
                // URL still loads.
                vrecplainid = (long) jumpBean.getParam(0);
                videoid = (long) jumpBean.getParam(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSUrl jsUrl = new JSUrl(MarketConstants.V_WIN_PROMOTION_DETAIL_URL);
            jsUrl.addParams("vrecplanid", vrecplainid);
            jsUrl.addParams("videoid", videoid);
            loadUrl(jsUrl.getUrl());
        }
    }

    @Override
    public void onPv() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(vrecplainid));
        VideoAnalytics.commonPVEvent(this, getPageName(), "pv_app_czy_vwindetail", params);
    }

    @Override
    public String getRefreshAction() {
        return REFRESH_VWIN_PROMOTION_DETAILS;
    }
}
