package com.melrilio.autotradercloud.customer;

import android.os.Bundle;
import android.view.View;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.customer.bean.JumpRecentOrderCarListBean;
import com.melrilio.autotradercloud.customer.bean.RecentOrderCarBean;
import com.melrilio.autotradercloud.customer.bean.params.RecentOrderCarListParams;
import com.melrilio.autotradercloud.customer.view.RecentOrderCarListView;
import com.melrilio.autotradercloud.jump.JumpPageController;

/**
 * 近期成交车源; the bean's cdrid carries the creation date of the list.
 */
public class RecentOrderCarListActivity extends BaseActivity implements RecentOrderCarListView.CarListInterface {

    private RecentOrderCarListView mView;
    private RecentOrderCarListParams mParams = new RecentOrderCarListParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getIntentData() instanceof JumpRecentOrderCarListBean)) {
            finish();
            return;
        }
        mParams.createdate = ((JumpRecentOrderCarListBean) getIntentData()).getCdrid();
        mView = new RecentOrderCarListView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mParams.pageindex = 1;
        requestList();
    }

    @Override
    public void onLoadMore() {
        mParams.pageindex++;
        requestList();
    }

    private void requestList() {
        CarModel.getRecentCarListList(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<RecentOrderCarBean>>() {
            @Override
            public void success(BaseWrapList<RecentOrderCarBean> data) {
                mView.clearStatus();
                if (data == null) {
                    mView.setHashMore(false);
                    return;
                }
                if (mParams.pageindex == 1) {
                    mView.setDataSource(data);
                } else {
                    mView.addDataSource(data);
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                    mParams.pageindex--;
                }
            }
        });
    }

    @Override
    public void itemClick(CarCell carCell) {
        if (ClickUtil.isMultiClick() || !(carCell instanceof RecentOrderCarBean)) {
            return;
        }
        JumpPageController.goCarDetail(this, String.valueOf(((RecentOrderCarBean) carCell).infoid), 1, 0);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void operationClick(View view, CarCell data, int positon) {
        // the cards of this list have no operation buttons
    }
}
