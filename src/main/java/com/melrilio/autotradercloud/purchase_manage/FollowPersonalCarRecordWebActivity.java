/*
 * Loads the follow-up record web page, adding a "source" query parameter when the jump's first
 * param is an Integer.
 */
package com.melrilio.autotradercloud.purchase_manage;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.clue_platform.C1ClueConstants;
import com.melrilio.autotradercloud.web.BaseWebActivity;

/**
 * Follow-up records of the personal car clues: the clue history web page. The jump carries only
 * the page the user came from (param 0), which the page gets as its "source".
 */
public class FollowPersonalCarRecordWebActivity extends BaseWebActivity {

    @Override
    protected void initData() {
        // The base setup runs first, because loadUrl below needs the web view it prepares.
        super.initData();
        JSUrl url = new JSUrl(C1ClueConstants.URL_FOLLOW_RECORD);
        BaseJumpBean jumpBean = getIntentData();
        // A missing jump or a param of another type loads the page without "source"; it does not
        // fail.
        if (jumpBean != null && jumpBean.getParam(0) instanceof Integer) {
            url.addParams("source", (Integer) jumpBean.getParam(0));
        }
        loadUrl(url.getUrl());
    }
}
