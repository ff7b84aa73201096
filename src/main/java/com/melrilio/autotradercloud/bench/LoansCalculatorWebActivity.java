/*
 * Web page activity that loads mLoadUrl and, each time the soft keyboard is hidden, calls
 * numericKeyboardConfirm on the page through the JavaScript bridge with status 1.
 */
package com.melrilio.autotradercloud.bench;

import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.KeyboardChangeListener;
import com.melrilio.autotradercloud.web.BaseWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoansCalculatorWebActivity extends BaseWebActivity {

    @Override
    protected void initView() {
        super.initView();
        KeyboardChangeListener keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.bindKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Only hiding the keyboard notifies the page; showing it is ignored.
                if (!isShow) {
                    invokeNumericKeyboardConfirmJS();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // mLoadUrl is set by the base class and loaded after its own initData has run.
        loadUrl(mLoadUrl);
    }

    /**
     * 通知H5关闭键盘完成事件
     */
    private void invokeNumericKeyboardConfirmJS() {
        JSONObject param = new JSONObject();
        try {
            // JSONException is checked, so it must be caught even though putting an int under a
            // fixed key does not fail.
            param.put("status", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The page's reply is ignored.
        mJsb.invoke("numericKeyboardConfirm", param, new JavascriptBridge.Callback() {
            @Override
            public void execute(Object data) {
            }
        });
    }
}
