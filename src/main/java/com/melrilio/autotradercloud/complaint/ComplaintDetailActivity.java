/*
 * Shows a complaint's detail as a web page and adds a native reply button based on data the page
 * sends back. initData reads the complaint code from the intent and registers the JavaScript
 * method. It then sets a title with the code and loads the detail URL with the code as the id
 * parameter. When the page calls that method with a JSON object, it is parsed into a ComplaintBean
 * and the bottom button bar is rebuilt. If the reply screen returns RESULT_OK, the web page is
 * refreshed.
 */
package com.melrilio.autotradercloud.complaint;

import android.content.Intent;
import android.view.View;

import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.complaint.bean.ComplaintBean;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.widget.bottombutton.ATCBottomButton;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

/**
 * 投诉详情
 */
public class ComplaintDetailActivity extends BaseWebActivity {

    /**
     * The reply launch and onActivityResult share this request code, so only that screen's OK
     * result triggers a refresh.
     */
    private static final int REPLY_REQUEST_CODE = 101;

    /**
     * Name under which the JavaScript method is bound for the page to call.
     */
    private final String METHOD_GET_DATA = "setData";

    /**
     * The empty default keeps the length check and title formatting below from failing when the
     * intent carries no code.
     */
    private String complaintCode = "";

    private ComplaintBean mComplaintBean;

    @Override
    protected void initData() {
        super.initData();

        BaseJumpBean intentData = getIntentData();
        if (intentData != null) {
            try {
                // A missing param or a non-String value throws here and is swallowed, which leaves
                // the code empty.
                complaintCode = (String) intentData.getParam(0);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        bindJs();
        // Codes longer than nine characters are cut to their first ten plus an ellipsis; a
        // 12-character code shows its first 10 characters followed by "...".
        String tempCode = complaintCode.length() > 9 ? (complaintCode.substring(0, 10) + "...") : complaintCode;
        setPageTitle(String.format("投诉编号：%s", tempCode));
        JSUrl jsUrl = new JSUrl(ComplaintConstant.COMPLAINT_DETAIL_URL);
        jsUrl.addParams("id", complaintCode);
        loadUrl(jsUrl.getUrl());
    }

    /**
     * H5端回调此方法，参数为JSONObject
     */
    private void bindJs() {
        mAHWebView.getJsb().bindMethod(METHOD_GET_DATA, new JavascriptBridge.Method() {
            @Override
            public void execute(Object param, JavascriptBridge.Callback callback) {
                // Anything other than a JSONObject is ignored without a toast.
                if (param instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) param;
                    ComplaintBean complaintBean = null;
                    try {
                        complaintBean = GsonUtil.fromJson(jsonObject.toString(), new TypeToken<ComplaintBean>() {
                        }.getType());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (complaintBean != null) {
                        mComplaintBean = complaintBean;

                        // Posting to the web view queues the button rebuild on the UI thread's
                        // message queue instead of running it inside the bridge callback.
                        mAHWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                initBottomBtn();
                            }
                        });

                    } else {
                        ToastUtil.show("h5 return data format exception");
                    }
                }
            }
        });
    }

    private void initBottomBtn() {
        ATCBottomButton bottomButton = mBaseWebView.getBottomButton();
        // The bar is cleared first so repeated setData calls do not stack duplicate reply buttons.
        bottomButton.clear();

        if (mComplaintBean == null) {
            bottomButton.setVisibility(View.GONE);
        } else {
            bottomButton.setVisibility(View.VISIBLE);

            bottomButton.setStyleType(3);
            // 仅这两种进度显示回复按钮
            if (mComplaintBean.progress == 20 || mComplaintBean.progress == 30) {
                // The button passes the complaint id, code and complainant name to the reply
                // screen and waits for its result under REPLY_REQUEST_CODE.
                bottomButton.addItem("回复", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores rapid repeat taps so the reply screen is not opened twice.
                        if (ClickUtil.isMultiClick()) {
                            return;
                        }

                        JumpPageController.goComplaintReplyActivity(ComplaintDetailActivity.this,
                                (int) mComplaintBean.dcid,
                                mComplaintBean.complaint_code,
                                mComplaintBean.complainant_name,
                                REPLY_REQUEST_CODE);
                    }
                });

            }

            // When no item was added (progress neither 20 nor 30), the bar is hidden instead of
            // being shown empty.
            if (bottomButton.getButtonSize() == 0) {
                bottomButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ComplaintReplyActivity sets RESULT_OK only after a successful submit, so the page
        // reloads only when a reply was actually posted.
        if (requestCode == REPLY_REQUEST_CODE && resultCode == RESULT_OK) {
            //刷新
            if (mAHWebView != null) {
                BaseJSEvent.invokeRefresh(mAHWebView);
            }
        }
    }
}
