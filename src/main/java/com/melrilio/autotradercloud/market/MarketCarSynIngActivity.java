/*
 * Shows a screen for a car sync that is in progress. If the launch intent carries a
 * JumpCarSynIngBean, it sends one request that syncs that car's change to the listed sites, with a
 * loading state until the callback. Apart from that, it wires JS events to the web view and loads
 * the sync H5 page, adding dealerid when user info exists. Leaving by back always sets RESULT_OK
 * before finishing.
 */
package com.melrilio.autotradercloud.market;

import android.app.Activity;
import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.market.bean.CarSynState;
import com.melrilio.autotradercloud.market.bean.JumpCarSynIngBean;
import com.melrilio.autotradercloud.market.constant.MarketConstants;
import com.melrilio.autotradercloud.market.js.MarketCarSyningJSEvent;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.model.params.WebSiteSynParams;
import com.melrilio.autotradercloud.market.view.MarketCarSynIngView;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;

/**
 * 同步正在进行中
 */

public class MarketCarSynIngActivity extends BaseActivity implements MarketCarSynIngView.MarketCarSynIngInterface {
    private MarketCarSynIngView mView;
    /**
     * Set only when the intent data is a JumpCarSynIngBean; synOtherSite reads it, so handle is
     * called only in that case.
     */
    private JumpCarSynIngBean mJumpCarSynIngBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MarketCarSynIngView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        BaseJumpBean baseJumpBean = getIntentData();
        if (baseJumpBean instanceof JumpCarSynIngBean) {
            mJumpCarSynIngBean = (JumpCarSynIngBean) baseJumpBean;
            handle(mJumpCarSynIngBean.getCarSynType());
        }

        // The JS events are bound before loadUrl so that calls from the page are handled from its
        // first load.
        MarketCarSyningJSEvent.apply(getRequestTag(), mView.getWebView(), mView.getDrawerLayoutManager());
        JSUrl jsUrl = new JSUrl(MarketConstants.SYNC_ING_CAR_H5_URL);
        UserBean userBean = UserModel.getUserInfo();
        // Without user info the page loads with no dealerid parameter.
        if (userBean != null) {
            jsUrl.addParams("dealerid", userBean.dealerid);
        }
        mView.loadUrl(jsUrl.getUrl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is torn down through its own onDestory after the activity's destroy.
        mView.getWebView().onDestory();
    }

    private void handle(CarSynState state) {
        // All six listed states take the same sync path; any other state sends nothing.
        switch (state) {
            case DOWN:
            case ADD:
            case SELL:
            case DELETE:
            case REFRESH:
            case MODIFY:
            synOtherSite();
            break;
        }
    }

    private void synOtherSite() {
        UserBean userBean = UserModel.getUserInfo();
        // With no user info neither the loading state nor a request happens.
        if (userBean == null) {
            return;
        }
        mView.showLoading();
        WebSiteSynParams params = new WebSiteSynParams();
        params.dealerid = userBean.dealerid;
        params.infoid = mJumpCarSynIngBean.getInfoId();
        params.siteids = mJumpCarSynIngBean.getSiteIds();
        // The state goes to the server as its numeric code in string form.
        params.carstate = String.valueOf(mJumpCarSynIngBean.getCarSynType().getCode());
        params.price = mJumpCarSynIngBean.getPrice();
        MarketModel.syncCarInfo(getRequestTag(), params, new ResponseCallback<Object>() {
            @Override
            public void success(Object response) {
                // The response body is not read; success only ends the loading state.
                mView.dismissLoading();
            }

            @Override
            public void failed(int errorCode, ApiException error) {
                mView.dismissLoading();
                ToastUtil.show(error.toString());
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // System back is routed through back() so it also sets the result.
        back();
    }

    @Override
    public void back() {
        // RESULT_OK is set whether or not the sync succeeded.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
