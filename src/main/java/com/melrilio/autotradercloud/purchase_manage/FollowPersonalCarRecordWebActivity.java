package com.melrilio.autotradercloud.purchase_manage;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.clue_platform.C1ClueConstants;
import com.melrilio.autotradercloud.web.BaseWebActivity;

/**
 * Follow-up records of a personal car clue: the clue history web page of the id that the jump
 * carries (param 0).
 */
public class FollowPersonalCarRecordWebActivity extends BaseWebActivity {

    @Override
    protected void initData() {
        super.initData();
        JSUrl url = new JSUrl(C1ClueConstants.URL_FOLLOW_RECORD);
        BaseJumpBean jumpBean = getIntentData();
        if (jumpBean != null && jumpBean.getParam(0) instanceof Integer) {
            url.addParams("id", (Integer) jumpBean.getParam(0));
        }
        loadUrl(url.getUrl());
    }
}
