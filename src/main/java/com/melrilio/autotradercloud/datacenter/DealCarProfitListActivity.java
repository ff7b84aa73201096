/*
 * Shows the list of deal-car profit beans for a three-month window ending today. onCreate builds
 * the view, turns on the refresh spinner and calls onRefresh. onRefresh requests the whole list
 * through CarDataModel.getProfitList and hands the result to the view, with no paging parameters.
 * onLoadMore is empty, so no further pages are ever requested.
 */
package com.melrilio.autotradercloud.datacenter;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.datacenter.bean.CarProfitBean;
import com.melrilio.autotradercloud.datacenter.model.CarDataModel;
import com.melrilio.autotradercloud.datacenter.view.DealCarProfitListView;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.Calendar;

public class DealCarProfitListActivity extends BaseActivity implements DealCarProfitListView.DealCarProfitListInterface {

    private DealCarProfitListView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtil.setStatusBarColor(this, getResources().getColor(R.color.shujubao_bg));
        mView = new DealCarProfitListView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // The spinner is turned on before the first request. Both callbacks call clearStatus,
        // which stops it on either outcome.
        mView.getRefreshView().setRefreshing(true);
        onRefresh();
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public CharSequence getHeaderText() {
        Calendar calendar = Calendar.getInstance();
        String end = DateFormatUtils.formatDateyyyyMMdd(calendar.getTimeInMillis());
        // Calendar.add clamps the day of month, so the header start date for May 31 becomes Feb
        // 28, or Feb 29 in a leap year. The request itself does not send these dates.
        calendar.add(Calendar.MONTH, -3);
        String start = DateFormatUtils.formatDateyyyyMMdd(calendar.getTimeInMillis());
        return getString(R.string.deal_car_list_header, start, end);
    }

    @Override
    public void onRefresh() {
        requestList();
    }

    private void requestList() {
        CarDataModel.getProfitList(getRequestTag(), new ResponseCallback<BaseWrapList<CarProfitBean>>() {
            @Override
            public void success(BaseWrapList<CarProfitBean> result) {
                mView.clearStatus();
                // The result is passed as received, even when null, and the view decides how to
                // show it.
                mView.setDataSource(result);
            }

            @Override
            public void failed(int type, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

}
