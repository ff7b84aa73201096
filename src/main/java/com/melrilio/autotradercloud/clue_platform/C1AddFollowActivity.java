/*
 * Shows the web page for adding a follow-up record to a clue and, when it starts, offers to dial
 * the clue's phone number. The clue id and phone come from intent params 0 and 1. The id is put on
 * the page URL. The page reports success through the bound JS method "addClueSuccess". That
 * handler logs an analytics event when a phone was given, returns RESULT_OK to the caller and
 * closes the screen.
 */
package com.melrilio.autotradercloud.clue_platform;

import android.text.TextUtils;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.purchase_manage.analytics.PurchaseManageAnalytics;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

public class C1AddFollowActivity extends BaseWebActivity {

    private final static String METHOD_ADDCLUESUCCESS = "addClueSuccess";

    private int id;
    private String phone;

    @Override
    protected void initData() {
        super.initData();
        setPageTitle(getString(R.string.add_follow));
        // The handler is bound before the page is loaded, so the page can call "addClueSuccess" as
        // soon as it runs.
        bindJS();
        BaseJumpBean data = getIntentData();
        if (data != null) {
            try {
                // Any failed cast here is caught and only printed. The id then stays 0 and the
                // phone stays null, so no call dialog is shown and the page still loads with id=0.
                id = (Integer) data.getParam(0);
                phone = (String) data.getParam(1);
                callPhone(phone);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        JSUrl url = new JSUrl(C1ClueConstants.URL_ADD_FOLLOW_RECORD);
        // The page reads the clue id from this query parameter. For example, id 57 yields the
        // add-follow URL with id=57 appended.
        url.addParams("id", id);
        loadUrl(url.getUrl());
    }

    private void bindJS() {
        mAHWebView.getJsb().bindMethod(METHOD_ADDCLUESUCCESS, new JavascriptBridge.Method() {
            @Override
            public void execute(Object o, JavascriptBridge.Callback callback) {
                // The analytics event is sent only when the screen was opened with a phone number.
                if (!TextUtils.isEmpty(phone)) {
                    PurchaseManageAnalytics.C_APP_CZY_CARCOLLECTION_MYLEADS_TRACE(C1AddFollowActivity.this, getPageName());
                }
                // RESULT_OK lets the opening screen know that a record was added, so it can
                // refresh.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 拨打电话
     *
     * @param phone 电话
     */
    public void callPhone(final String phone) {
        // An empty phone shows no dialog at all.
        if (EmptyUtil.isEmpty(phone)) {
            return;
        }
        // The colour highlight covers characters 4 up to 4 + phone.length() of the tip text. For
        // an 11-digit phone that is the range 4 to 15, which assumes the number starts at index 4
        // of the formatted string.
        DialogUtils.showConfirm(this, null, StringUtils.highLightText(getString(R.string.clue_call_phone_tip, phone), getResources().getColor(R.color.ColorBlue), 4, 4 + phone.length()), getString(R.string.call_phone), getString(R.string.tmp_no_deal), new IConfirmCallback() {
            @Override
            public void sure() {
                IntentUtils.callPhone(C1AddFollowActivity.this, phone);
            }

            @Override
            public void cancel() {

            }
        });
    }
}
