/*
 * Shows the mortgaged cars of one loan application, identified by the apply id carried in the
 * launching intent's jump bean. onCreate builds the view and, once it has the id, starts a
 * refresh. Refresh and load-more both end in requestListData, which sends only the request tag and
 * mApplyId, with no page index, so load-more repeats the same request. Each success replaces the
 * adapter data and rebuilds the header from the item count and the first item's create time.
 */
package com.melrilio.autotradercloud.cardealer_loans;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.cardealer_loans.bean.CarMortgageListBean;
import com.melrilio.autotradercloud.cardealer_loans.bean.JumpCarDealerLoansListBean;
import com.melrilio.autotradercloud.cardealer_loans.model.CarDealerLoansModel;
import com.melrilio.autotradercloud.cardealer_loans.view.CarMortgageListView;

/**
 * 抵押列表
 */
public class CarMortgageListActivity extends BaseActivity implements CarMortgageListView.CarMortgageListInterface {
    private CarMortgageListView mView;
    private String mApplyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CarMortgageListView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        BaseJumpBean baseJumpBean = getIntentData();
        // If the intent carries any other bean type, mApplyId stays null and no request is made,
        // so the list stays empty.
        if (baseJumpBean instanceof JumpCarDealerLoansListBean) {
            mApplyId = ((JumpCarDealerLoansListBean) baseJumpBean).getApplyId();
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        requestListData();
    }

    @Override
    public void onRefresh() {
        // Posted rather than called directly, so the spinner is set from the view's message queue
        // after setContentView has installed the layout.
        mView.getRefreshView().post(new Runnable() {
            @Override
            public void run() {
                mView.getRefreshView().setRefreshing(true);
            }
        });
        requestListData();
    }

    @Override
    public void itemClick(CarMortgageListBean gpsDeviceListBean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // 点击跳转 暂无
    }

    @Override
    public void onBack() {
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter is redrawn whenever any started activity returns, whatever the request or
        // result code.
        mView.notifyDataSetChanged();
    }

    private void requestListData() {
        CarDealerLoansModel.getDealerSloanApplyCars(getRequestTag(), mApplyId, new ResponseCallback<BaseWrapList<CarMortgageListBean>>() {
            @Override
            public void success(BaseWrapList<CarMortgageListBean> data) {
                mView.clearStatus();
                mView.setDataSource(data);
                int count = 0;
                // Shown in the header when the response is null or has no items; the count then
                // stays 0.
                String earliestTime = "暂无";
                if (data != null && !ATCEmptyUtil.isEmpty(data.data)) {
                    mView.getAdapter().setShowHeader(true);
                    count = data.data.size();
                    // The header's time comes from the first item, so it is the earliest only if
                    // the server returns items in that order.
                    earliestTime = data.data.get(0).createtime;
                } else {
                    mView.getAdapter().setShowHeader(false);
                }
                String headText = getString(R.string.car_mortgage_list_head, count, earliestTime);
                // The highlight range is 1 to digits+1 (a count of 12 gives 1 and 3). This covers
                // the count only if the formatted string puts it after exactly one leading
                // character.
                mView.getAdapter().setHeaderText(StringUtils.highLightText(headText, getResources().getColor(R.color.ColorOrange), 1, String.valueOf(count).length() + 1));
            }

            @Override
            public void failed(int statusCode, ApiException e) {
                mView.clearStatus();
                // On failure the previously shown data is left in place and only the refresh
                // status is cleared.
                ToastUtil.show(e.toString());
            }
        });
    }

}
