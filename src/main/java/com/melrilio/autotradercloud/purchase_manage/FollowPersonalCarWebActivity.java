/*
 * Opens the add-follow web page for a clue and binds a bridge method the page calls once a
 * follow-up is saved. That call sends a local broadcast so the personal car lists reload, sets
 * RESULT_OK for the opener and closes the page.
 */
package com.melrilio.autotradercloud.purchase_manage;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.clue_platform.C1ClueConstants;
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueBean;
import com.melrilio.autotradercloud.web.BaseWebActivity;

/**
 * Follow-up of a personal car clue: the add-follow web page of the clue that the jump carries
 * (param 0). A saved follow-up refreshes the personal car lists and closes the page.
 */
public class FollowPersonalCarWebActivity extends BaseWebActivity {

    /**
     * The name the page's script calls through the bridge; the page and this constant have to use
     * the same string.
     */
    private static final String METHOD_ADDCLUESUCCESS = "addClueSuccess";
    /**
     * The action the personal car lists refresh on after a follow-up.
     */
    public static final String ACTION_UPDATE_FOLLOW_PERSONAL = "update_follow_personal_action";

    @Override
    protected void initData() {
        super.initData();
        setPageTitle(getString(R.string.add_follow));
        // Bound before loadUrl, so the method exists before the page could call it.
        mAHWebView.getJsb().bindMethod(METHOD_ADDCLUESUCCESS, new JavascriptBridge.Method() {
            @Override
            public void execute(Object o, JavascriptBridge.Callback callback) {
                // LocalBroadcastManager delivers only inside this app's process, to receivers
                // registered for this action.
                LocalBroadcastManager.getInstance(FollowPersonalCarWebActivity.this)
                        .sendBroadcast(new Intent(ACTION_UPDATE_FOLLOW_PERSONAL));
                // The opener sees RESULT_OK only when a follow-up was saved; backing out leaves
                // the default result.
                setResult(RESULT_OK);
                finish();
            }
        });
        JSUrl url = new JSUrl(C1ClueConstants.URL_ADD_FOLLOW_RECORD);
        BaseJumpBean jumpBean = getIntentData();
        // Without a C1ClueBean in param 0, the page is loaded without an "id".
        if (jumpBean != null && jumpBean.getParam(0) instanceof C1ClueBean) {
            url.addParams("id", ((C1ClueBean) jumpBean.getParam(0)).dclsid);
        }
        loadUrl(url.getUrl());
    }
}
