/*
 * Prepares a web view on the approval detail page with the flag-based BaseJSEvent setup, the
 * input-tip dialog, employee info and the page-loaded callback.
 */
package com.melrilio.autotradercloud.approval.js;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.widget.dialog.InputDialog;

public class ApprovalDetailJSEvent {

    public static void apply(String flag, final ATCWebView view,
                             BaseJSEvent.IWebViewLoadFinish finish) {
        BaseJSEvent.apply(flag, view);
        // Dialog button presses go straight back to the page with the pressed button index and the
        // key.
        BaseJSEvent.bindInputTip(view, new InputDialog.OnBtnClickListener() {
            @Override
            public void onClick(int btnIndex, String key) {
                BaseJSEvent.invokeInputTip(view, btnIndex, key);
            }
        });
        BaseJSEvent.bindGetEmployeeInfoMethod(view);
        BaseJSEvent.bindWebViewLoadSuccess(view, finish);
    }
}
