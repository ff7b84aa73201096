/*
 * Shows the detail of one failed car sync and lets the user resubmit it. onCreate takes a
 * JumpSyncFailedDetailBean from the intent data, keeping its sync-state bean and the car's info
 * id, and closes the screen when no state bean arrived. A restart request from the view calls
 * submitSync, which posts a sync for that single site. On success it hands the site id back
 * through setResult with RESULT_OK and closes. On failure it hides the loading indicator and shows
 * the error, so the user can try again.
 */
package com.melrilio.autotradercloud.car_sync;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_sync.bean.CarSyncStatesBean;
import com.melrilio.autotradercloud.car_sync.bean.JumpSyncFailedDetailBean;
import com.melrilio.autotradercloud.car_sync.view.SyncFailedDetailView;
import com.melrilio.autotradercloud.market.bean.CarSynState;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.model.params.WebSiteSynParams;
import com.melrilio.autotradercloud.user.model.UserModel;

public class SyncFailedDetailActivity extends BaseActivity implements SyncFailedDetailView.SyncFailedDetailViewListener {

    public static int REQUEST_CODE = 0x123;
    /**
     * Extra key under which the success path returns the car site id of the resubmitted sync.
     */
    public static String KEY_SITEID = "siteid";

    private SyncFailedDetailView mView;
    private CarSyncStatesBean mCarSyncStatesBean;
    /**
     * Info id of the car taken from the intent data; it stays 0 when the data is missing or of
     * another type.
     */
    private long infoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new SyncFailedDetailView(this, this);
        setContentView(mView);
        if (getIntentData() != null && getIntentData() instanceof JumpSyncFailedDetailBean) {
            mCarSyncStatesBean = ((JumpSyncFailedDetailBean) getIntentData()).getCarSyncStatesBean();
            infoId = ((JumpSyncFailedDetailBean) getIntentData()).getInfoid();
        }
        // Without a state bean there is nothing to show or resubmit, so the screen is closed.
        if (mCarSyncStatesBean == null) {
            finish();
        }
        mView.setData(mCarSyncStatesBean);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onRestarSync() {
        //重新同步
        submitSync();
    }

    private void submitSync() {
        mView.showLoading("同步中");
        WebSiteSynParams params = new WebSiteSynParams();
        // Dealer id comes from the logged-in user's info, so a user must be signed in before a
        // resubmit.
        params.dealerid = UserModel.getUserInfo().dealerid;
        params.infoid = String.valueOf(infoId);
        // Only this bean's site id goes into siteids, so just the one failed site is resent,
        // marked with the ADD state code.
        params.siteids = String.valueOf(mCarSyncStatesBean.getCarsiteid());
        params.carstate = String.valueOf(CarSynState.ADD.getCode());
        params.price = "0";
        MarketModel.syncCarInfo(getRequestTag(), params, new ResponseCallback<Object>() {

            @Override
            public void success(Object s) {
                mView.dismissLoading();
                Intent intent = new Intent();
                // The result carries the site id so the caller can tell which site was
                // resubmitted.
                intent.putExtra(KEY_SITEID, mCarSyncStatesBean.getCarsiteid());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void failed(int errorType, ApiException ex) {
                mView.dismissLoading();
                // The screen stays open after a failure, so the restart action can be used again.
                ToastUtil.show(ex.toString());
            }
        });
    }

}
