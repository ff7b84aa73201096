/*
 * Lists car mortgage loan records with pull-to-refresh and paging, asking the server for car
 * counts on every request. Page 1 replaces the list and sets a header text built from the
 * response; later pages append. Tapping a record opens its car list. The search button opens
 * CarDealerLoansSearchActivity in car mortgage mode.
 */
package com.melrilio.autotradercloud.cardealer_loans;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.cardealer_loans.adapter.CarMortgageInfoAdapter;
import com.melrilio.autotradercloud.cardealer_loans.bean.CarMortgageInfoBean;
import com.melrilio.autotradercloud.cardealer_loans.model.CarDealerLoansModel;
import com.melrilio.autotradercloud.cardealer_loans.model.params.CarMortgageInfoParams;
import com.melrilio.autotradercloud.cardealer_loans.view.CarMortgageInfoView;
import com.melrilio.autotradercloud.jump.JumpPageController;

/**
 * 文件描述：车抵贷
 */

public class CarMortgageInfoActivity extends BaseActivity implements CarMortgageInfoView.CarMortgageInfoInterface {

    private CarMortgageInfoView mView;

    private CarMortgageInfoParams mParams = new CarMortgageInfoParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CarMortgageInfoView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
    }

    /**
     * Sets the car-count flag before the first refresh so that every request includes it.
     */
    private void initData() {
        mParams.IsQueryCarCount = 1;
        onRefresh();
    }

    /**
     * A failed page rolls the index back in failed() so that it can be retried.
     */
    @Override
    public void onLoadMore() {
        mParams.pageindex++;
        requestListData();
    }

    @Override
    public void onRefresh() {
        // Posted so that the spinner starts after layout, then the list reloads from page 1.
        mView.getRefreshView().post(new Runnable() {
            @Override
            public void run() {
                mView.getRefreshView().setRefreshing(true);
            }
        });
        mParams.pageindex = 1;
        requestListData();
    }

    @Override
    public void itemClick(CarMortgageInfoBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goCarMortgageList(this, bean.applyid);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void goSearch() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goCarDealerLoansSearchList(this, CarDealerLoansSearchActivity.TYPE_CAR_MORTGAGE);
    }

    /**
     * Refreshes the adapter on any return, whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mView.notifyDataSetChanged();
    }

    private void requestListData() {
        CarDealerLoansModel.getGetDealerLoanApplyList(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<CarMortgageInfoBean>>() {
            @Override
            public void success(BaseWrapList<CarMortgageInfoBean> carMortgageInfoBeanBaseWrapList) {
                mView.clearStatus();
                // Only the first page sets the header text, computed from that response by
                // CarMortgageInfoAdapter.
                if (mParams.pageindex == 1) {
                    mView.setDataSource(carMortgageInfoBeanBaseWrapList);
                    SpannableString listHeadText = CarMortgageInfoAdapter.getListHeadText(CarMortgageInfoActivity.this
                            , carMortgageInfoBeanBaseWrapList);
                    mView.getAdapter().setHeaderText(listHeadText);
                } else {
                    mView.addDataSource(carMortgageInfoBeanBaseWrapList);
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                    mParams.pageindex--;
                }
            }
        });
    }
}
