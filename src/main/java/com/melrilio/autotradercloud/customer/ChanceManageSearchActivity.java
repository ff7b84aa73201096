/*
 * Search screen for customer leads: typed text is checked, saved to search history and sent as a
 * paged list request to ClueModel. Before the first list request, the lead status list is fetched
 * once through requestProcessInfo, cached in memory and in storage, and the search then re-runs
 * through onRefresh. When nothing has been searched yet, or history is cleared, the list shows
 * history rows instead of results. A local broadcast triggers a refresh right away when the screen
 * is visible, or defers it to onResume through needRefresh. Item actions first pass
 * checkItemCanOperation, which shows a recharge dialog for leads that cannot be operated.
 */
package com.melrilio.autotradercloud.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.base.ThreadPoolFactory;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.RegExpUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer.bean.ClueStateBean;
import com.melrilio.autotradercloud.customer.bean.NewClueBean;
import com.melrilio.autotradercloud.customer.bean.params.NewClueListParams;
import com.melrilio.autotradercloud.customer.constant.CustomerConstants;
import com.melrilio.autotradercloud.customer.model.ClueModel;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.customer.view.CMSearchView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public class ChanceManageSearchActivity extends BaseActivity implements CMSearchView.CMSearchInterface, SearchInterface {

    /**
     * Passed as the request code when opening a lead's detail page; onActivityResult finishes this
     * screen when a request with this code returns RESULT_OK.
     */
    private static final int CHANCE_MANAGE_SEARCH_CODE = 1010;
    /**
     * Shared query state across searches: searchCustomer sets customer and resets pageindex to 1,
     * onLoadMore increments pageindex, a failed load-more decrements it, and requestListData fixes
     * listType.
     */
    private NewClueListParams mParams = new NewClueListParams();
    private CMSearchView mView;
    private static final String TAG = "ChanceManageSearchActivity";
    private List<ClueStateBean> mClueProcessList;
    /**
     * Stays false until the status request succeeds; until then searchCustomer asks for statuses
     * instead of the list, so the first search costs two requests.
     */
    private boolean hasCanClueStates;
    /**
     * isVisible is checked when the broadcast arrives; a broadcast received while the screen is
     * hidden only sets needRefresh, so several such broadcasts lead to one refresh in onResume.
     */
    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refresh_chance_manage_list_action".equals(intent.getAction())) {
                if (isVisible) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };
    private boolean needRefresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CMSearchView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        // The history list is shown before any search has run.
        loadHistoryRecord();
        IntentFilter filter = new IntentFilter("refresh_chance_manage_list_action");
        // Registered through the application context from ContextProvider; onDestroy unregisters
        // the same receiver instance.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, filter);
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
            // Cleared before refreshing so later resumes don't search again without a new
            // broadcast.
            needRefresh = false;
            onRefresh();
        }
    }

    // region 点击事件

    @Override
    public void itemClick(NewClueBean data) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if(!checkItemCanOperation(data)){
            return;
        }
        // Uses CHANCE_MANAGE_SEARCH_CODE so a RESULT_OK from the detail page closes this screen.
        JumpPageController.goCustomerDetail(this, CHANCE_MANAGE_SEARCH_CODE, data.cdrid, data.infoid, data.orderid, null, false);
    }

    @Override
    public void onSEOClick() {

    }

    @Override
    public void onTabChange(String tag) {
    }

    @Override
    public void goChanceMarket() {

    }

    @Override
    public void goFilter() {

    }

    @Override
    public void follow(NewClueBean infoBean) {
        // A null bean is ignored here before checkItemCanOperation dereferences it.
        if (ClickUtil.isMultiClick() || infoBean == null)
            return;
        if(!checkItemCanOperation(infoBean)){
            return;
        }
        JumpPageController.goAddFollowRecord(this, String.valueOf(infoBean.cdrid), infoBean);
    }

    @Override
    public void showTurnOverInfo() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        DialogUtils.showTextTip(this, getString(R.string.clue_turn_over_title), getString(R.string.clue_turn_over_content));
    }

    @Override
    public void assignStaff(NewClueBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if(!checkItemCanOperation(bean)){
            return;
        }
        JumpPageController.goNewClueDistribution(this, bean.cdrid, bean.sellermemberid);
    }

    @Override
    public void callPhone(NewClueBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if(!checkItemCanOperation(bean)){
            return;
        }
        JumpPageController.goCustomerDetail(this, bean.cdrid, bean.infoid, bean.orderid, bean.phone);
    }

    @Override
    public void goSearch() {
    }

    @Override
    public void clearHistoryRecord() {
        ClueModel.clearCMSearchHistory();
        // Reloading after clearing rebuilds the adapter with an empty data list.
        loadHistoryRecord();
    }

    @Override
    public void setInputText(String searchText) {
        mView.setInputText(searchText);
    }
    // endregion

    @Override
    public void goSaleCarServiceDetail() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goOrdinaryWebActivity(ChanceManageSearchActivity.this,
                CustomerConstants.CUSTMER_SELLCAR_H5_URL, null);
    }

    @Override
    public List<ClueStateBean> getClueProcessList() {
        // Lazy lookup: the in-memory list is used when non-empty, otherwise the copy that
        // requestProcessInfo saved through CustomerModel is read; an empty list causes a new read
        // on every call.
        if (EmptyUtil.isEmpty(mClueProcessList)) {
            mClueProcessList = CustomerModel.getClueStatus();
        }
        return mClueProcessList;
    }

    @Override
    public void onBack() {
        finishNoAnim();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; if the request fails, the failed callback takes it back,
        // so page 2 failing leaves pageindex at 1 and the next load-more asks for page 2 again.
        mParams.pageindex++;
        requestListData();
    }

    @Override
    public void onRefresh() {
        String inputText = mView.getInputText();
        // Null, empty and whitespace-only input are all rejected; for "   " the trimmed text is
        // empty, so the refresh indicator is stopped and a prompt is shown.
        if (ATCEmptyUtil.isEmpty(inputText) || ATCEmptyUtil.isEmpty(inputText.trim())) {
            mView.clearStatus();
            ToastUtil.show("请填写要搜索的信息");
            return;
        }

        // The trimmed text is written back to the input, saved to history and used as the query.
        inputText = inputText.trim();
        // 如果有特殊字符，则提示
        if(RegExpUtil.checkSpecialCharacters(inputText)) {
            mView.clearStatus();
            ToastUtil.show("请删除搜索关键字中的特殊字符");
            return;
        }

        mView.setInputText(inputText);
        // 加入搜索历史记录
        ClueModel.addCMSearchHistory(inputText);
        searchCustomer(inputText);
    }

    public void searchCustomer(String customerName) {
        // Posted to the view's message queue so the refresh indicator is turned on after pending
        // work on that view has run.
        mView.getRefreshView().post(new Runnable() {
            @Override
            public void run() {
                mView.getRefreshView().setRefreshing(true);
            }
        });

        // 如果已经请求过线索状态，不再请求
        if(hasCanClueStates) {
            // Resetting to page 1 makes a successful response replace the list rather than append
            // to it.
            mParams.pageindex = 1;
            mParams.customer = customerName;
            requestListData();
        } else  {
            // The search text is not stored on this path; the success callback calls onRefresh,
            // which reads and checks the input again.
            requestProcessInfo();
        }
    }

    @Override
    public void loadHistoryRecord() {
        // Removes the item spacing that requestListData adds for result rows.
        mView.getRefreshView().removeItemDecoration();
        BaseWrapList<NewClueBean> baseWrapList = new BaseWrapList<>();
        baseWrapList.data = new ArrayList<>();
        LinkedBlockingDeque<String> list = ClueModel.getCMSearchHistory();
        mSearchHistoryList.clear();
        if (!ATCEmptyUtil.isEmpty(list)) {  // 如果历史列表数据不为空
            // The adapter data holds only two NewClueBean entries, built with 1 and 6, around the
            // history; the history strings themselves are served through getHistoryList.
            baseWrapList.data.add(new NewClueBean(1));

            // Walks the deque from its last element to its first, so the stored order is reversed
            // on screen.
            Iterator<String> iterator = list.descendingIterator();
            while (iterator.hasNext()) {
                String s = iterator.next();
                mSearchHistoryList.add(s);
            }

            baseWrapList.data.add(new NewClueBean(6));
            // Always 2 here, the two entries added above; when history is empty the data list
            // stays empty.
            baseWrapList.totalcount = baseWrapList.data.size();
        }
        mView.setDataSource(baseWrapList);
        // Header and bottom are hidden for history; requestListData turns them on again for
        // results.
        mView.getAdapter().setShowBottom(false);
        mView.getAdapter().setShowHeader(false);
        mView.notifyDataSetChanged();
    }

    private List<String> mSearchHistoryList = new ArrayList<>();

    @Override
    public List<String> getHistoryList() {
        return mSearchHistoryList;
    }

    public void requestProcessInfo() {
        CustomerModel.getProcessInfoPermission(getRequestTag(), new ResponseCallback<List<ClueStateBean>>() {
            @Override
            public void success(List<ClueStateBean> data) {
                // 标记已经请求过线索状态
                hasCanClueStates = true;
                // The list is kept as received, even if empty; getClueProcessList then falls back
                // to the stored copy.
                mClueProcessList = data;

                // Saving runs on a background thread and is skipped for an empty or null list.
                ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable() {
                    @Override
                    public Object run() {
                        if (!EmptyUtil.isEmpty(mClueProcessList)) {
                            CustomerModel.saveClueStatus(mClueProcessList);
                        }
                        return null;
                    }
                });

                // hasCanClueStates is now true, so this second pass through onRefresh reaches
                // requestListData.
                onRefresh();
            }

            @Override
            public void failed(int code, ApiException apiException) {
                // hasCanClueStates stays false, so the next search asks for statuses again.
                LogUtil.d(getRequestTag(), apiException.toString());
                mView.clearStatus();
                ToastUtil.show(apiException.toString());
            }
        });
    }

    private void requestListData() {
        mParams.listType = "100";

        ClueModel.getNewClueList(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<NewClueBean>>() {
            @Override
            public void success(BaseWrapList<NewClueBean> data) {
                mView.clearStatus();
                if (data == null) {
                    mView.setHashMore(false);
                    LogUtil.e(TAG, "request success,but result is null");
                } else {
                    mView.setHashMore(false);
                    mView.getAdapter().setShowBottom(true);
                    // Page 1 replaces the adapter data; later pages are appended.
                    if (mParams.pageindex == 1) {
                        mView.setDataSource(data);
                    } else {
                        mView.addDataSource(data);
                    }
                    mView.getAdapter().setShowHeader(true);
                    // Adds 12dp spacing between result items; loadHistoryRecord removes it when
                    // history is shown.
                    mView.getRefreshView().addItemSpace(ChanceManageSearchActivity.this, UIUtil.dip2px(12.0F), false, false);
                    // The header count comes from the server's totalcount, not from the number of
                    // rows loaded.
                    mView.getAdapter().setHeaderText(getString(R.string.query_result_count2, data.totalcount));
                }
            }

            @Override
            public void failed(int code, ApiException apiException) {
                mView.clearStatus();
                ToastUtil.show(apiException.toString());
                // Only load-more failures roll back the page; a failed first page leaves pageindex
                // at 1.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                    mParams.pageindex--;
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the detail page opened with this code closes the screen; the check
        // below still runs.
        if (requestCode == CHANCE_MANAGE_SEARCH_CODE && resultCode == RESULT_OK) {
            finish();
        }

        // Any child screen returning RESULT_OK triggers a new search with the current input.
        if (resultCode == RESULT_OK){
            onRefresh();
        }
    }

    // region 头部点击
    @Override
    public void itemClick(BaseDelegateBean data) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // The cast assumes the adapter only delivers NewClueBean items here.
        NewClueBean NewClueBean = (NewClueBean) data;
        JumpPageController.goCustomerDetail(this, CHANCE_MANAGE_SEARCH_CODE, NewClueBean.cdrid,
                NewClueBean.infoid, NewClueBean.orderid, null, false);
    }
    // endregion

    @Override
    public NewClueListParams getListParams() {
        return mParams;
    }

    /**
     * 检验商机是否可以操作，若不可以，则弹出提示框
     */
    private boolean checkItemCanOperation(NewClueBean bean){
        // When the lead cannot be operated, the dialog is shown and callers stop their action.
        if(!bean.canOperateClue()){
            showGoldenBeanChargeDialog();
            return false;
        }
        return true;
    }

    private void showGoldenBeanChargeDialog() {
        DialogUtils.showConfirm(ChanceManageSearchActivity.this, null, "该商机处于欠费状态，请确认账户金豆是否充足", "去充值", "已充值", new IConfirmCallback() {

            @Override
            public void sure() {
                // Both buttons clear ClueModel.needCheckGoldBeanCount; only this one also opens
                // the page for buying gold beans.
                ClueModel.needCheckGoldBeanCount = false;
                JumpPageController.goBuyGoldBeansWebActivity(ChanceManageSearchActivity.this);

            }

            @Override
            public void cancel() {
                ClueModel.needCheckGoldBeanCount = false;
            }
        });
    }

}
