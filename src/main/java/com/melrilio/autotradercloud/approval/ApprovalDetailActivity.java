/*
 * Shows an approval record in a web page and lets the user stop, reject or agree to it. The page
 * URL is built from the ApprovalBean in the launch data. Once the page loads, the bottom buttons
 * are shown or hidden according to isShowDetailOpBtn. A button press opens an input dialog for a
 * remark; confirming sends the operation through ApprovalModel.optApproval, then broadcasts a list
 * refresh and finishes.
 */
package com.melrilio.autotradercloud.approval;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.bean.ApprovalBean;
import com.melrilio.autotradercloud.approval.bean.JumpApprovalBean;
import com.melrilio.autotradercloud.approval.constant.ApprovalConstants;
import com.melrilio.autotradercloud.approval.js.ApprovalDetailJSEvent;
import com.melrilio.autotradercloud.approval.model.ApprovalModel;
import com.melrilio.autotradercloud.approval.model.params.ApprovalOperationParams;
import com.melrilio.autotradercloud.approval.view.ApprovalDetailView;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseExtCallback;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSButtonCallbackType;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.InputDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批详情页
 */
public class ApprovalDetailActivity extends BaseActivity implements ApprovalDetailView.ApprovalDetailInterface {

    private ApprovalDetailView mView;
    /**
     * Request for the current operation. It is replaced on each button press and filled in by
     * invokeBtnCallback and its dialog listener.
     */
    private ApprovalOperationParams params;

    private ApprovalBean mApprovalBean;
    /**
     * Launch data kept for the load-finish callback; it is null if the screen was opened with
     * other data.
     */
    private JumpApprovalBean jumpDetailApprovalBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ApprovalDetailView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // initJS runs before initData, so the load-finish callback is registered before loadUrl
        // starts the page.
        initJS();
        initData();
    }

    private void initData() {
        BaseJumpBean baseJumpBean = getIntentData();
        if (baseJumpBean instanceof JumpApprovalBean) {
            jumpDetailApprovalBean = (JumpApprovalBean) baseJumpBean;
            mApprovalBean = jumpDetailApprovalBean.getApprovalBean();
            JSUrl jsUrl = new JSUrl(ApprovalConstants.DETAIL_APPROVAL_H5_URL);
            // memberid is passed under the key mid; the other keys keep the ApprovalBean field
            // names.
            jsUrl.addParams("mid", String.valueOf(mApprovalBean.memberid));
            jsUrl.addParams("dpdid", String.valueOf(mApprovalBean.dpdid));
            jsUrl.addParams("formtempletid", String.valueOf(mApprovalBean.formtempletid));
            jsUrl.addParams("formdataid", String.valueOf(mApprovalBean.formdataid));
            jsUrl.addParams("dpid", String.valueOf(mApprovalBean.dpid));
            mView.loadUrl(jsUrl.getUrl());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view gets its own onDestory call after the base teardown.
        mView.getWebView().onDestory();
    }

    @Override
    public void back() {
        finish();
    }

    private void initJS() {
        ApprovalDetailJSEvent.apply(getRequestTag(), mView.getWebView(), new BaseJSEvent.IWebViewLoadFinish() {
            @Override
            public void onWebViewLoadFinish() {
                // The page can finish loading without launch data when initData found no
                // JumpApprovalBean; the buttons are then left untouched.
                if (jumpDetailApprovalBean == null) {
                    return;
                }
                if (jumpDetailApprovalBean.isShowDetailOpBtn()) {
                    mView.initBottomButton();
                } else {
                    mView.setBottomButtonShow(false);
                }
            }
        });
    }

    @Override
    public void invokeBtnCallback(JSButtonCallbackType type) {
        // A fresh params object is created for each press, so values from an earlier, cancelled
        // operation do not carry over.
        params = new ApprovalOperationParams();
        String hintText = "";
        List<String> btnTitleList = new ArrayList<>();
        // Cancel is always at index 0 and the action button at index 1. The dialog listener relies
        // on this when it returns on index 0.
        btnTitleList.add(getString(R.string.cancel));
        // Each type maps to its own hint, button title and optype: AGREE is 1, REJECT 2 and STOP
        // 3. Any other type leaves the hint empty and the list holding only Cancel.
        switch (type) {
            case STOP:
                hintText = getString(R.string.approval_stop);
                btnTitleList.add(getString(R.string.stop));
                params.optype = 3;
                break;
            case REJECT:
                hintText = getString(R.string.approval_reject);
                btnTitleList.add(getString(R.string.reject));
                params.optype = 2;
                break;
            case AGREE:
                hintText = getString(R.string.approval_agree);
                btnTitleList.add(getString(R.string.agree));
                params.optype = 1;
                break;
        }
        final String finalHintText = hintText;
        // Without a record there is nothing to operate on, so no dialog is shown.
        if (mApprovalBean == null) {
            return;
        }
        params.dpdid = mApprovalBean.dpdid;
        params.dpndid = mApprovalBean.dpndid;
        DialogUtils.showInput(this, getString(R.string.input_approval_hint), finalHintText, 200, btnTitleList, new InputDialog.OnBtnClickListener() {
            @Override
            public void onClick(int index, String remark) {
                if (index == 0) {
                    return;
                }

                // An empty remark falls back to the hint, so agreeing with blank input sends the
                // approval_agree text as the remark.
                String remarkStr = ATCEmptyUtil.isEmpty(remark) ? finalHintText : remark;
                params.remark = remarkStr;
                mView.showLoading();
                ApprovalModel.optApproval(getRequestTag(), params, new ResponseExtCallback<String>() {
                    @Override
                    public void success(BaseResult<String> result) {
                        mView.dismissLoading();
                        ToastUtil.show(result.message);
                        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ContextProvider.getContext());
                        Intent localIntent = new Intent("refresh_approval_list_action");
                        manager.sendBroadcast(localIntent);
                        finish();
                    }

                    @Override
                    public void failed(int code, ApiException e) {
                        ToastUtil.show(e.toString());
                        mView.dismissLoading();
                    }
                });
            }
        });
    }
}
