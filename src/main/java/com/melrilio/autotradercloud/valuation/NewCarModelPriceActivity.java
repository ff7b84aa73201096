/*
 * Lists new-car prices for one spec and city, both read from a JumpConfigurationCarInfoBean in the
 * intent. onCreate stores the bean and calls onRefresh. onRefresh goes through getList to
 * ValuationModel.getNewCarPriceList with specId and cid, and the response's data is wrapped in a
 * BaseWrapList for NewCarModelPriceView.
 */
package com.melrilio.autotradercloud.valuation;

import android.os.Bundle;

import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.valuation.bean.JumpConfigurationCarInfoBean;
import com.melrilio.autotradercloud.valuation.bean.NewCarPriceBean;
import com.melrilio.autotradercloud.valuation.model.ValuationModel;
import com.melrilio.autotradercloud.valuation.view.NewCarModelPriceView;

/**
 * Description: 新车价格
 */
public class NewCarModelPriceActivity extends BaseActivity implements NewCarModelPriceView.NewCarModelPriceViewListener {

    private NewCarModelPriceView mVew;
    private JumpConfigurationCarInfoBean jumpConfigurationCarInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVew = new NewCarModelPriceView(this, this);
        setContentView(mVew);
        // Without a JumpConfigurationCarInfoBean the field stays null, and getList returns early
        // on this and every later refresh.
        if (getIntentData() != null && getIntentData() instanceof JumpConfigurationCarInfoBean) {
            jumpConfigurationCarInfoBean = (JumpConfigurationCarInfoBean) getIntentData();
            onRefresh();
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onRefresh() {
        getList();
    }

    @Override
    public void onLoadMore() {
    }

    /** 新车价格列表 */
    private void getList() {
        if (jumpConfigurationCarInfoBean ==null) {
            return;
        }
        mVew.showLoading();
        ValuationModel.getNewCarPriceList(getRequestTag(),jumpConfigurationCarInfoBean.specId,jumpConfigurationCarInfoBean.cid, new ResponseCallback<NewCarPriceBean>() {
            @Override
            public void success(NewCarPriceBean newCarPriceBean) {
                mVew.dismissLoading();
                if (newCarPriceBean != null) {
                    // Only the wrapper's data field is filled, and a new wrapper is built on every
                    // success.
                    BaseWrapList<NewCarPriceBean.Item> wrapData = new BaseWrapList<>();
                    wrapData.data = newCarPriceBean.data;
                    mVew.setDataSource(wrapData);
                }
                // Loading and status are cleared on both success and failure. On failure, or on a
                // null response, setDataSource is not called and the view keeps whatever it showed
                // before.
                mVew.clearStatus();
            }

            @Override
            public void failed(int stateCode, ApiException apiException) {
                mVew.dismissLoading();
                mVew.clearStatus();
            }
        });
    }
}
