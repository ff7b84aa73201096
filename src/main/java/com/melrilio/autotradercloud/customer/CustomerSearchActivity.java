/*
 * Runs a customer search screen: the typed keyword is trimmed, saved to search history and sent to
 * CustomerModel as a paged list request, with page 1 replacing the list and later pages appended.
 * Before any search, loadHistoryRecord fills the same view with past keywords, newest first. Row
 * actions open customer detail, the follow-up page, a detail jump that carries the phone number,
 * or a two-step sales-person assignment dialog whose customer is held in mCurrentCustomerBean. A
 * local broadcast refreshes results at once when the screen is visible, or on the next onResume
 * otherwise, and any RESULT_OK from a launched page re-runs the search.
 */
package com.melrilio.autotradercloud.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer.analytics.CustomerAnalytics;
import com.melrilio.autotradercloud.customer.bean.ClueStateBean;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.bean.JumpCustomerSearchBean;
import com.melrilio.autotradercloud.customer.bean.SalesPersonWrapBean;
import com.melrilio.autotradercloud.customer.bean.params.CustomerListParams;
import com.melrilio.autotradercloud.customer.constant.CustomerConstants;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.customer.view.CustomerSearchView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.dialog.itemselect.ItemSelectDialog;
import com.melrilio.autotradercloud.widget.dialog.itemselect.bean.ISelectedBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 客户搜索
 */
public class CustomerSearchActivity extends BaseActivity implements CustomerSearchView.CustomerSearchInterface, SearchInterface {

    private static final String TAG = "CustomerSearchActivity";
    /**
     * Request code for the customer detail pages opened from rows; onActivityResult finishes this
     * screen when such a page returns RESULT_OK.
     */
    private static final int CUSTOMER_SEARCH_CODE = 1018;
    private CustomerSearchView mView;
    /**
     * Shared query state: listType from the launch bean, the keyword, and the pageindex that
     * onLoadMore, searchCustomer and the failure path all change.
     */
    private CustomerListParams mParams = new CustomerListParams();
    /**
     * Customer whose row action started follow-up or assignment; distributeSaleMan reads it after
     * the dialogs close, so it must be set before handleDistribution runs.
     */
    private CustomerBean mCurrentCustomerBean;

    /**
     * Listens for the customer-list refresh action; when the inherited isVisible flag is false the
     * refresh is deferred through needRefresh, so no request is sent while the screen is hidden.
     */
    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refresh_customer_list_action".equals(intent.getAction())) {
                if (isVisible) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a JumpCustomerSearchBean, listType keeps the default value from
        // CustomerListParams.
        BaseJumpBean bean = getIntentData();
        if (bean instanceof JumpCustomerSearchBean) {
            JumpCustomerSearchBean jumpSearchBean = (JumpCustomerSearchBean) bean;
            mParams.listType = jumpSearchBean.getCurrentShowType();
        }
        mView = new CustomerSearchView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // The view must exist before history is loaded, because loadHistoryRecord writes straight
        // into its adapter and refresh view.
        loadHistoryRecord();
        IntentFilter refreshItemFilter = new IntentFilter("refresh_customer_list_action");
        // Registered through LocalBroadcastManager with the application context, so it must be
        // unregistered in onDestroy or the receiver would keep this activity reachable after it
        // closes.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, refreshItemFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
    }

    /**
     * Set by the receiver while the screen is hidden; onResume clears it before refreshing, so
     * several broadcasts in a row lead to a single search.
     */
    private boolean needRefresh;

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    @Override
    public void back() {
        finishNoAnim();
        // Replaces the default exit transition with a fade.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public void clearHistoryRecord() {
        // History is cleared for the current listType, then the view is rebuilt, which leaves an
        // empty list.
        CustomerModel.clearCustomerSearchHistory(mParams.listType);
        loadHistoryRecord();
    }

    @Override
    public void setInputText(String text) {
        mView.setInputText(text);
    }

    @Override
    public void itemClick(BaseDelegateBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Assumes every row passed here is a CustomerBean; any other BaseDelegateBean would fail
        // the cast.
        CustomerBean customerBean = (CustomerBean) bean;
        JumpPageController.goCustomerDetail(CustomerSearchActivity.this, CUSTOMER_SEARCH_CODE, customerBean.cdrid, 0L, customerBean.clueid, null, false);
    }

    @Override
    public void goSaleCarServiceDetail() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goOrdinaryWebActivity(this, CustomerConstants.CUSTMER_SELLCAR_H5_URL, null);
    }

    @Override
    public List<ClueStateBean> getClueProcessList() {
        return CustomerModel.getClueStatus();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; the failure path lowers it again, so a failed
        // page 3 falls back to 2 and the next load-more asks for page 3 again.
        mParams.pageindex += 1;
        requestListData();
    }

    @Override
    public void onRefresh() {
        String str = mView.getInputText();
        // Whitespace-only input such as "   " is rejected like an empty string: the refresh state
        // is cleared and a prompt is shown instead of a request.
        if (ATCEmptyUtil.isEmpty(str) || ATCEmptyUtil.isEmpty(str.trim())) {
            mView.clearStatus();
            ToastUtil.show("请填写要搜索的信息");
        } else {
            str = str.trim();
            // Writing the trimmed text back keeps the box equal to what was searched and saved,
            // e.g. " Tom " becomes "Tom".
            mView.setInputText(str);
            CustomerModel.addCustomerSearchHistory(mParams.listType, str);
            searchCustomer(str);
        }
    }

    public void searchCustomer(String customer) {
        // Posted so that setRefreshing runs from the view's message queue on the UI thread.
        mView.getRefreshView().post(new Runnable() {
            @Override
            public void run() {
                mView.getRefreshView().setRefreshing(true);
            }
        });
        // A new keyword restarts at page 1, which makes the success callback replace the list
        // instead of appending.
        mParams.pageindex = 1;
        mParams.customer = customer;
        requestListData();
    }

    @Override
    public void loadHistoryRecord() {
        BaseWrapList<CustomerBean> customerWrap = new BaseWrapList<>();
        customerWrap.data = new ArrayList<CustomerBean>();
        LinkedBlockingDeque<String> cacheDeque = CustomerModel.getCustomerSearchHistory();
        // Cleared first so repeated loads, such as the one after clearHistoryRecord, do not
        // duplicate keywords.
        mSearchHistoryList.clear();
        if (!ATCEmptyUtil.isEmpty(cacheDeque)) {
            // When history exists the data list gets only two framing items, a CustomerBean built
            // with 1 before and one built with 6 after, so totalcount becomes 2; the keywords go
            // to mSearchHistoryList, which the view reads through getHistoryList.
            customerWrap.data.add(new CustomerBean(1));
            // descendingIterator walks from the deque's tail, so the most recently added keyword
            // comes first.
            Iterator<String> iterator = cacheDeque.descendingIterator();
            while (iterator.hasNext()) {
                String str = iterator.next();
                mSearchHistoryList.add(str);
            }
            customerWrap.data.add(new CustomerBean(6));
            customerWrap.totalcount = customerWrap.data.size();
            mView.getRefreshView().addItemDecoration(this, false, false, getResources().getDrawable(R.drawable.divider_list_v));
        }
        // With no history the view gets an empty list; in both cases the header and bottom rows
        // are hidden because this is not a result page.
        mView.setDataSource(customerWrap);
        mView.getAdapter().setShowBottom(false);
        mView.getAdapter().setShowHeader(false);
        mView.getRefreshView().removeItemDecoration();
        mView.notifyDataSetChanged();
    }

    /**
     * Keywords in display order, refilled by each loadHistoryRecord call and handed to the view by
     * reference.
     */
    private List<String> mSearchHistoryList = new ArrayList<>();

    @Override
    public List<String> getHistoryList() {
        return mSearchHistoryList;
    }


    /**
     * 请求客户列表
     */
    private void requestListData() {
        CustomerModel.getCustomerList(getRequestTag(), mParams.listType, mParams, new ResponseCallback<BaseWrapList<CustomerBean>>() {
            @Override
            public void success(BaseWrapList<CustomerBean> o) {
                // Ends the loading and refreshing state for both outcomes; has-more is set false
                // on every success, so this code never offers a further page on its own.
                mView.clearStatus();
                if (o == null) {
                    mView.setHashMore(false);
                    LogUtil.e(TAG, "request success,but result is null");
                } else {
                    mView.setHashMore(false);
                    mView.getAdapter().setShowBottom(true);

                    // pageindex decides replace or append: it is 1 after searchCustomer and higher
                    // after onLoadMore.
                    if (mParams.pageindex == 1) {
                        mView.setDataSource(o);
                    } else {
                        mView.addDataSource(o);
                    }
                    mView.getAdapter().setShowHeader(true);
                    mView.getRefreshView().addItemSpace(CustomerSearchActivity.this, UIUtil.dip2px(10.0F), false, false);
                    // The header shows the server's totalcount, not the number of rows loaded so
                    // far.
                    mView.getAdapter().setHeaderText(getString(R.string.query_result_count2, o.totalcount));
                }
            }

            @Override
            public void failed(int code, ApiException ex) {
                mView.clearStatus();
                ToastUtil.show(ex.toString());
                // Only a load-more failure rolls the page back and tells the view; a failed first
                // page leaves pageindex at 1 and whatever list was shown in place.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                    mParams.pageindex -= 1;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks run: RESULT_OK with the detail request code finishes the screen and still
        // calls onRefresh, while RESULT_OK for any other request only refreshes.
        if (requestCode == CUSTOMER_SEARCH_CODE && resultCode == RESULT_OK) {
            finish();
        }
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void itemClick(CustomerBean customer) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goCustomerDetail(this, CUSTOMER_SEARCH_CODE, customer.cdrid, 0L, customer.clueid, null, false);
    }

    @Override
    public CustomerListParams getListParams() {
        return mParams;
    }

    @Override
    public void follow(CustomerBean customerBean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Each row action logs the same analytics event with its own action code before acting.
        CustomerAnalytics.C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_POERATE(this, getPageName(), mParams.listType, "3", 2);
        mCurrentCustomerBean = customerBean;
        JumpPageController.goCustomerOperate(this, 1, String.valueOf(mCurrentCustomerBean.cdrid), "0", 0, mCurrentCustomerBean);
    }

    @Override
    public void assignStaff(CustomerBean customerBean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        CustomerAnalytics.C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_POERATE(this, getPageName(), mParams.listType, "1", 2);
        mCurrentCustomerBean = customerBean;
        // The customer is kept first; the assignment is sent only after a sales person is picked
        // and confirmed.
        handleDistribution();
    }

    @Override
    public void callPhone(CustomerBean bean) {
        if (ClickUtil.isMultiClick() || bean == null) {
            return;
        }
        CustomerAnalytics.C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_POERATE(this, getPageName(), mParams.listType, "2", 2);
        // Unlike a row tap, this passes the customer's phone and true to the detail page.
        JumpPageController.goCustomerDetail(this, CUSTOMER_SEARCH_CODE, bean.cdrid, 0L, bean.clueid, bean.phone, true);
    }

    private void handleDistribution() {
        CustomerModel.handleDistribution(new ItemSelectDialog.OnSubmitListener() {
            @Override
            public void submit(ISelectedBean data) {
                // A choice that is not a SalesPersonWrapBean is ignored and the flow ends there.
                if (data instanceof SalesPersonWrapBean) {
                    final SalesPersonWrapBean bean = (SalesPersonWrapBean) data;
                    DialogUtils.showConfirm(CustomerSearchActivity.this, "是否分配给该销售", getString(R.string.yes), getString(R.string.no), new IConfirmCallback() {
                        @Override
                        public void sure() {
                            distributeSaleMan(bean);
                        }

                        @Override
                        public void cancel() {
                            // Declining the confirmation reopens the sales-person picker rather
                            // than ending the flow.
                            handleDistribution();
                        }
                    });
                }
            }
        });
    }

    private void distributeSaleMan(SalesPersonWrapBean bean) {
        // Without a stored customer there is nothing to assign, so no request is sent.
        if (mCurrentCustomerBean == null) {
            return;
        }
        mView.showLoading();
        CustomerModel.toAssignClue(getRequestTag(), String.valueOf(mCurrentCustomerBean.cdrid), String.valueOf(bean.getSalesid()), new ResponseCallback<Object>() {
            @Override
            public void success(Object obj) {
                mView.dismissLoading();
                ToastUtil.show(getString(R.string.distribute_success));
                // A successful assignment re-runs the search from page 1 with the current input.
                onRefresh();
            }

            @Override
            public void failed(int code, ApiException exception) {
                mView.dismissLoading();
                ToastUtil.show(getString(R.string.distribute_failed));
                LogUtil.d(getRequestTag(), exception.toString());
            }
        });
    }
}
