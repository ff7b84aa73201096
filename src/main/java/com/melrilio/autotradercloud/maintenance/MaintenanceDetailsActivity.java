/*
 * Loads the web page with the details of one maintenance query record. initData takes the record
 * id from a JumpMaintenanceDetailsBean passed as intent data, asks MaintenanceModel for the page
 * URL, and hands that URL to the base web activity's loadUrl. A failed request or an empty URL
 * shows a single shared ErrorDialog. Its retry repeats the request with the saved id, and its Back
 * closes the activity.
 */
package com.melrilio.autotradercloud.maintenance;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.maintenance.bean.JumpMaintenanceDetailsBean;
import com.melrilio.autotradercloud.maintenance.model.MaintenanceModel;
import com.melrilio.autotradercloud.web.BaseWebActivity;

/**
 * 进销存-增值-养车查询详情
 */
public class MaintenanceDetailsActivity extends BaseWebActivity {

    private int mQrsid;
    private ErrorDialog mErrorDialog;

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

        // Any other kind of intent data closes the screen, so no request is ever made without a
        // record id.
        if (getIntentData() == null
                || !(getIntentData() instanceof JumpMaintenanceDetailsBean)) {
            finish();
            return;
        }

        JumpMaintenanceDetailsBean jumpBean = (JumpMaintenanceDetailsBean) getIntentData();
        if (jumpBean == null) {
            return;
        }
        // Saved so that the error dialog's retry can repeat the request without the intent.
        mQrsid = jumpBean.getQrsid();
        getMaintenanceDetailsUrl(mQrsid);
    }

    //获取详情url的网络请求
    private void getMaintenanceDetailsUrl(int qrsid) {
        mView.showLoading("正在获取详情url...");
        MaintenanceModel.getMaintenanceDetailsUrl(getRequestTag(), qrsid, new ResponseCallback<String>() {
            @Override
            public void success(String result) {
                mView.dismissLoading();

                if (!ATCEmptyUtil.isEmpty(result)) {
                    loadUrl(result);
                } else {
                    getErrorDialog().show("获取详情url失败");
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.dismissLoading();
                // The exception's toString() text is shown to the user as the error description.
                getErrorDialog().show(e.toString());
            }
        });
    }

    //获取报错的dialog
    private ErrorDialog getErrorDialog() {
        // Created lazily once and then reused, so the listener is attached a single time and
        // repeated failures reopen the same dialog.
        if (mErrorDialog == null) {
            mErrorDialog = new ErrorDialog(this);
            mErrorDialog.setOnErrorListener(new ErrorDialog.OnErrorDialogListener() {
                @Override
                public void onRefresh() {
                    //刷新，重新加载
                    getErrorDialog().cancel();
                    // The dialog is cancelled before the new request, which shows its own loading
                    // indicator; a new failure shows the dialog again.
                    getMaintenanceDetailsUrl(mQrsid);
                }

                @Override
                public void onBack() {
                    finish();
                }
            });
        }
        return mErrorDialog;
    }


}
