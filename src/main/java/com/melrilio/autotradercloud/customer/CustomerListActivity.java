/*
 * Shows a paged customer list and routes the user's actions on it (detail, follow-up, staff
 * assignment, search, filter, create) to other screens. Loading runs as a chain driven by
 * onRefresh: it first fetches the follow-up states the user may use, then the enabled clue states
 * that make up the tabs, and only then the list, with each success callback re-entering onRefresh
 * to move one step on. mParams is the shared query state read by the view, the filter screen and
 * the list request. A local broadcast can ask for a reload, which is deferred until the screen is
 * visible again.
 */
package com.melrilio.autotradercloud.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.base.ThreadPoolFactory;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer.analytics.CustomerAnalytics;
import com.melrilio.autotradercloud.customer.bean.ClueFilterArrays;
import com.melrilio.autotradercloud.customer.bean.ClueStateBean;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.bean.JumpCustomerListBean;
import com.melrilio.autotradercloud.customer.bean.SalesPersonWrapBean;
import com.melrilio.autotradercloud.customer.bean.params.CustomerListParams;
import com.melrilio.autotradercloud.customer.constant.CustomerConstants;
import com.melrilio.autotradercloud.customer.model.ClueModel;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.customer.view.CustomerListView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.dialog.itemselect.ItemSelectDialog;
import com.melrilio.autotradercloud.widget.dialog.itemselect.bean.ISelectedBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CustomerListActivity extends BaseActivity implements CustomerListView.CustomerListInterface {
    public static final String KEY_TRACE_STATES = "tracestates";//跟进状态
    public static final String KEY_GRADE = "grade";//重要程度

    /**
     * Set only when the launching intent carries a JumpCustomerListBean; it seeds the follow-up
     * state filter and which list type is shown.
     */
    private JumpCustomerListBean customerListBean;//跳转过来的数据
    /**
     * The row last chosen for follow-up or staff assignment; distributeSaleMan reads it after the
     * dialogs close.
     */
    private CustomerBean mCurrentCustomerBean;
    private CustomerListParams mParams = new CustomerListParams(2);
    private CustomerListView mView;
    /**
     * True once enabled clue states have loaded and become tabs; the second step of the onRefresh
     * chain.
     */
    private boolean hasClueStates;
    /**
     * True once the permitted follow-up states have been fetched, even if that list came back
     * empty; the first step of the onRefresh chain.
     */
    private boolean hasCanClueStates;
    /**
     * Set when a refresh broadcast arrives while the screen is hidden, and cleared in onResume
     * once that refresh has run.
     */
    private boolean needRefresh;
    private List<ClueStateBean> mClueProcessList;

    /**
     * Refreshes at once if the screen is visible, otherwise marks needRefresh so that onResume
     * refreshes later.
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
        mParams.listType = 2;
        BaseJumpBean jumpBean = getIntentData();
        if (jumpBean instanceof JumpCustomerListBean) {
            String traceStateCode = "";
            int code = 0;
            customerListBean = (JumpCustomerListBean) jumpBean;
            // An empty code becomes "0", and a numeric code such as "3" is stored as "3". A code
            // that does not parse, such as "x1", throws in parseInt and is caught, so the filter
            // is not set at all.
            traceStateCode = customerListBean.getTraceStateCode();
            //这里做一次验证，防止跟进状态有误把接口调用挂了，直接忽略即可
            try {
                code = ATCEmptyUtil.isEmpty(traceStateCode) ? 0 : Integer.parseInt(traceStateCode);
                mParams.setParamValue(KEY_TRACE_STATES, String.valueOf(code));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mParams.listType = customerListBean.getCurrentShowType();
            //没有对应列表权限时切换到另一个列表
            if (mParams.listType == 2 && !UserPermissionsManage.hasPermission(6000102)) {
                mParams.listType = 1;
            }

            if (mParams.listType == 1 && !UserPermissionsManage.hasPermission(6000101)) {
                mParams.listType = 2;
            }
        }

        mView = new CustomerListView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        // The title can switch between the two lists only when the user holds both list
        // permissions.
        if (!(UserPermissionsManage.hasPermission(6000101) && UserPermissionsManage.hasPermission(6000102))) {
            //没有切换公海或私有列表权限则去除下拉箭头
            mView.getTopBar().setTitleClickable(false);
        }

        // Registered with the application context from ContextProvider and removed again in
        // onDestroy, so the receiver lives exactly as long as this activity.
        IntentFilter intentFilter = new IntentFilter("refresh_customer_list_action");
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, intentFilter);

        // Starts loading the source filter alongside the refresh chain. onRefresh also requests it
        // again while fromItemArray is still null.
        requestClueSourceTypes();
        onRefresh();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
    }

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
        finish();
    }

    @Override
    public void onLoadMore() {
        // Reuses the same request as a refresh but skips setRefreshingEnable; the shared
        // ListResponseCallback works from mParams and mView.
        requestListData();
    }


    @Override
    public void onRefresh() {
        mView.setRefreshingEnable();
        // The source types callback ignores failures, so each refresh retries until fromItemArray
        // is filled.
        if (mParams.fromItemArray == null) {
            requestClueSourceTypes();
        }
        // Each branch starts at most one request, and every success re-enters here. A first
        // refresh therefore runs requestProcessInfo, then requestClueStates, then requestListData.
        if (hasCanClueStates) {//跟进状态有可能获取不到
            if (hasClueStates) {
                mView.updateTabSelectState();
                requestListData();
            } else {
                requestClueStates();
            }
        } else {
            requestProcessInfo();
        }
    }


    @Override
    public void itemClick(CustomerBean data) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Opens the detail with 0L as the second id, and unlike callPhone passes no phone number.
        JumpPageController.goCustomerDetail(this, data.cdrid, 0L, data.clueid);
    }

    @Override
    public CustomerListParams getListParams() {
        return mParams;
    }

    @Override
    public void follow(CustomerBean bean) {
        if (ClickUtil.isMultiClick() || bean == null) {
            return;
        }
        CustomerAnalytics.C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_POERATE(this, getPageName(), mParams.listType, "3", 1);
        // Stored before leaving the screen so the chosen row stays available after the follow-up
        // page.
        mCurrentCustomerBean = bean;
        JumpPageController.goCustomerOperate(this, 1, String.valueOf(mCurrentCustomerBean.cdrid), "0", 0, mCurrentCustomerBean);
    }

    @Override
    public void assignStaff(CustomerBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        CustomerAnalytics.C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_POERATE(this, getPageName(), mParams.listType, "1", 1);
        // handleDistribution opens a salesperson picker; distributeSaleMan later reads this field.
        mCurrentCustomerBean = bean;
        handleDistribution();
    }

    @Override
    public void callPhone(CustomerBean data) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        CustomerAnalytics.C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_POERATE(this, getPageName(), mParams.listType, "2", 1);

        // Same detail screen as itemClick, with the phone number also passed.
        JumpPageController.goCustomerDetail(this, data.cdrid, 0L, data.clueid, data.phone);
    }

    @Override
    public void goSaleCarServiceDetail() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goOrdinaryWebActivity(this, CustomerConstants.CUSTMER_SELLCAR_H5_URL, null);
    }

    @Override
    public void goFilter() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        CustomerAnalytics.customerCommonClick(this, getPageName(), mParams.listType, "c_app_csy_workbench_customer_content_morefilter");
        JumpPageController.goFilterForm(CustomerListActivity.this, mParams, 0);
    }

    @Override
    public void createCustomer() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        CustomerAnalytics.customerCommonClick(this, getPageName(), mParams.listType, "c_app_csy_workbench_customer_content_construct");
        JumpPageController.goAddCustomer(CustomerListActivity.this);
    }


    @Override
    public void goSearch() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        CustomerAnalytics.customerCommonClick(this, getPageName(), mParams.listType, "c_app_csy_workbench_customer_content_search");
        JumpPageController.goCustomerSearch(this, mParams.listType);
    }

    @Override
    public List<ClueStateBean> getClueProcessList() {
        // When the in-memory list is empty, it is loaded from CustomerModel.getClueStatus().
        // requestProcessInfo writes a non-empty list through saveClueStatus on a background
        // thread.
        if (EmptyUtil.isEmpty(mClueProcessList)) {
            mClueProcessList = CustomerModel.getClueStatus();
        }
        return mClueProcessList;
    }


    /**
     * 请求跟进状态
     */
    private void requestClueStates() {
        CustomerModel.getClueStateData(getRequestTag(), new ResponseCallback<List<ClueStateBean>>() {
            @Override
            public void success(List<ClueStateBean> data) {
                // An empty result returns without calling onRefresh or clearStatus, so the chain
                // stops here and the list is not requested.
                if (ATCEmptyUtil.isEmpty(data)) {
                    return;
                }
                hasClueStates = true;

                //这把数据中的停用状态过滤掉
                List<ClueStateBean> temp = new ArrayList<>();
                // Only states whose isStatusNormal holds become tabs and query filters; disabled
                // ones are dropped.
                for (ClueStateBean state : data) {
                    if (state.isStatusNormal()) {
                        temp.add(state);
                    }
                }
                mParams.clueStates = temp;
                mView.setTabFilter(temp);
                // hasClueStates is now true, so this call reaches updateTabSelectState and
                // requestListData.
                onRefresh();
            }

            @Override
            public void failed(int errorCode, ApiException ex) {
                ToastUtil.show(ex.toString());
                // Lets the view leave its loading state, since the chain ends on failure.
                mView.clearStatus();
            }
        });
    }

    private void requestListData() {
        CustomerModel.getCustomerList(getRequestTag(), mParams.listType, mParams, new ListResponseCallback<BaseWrapList<CustomerBean>>(this, mParams, mView) {

            @Override
            public void accept(BaseWrapList<CustomerBean> data) {
                // Header text shows the server's totalcount for the whole query, not the number of
                // rows loaded so far.
                mView.getAdapter().setHeaderText(getString(R.string.query_result_count2, data.totalcount));
            }
        });
    }

    //分配登录账号到销售MAN进行下一步操作
    private void handleDistribution() {
        CustomerModel.handleDistribution(new ItemSelectDialog.OnSubmitListener() {
            @Override
            public void submit(ISelectedBean data) {
                if (data instanceof SalesPersonWrapBean) {
                    final SalesPersonWrapBean bean = (SalesPersonWrapBean) data;
                    // Only a SalesPersonWrapBean from the picker leads to this confirm step; other
                    // selections are ignored.
                    DialogUtils.showConfirm(CustomerListActivity.this, "是否分配给该销售", getString(R.string.yes), getString(R.string.no), new IConfirmCallback() {
                        @Override
                        public void sure() {
                            distributeSaleMan(bean);
                        }

                        @Override
                        public void cancel() {
                            // Declining opens the salesperson picker again, so the user can choose
                            // someone else instead of leaving the flow.
                            handleDistribution();
                        }
                    });
                }
            }
        });
    }

    //调用分配销售接口
    private void distributeSaleMan(SalesPersonWrapBean bean) {
        // Guards the case where no row was recorded by assignStaff.
        if (mCurrentCustomerBean == null) {
            return;
        }
        // The loading indicator is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        mView.showLoading();
        CustomerModel.toAssignClue(getRequestTag(), String.valueOf(mCurrentCustomerBean.cdrid), String.valueOf(bean.getSalesid()), new ResponseCallback<Object>() {
            @Override
            public void success(Object data) {
                mView.dismissLoading();
                ToastUtil.show(getString(R.string.distribute_success));
                // Reloads so the list reflects the new assignment.
                onRefresh();
            }

            @Override
            public void failed(int errorCode, ApiException ex) {
                mView.dismissLoading();
                ToastUtil.show(getString(R.string.distribute_failed));
                LogUtil.d(getRequestTag(), ex.toString());
            }
        });
    }

    /**
     * 根据用户权限获取跟进状态
     */
    public void requestProcessInfo() {
        CustomerModel.getProcessInfoPermission(getRequestTag(), new ResponseCallback<List<ClueStateBean>>() {

            @Override
            public void success(List<ClueStateBean> data) {
                // Marked as fetched before the data is checked. An empty list still lets the chain
                // go on to the clue states, and getClueProcessList will then fall back to
                // CustomerModel.getClueStatus().
                hasCanClueStates = true;
                mClueProcessList = data;
                // Saving runs on a background IO thread and does not block the next onRefresh. It
                // reads the field when it runs, not a copy.
                ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable() {
                    @Override
                    public Object run() {
                        if (!EmptyUtil.isEmpty(mClueProcessList)) {
                            CustomerModel.saveClueStatus(mClueProcessList);
                        }
                        return null;
                    }
                });
                onRefresh();
            }

            @Override
            public void failed(int errorCode, ApiException ex) {
                LogUtil.d(getRequestTag(), ex.toString());
                ToastUtil.show(ex.toString());
                mView.clearStatus();
            }
        });
    }


    /**
     * 获取线索来类型
     */
    private void requestClueSourceTypes() {
        // A failure leaves fromItemArray null, which onRefresh treats as the cue to ask again.
        ClueModel.getClueSourceTypes(getRequestTag(), new ResponseCallback<ClueFilterArrays>() {
            @Override
            public void success(ClueFilterArrays data) {
                // Does nothing when no data came back, so fromItemArray stays null.
                if (mParams == null || data == null) {
                    return;
                }
                // Stores the server's fromitems as a JSONArray for the filter screen, which
                // receives mParams in goFilter.
                JSONArray jsonArray = new JSONArray(data.fromitems);
                mParams.fromItemArray = jsonArray;
            }

            @Override
            public void failed(int errorCode, ApiException ex) {

            }
        });
    }


}
