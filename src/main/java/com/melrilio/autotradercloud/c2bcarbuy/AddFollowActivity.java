/*
 * Adds a follow-up record to a WeChat shop lead. The lead id is read once from the jump bean's
 * first param and stamped onto every record the view submits. A saved record sends a local refresh
 * broadcast, returns RESULT_OK and closes the page. A failure only shows a toast, so the user can
 * try again.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.c2bcarbuy.constant.CarBuyConstants;
import com.melrilio.autotradercloud.c2bcarbuy.model.WShopModel;
import com.melrilio.autotradercloud.c2bcarbuy.model.params.AddTraceRecordParams;
import com.melrilio.autotradercloud.c2bcarbuy.view.AddFollowView;
import com.melrilio.autotradercloud.jump.JumpPageController;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Adds a follow-up record to a WeChat shop lead. The jump carries the lead id (param 0) and the
 * lead's phone (param 1, may be null); a saved record refreshes the shop lists and closes the page.
 */
public class AddFollowActivity extends BaseActivity implements AddFollowView.AddFollowInterface {

    private AddFollowView mView;
    private int mDcolid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new AddFollowView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        BaseJumpBean jumpBean = getIntentData();
        // A missing or non-Integer param leaves the id at 0, and that 0 is then sent with the
        // record and used for the record list.
        if (jumpBean != null && jumpBean.getParam(0) instanceof Integer) {
            mDcolid = (int) jumpBean.getParam(0);
        }
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void goFollowRecordList() {
        JumpPageController.goFollowRecordList(this, mDcolid);
    }

    @Override
    public void onAddFollowRecord(AddTraceRecordParams params) {
        // Overwrites any id the view has set, so records always go to the lead this page was
        // opened for.
        params.setDcolid(mDcolid);
        WShopModel.addTraceRecord(getRequestTag(), params, new ResponseCallback<Object>() {
            @Override
            public void success(Object o) {
                // The broadcast reaches only receivers in this app that are registered for the
                // refresh action.
                LocalBroadcastManager.getInstance(AddFollowActivity.this)
                        .sendBroadcast(new Intent(CarBuyConstants.REFRESH_WSHOP_LIST_ACTION));
                // The result is set before finish() so the caller receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failed(int code, ApiException exception) {
                ToastUtil.show(exception.toString());
            }
        });
    }
}
