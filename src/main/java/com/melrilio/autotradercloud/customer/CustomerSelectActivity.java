/*
 * Lets the user pick one customer from a searchable, paged list and returns the pick through the
 * callback carried in the launch bean. onCreate builds the view, marks the query with
 * isfromcontrol 1 and loads page 1 at once; search and onRefresh restart at page 1, and onLoadMore
 * appends the next page. The selection lives in CustomerBean's static current-selected state,
 * which onRefresh clears and onSubmit reads before closing the screen.
 */
package com.melrilio.autotradercloud.customer;

import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.bean.JumpCustomerSelectBean;
import com.melrilio.autotradercloud.customer.bean.params.CustomerListParams;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.customer.view.CustomerSelectView;

public class CustomerSelectActivity extends BaseActivity implements CustomerSelectView.CustomerSelectInterface {
    private CustomerSelectView mView;
    private CustomerListParams mParams = new CustomerListParams();
    /**
     * Null when the screen is started without a JumpCustomerSelectBean; onSubmit then only closes
     * the screen.
     */
    private BaseJSEvent.CustomerSelectCallback mCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CustomerSelectView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // Set before the first request, so every list request from this screen carries it.
        mParams.isfromcontrol = 1;
        BaseJumpBean bean = getIntentData();
        if (bean instanceof JumpCustomerSelectBean) {
            JumpCustomerSelectBean selectBean = (JumpCustomerSelectBean) bean;
            mCallback = selectBean.getCallback();
        }
        requestCustomerList();
    }

    @Override
    public void back() {
        finishNoAnim();
    }

    @Override
    public void search(String mSearchKey) {
        // A blank or whitespace-only key ends any refresh state and shows a prompt instead of
        // querying.
        if (ATCEmptyUtil.isEmpty(mSearchKey) || ATCEmptyUtil.isEmpty(mSearchKey.trim())) {
            mView.clearStatus();
            ToastUtil.show("请填写要搜索的信息");
        } else {
            mSearchKey = mSearchKey.trim();
            // A new search starts again from page 1, replacing the current list.
            mParams.customer = mSearchKey;
            mParams.pageindex = 1;
            requestCustomerList();
        }
    }

    @Override
    public void notifyDataSetChange() {
        if (mView != null) {
            mView.notifyDataSetChanged();
            mView.updateBottomStatus();
        }
    }

    @Override
    public void onSubmit() {
        CustomerBean customer = CustomerBean.getCurrentSelected();
        // A missing name is filled with a placeholder string on the shared selected bean itself
        // before it is handed to the callback.
        if (ATCEmptyUtil.isEmpty(customer.customer)) {
            customer.customer = getString(R.string.tmp_no_name);
        }
        if (mCallback != null) {
            mCallback.callBack(customer);
        }
        back();
    }


    private void requestCustomerList() {
        mView.showLoading();
        // The list type argument is fixed at 1 here, while the other filters come from mParams.
        CustomerModel.getCustomerList(getRequestTag(), 1, mParams, new ResponseCallback<BaseWrapList<CustomerBean>>() {
            @Override
            public void success(BaseWrapList<CustomerBean> o) {
                mView.clearStatus();
                if (o == null) {
                    mView.setHashMore(false);
                    LogUtil.e(getRequestTag(), "request success,but result is null");
                } else {
                    mView.setHashMore(false);
                    // Page 1 replaces the list and later pages append; has-more is cleared on
                    // every success.
                    if (mParams.pageindex == 1) {
                        mView.setDataSource(o);
                    } else {
                        mView.addDataSource(o);
                    }

                }
            }

            @Override
            public void failed(int code, ApiException ex) {
                mView.clearStatus();
                ToastUtil.show(ex.toString());
                // A failed load-more lowers pageindex again so the next attempt asks for the same
                // page; a failed first page stays at 1.
                if (mParams.pageindex > 1) {
                    mParams.pageindex -= 1;
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        mParams.pageindex += 1;
        requestCustomerList();
    }

    @Override
    public void onRefresh() {
        // The selection is cleared and the bottom bar updated before reloading, so a pick from the
        // old list cannot be submitted.
        CustomerBean.clearSelected();
        mView.updateBottomStatus();
        mParams.pageindex = 1;
        requestCustomerList();
    }
}
