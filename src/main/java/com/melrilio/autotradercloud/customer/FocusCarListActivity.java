/*
 * Activity listing the cars a customer recently looked at, fetched in one request by
 * CustomerModel.getLatelyClueCar with the phone and count from a JumpFocusCarListBean. It acts as
 * the FocusCarListView listener: refresh fetches the whole list again, load-more fetches nothing.
 * An intent without that bean closes the activity before any view is built.
 */
package com.melrilio.autotradercloud.customer;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer.bean.FocusCarBean;
import com.melrilio.autotradercloud.customer.bean.JumpFocusCarListBean;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.customer.view.FocusCarListView;

/**
 * 客户近期关注车源
 */
public class FocusCarListActivity extends BaseActivity implements FocusCarListView.FocusCarListViewListener {

    private FocusCarListView mView;
    private String mPhone;
    /**
     * Passed as the request's top count; nothing here bounds it.
     */
    private int mTopCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getIntentData() instanceof JumpFocusCarListBean)) {
            finish();
            return;
        }
        JumpFocusCarListBean bean = getIntentData();
        mPhone = bean.getPhone();
        mTopCount = bean.getTopcount();
        mView = new FocusCarListView(this, this);
        setContentView(mView.getRootView());
        // The first load runs through the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        CustomerModel.getLatelyClueCar(getRequestTag(), mPhone, mTopCount, new ResponseCallback<BaseWrapList<FocusCarBean>>() {
            @Override
            public void success(BaseWrapList<FocusCarBean> data) {
                // clearStatus comes first on both outcomes, so the view's status is reset whether
                // the call succeeds or fails.
                mView.clearStatus();
                // A null body keeps whatever rows the view already showed.
                if (data != null) {
                    mView.setDataSource(data);
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.clearStatus();
                // The failure toast shows the exception's toString text.
                ToastUtil.show(e.toString());
            }
        });
    }

    @Override
    public void onLoadMore() {
        // the whole list comes in one page
        mView.clearStatus();
    }

    @Override
    public void onBack() {
        finish();
    }
}
