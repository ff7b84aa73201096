/*
 * Shows the follow-up records for one id, read from the first parameter of the jump bean. The
 * whole list arrives in one request, so load more does nothing, and refresh turns on the spinner
 * and requests again.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.c2bcarbuy.analytics.WShopAnalytics;
import com.melrilio.autotradercloud.c2bcarbuy.bean.FollowRecordBean;
import com.melrilio.autotradercloud.c2bcarbuy.model.WShopModel;
import com.melrilio.autotradercloud.c2bcarbuy.view.FollowRecordListView;

public class FollowRecordListActivity extends BaseActivity implements FollowRecordListView.FollowRecordListInterface {
    private FollowRecordListView mView;
    /**
     * Stays 0 when no jump bean is passed, and is sent to the request unchanged.
     */
    private int dcolid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new FollowRecordListView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        BaseJumpBean jumpBean = (BaseJumpBean) getIntentData();
        if (jumpBean != null) {
            // The cast unboxes an Integer, so parameter 0 must be an Integer or this throws.
            dcolid = (int) jumpBean.getParam(0);
        }
        onRefresh();
    }

    @Override
    public void onPv() {
        // Page view event with a fixed event key.
        WShopAnalytics.commonPVEvent(this, getPageName(), "pv_app_csy_carpurchase_wechat_followuprecord");
    }

    @Override
    public void onRefresh() {
        mView.setRefreshingEnable();
        requestData();
    }

    @Override
    public void onLoadMore() {

    }

    private void requestData() {
        WShopModel.getTraceRecordList(getRequestTag(), dcolid, new ResponseCallback<BaseWrapList<FollowRecordBean>>() {
            @Override
            public void success(BaseWrapList<FollowRecordBean> bean) {
                mView.clearStatus();
                // Each reply replaces the whole list.
                mView.setDataSource(bean);
            }

            @Override
            public void failed(int code, ApiException exception) {
                mView.clearStatus();
                ToastUtil.show(exception.toString());
            }
        });
    }

    @Override
    public void back() {
        finish();
    }
}
