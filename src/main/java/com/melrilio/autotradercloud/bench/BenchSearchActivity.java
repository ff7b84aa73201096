/*
 * Runs one keyword against two server lists, cars and customers, and shows them under two tabs,
 * with the search history as the starting screen. onRefresh checks the input and saves it to the
 * history, then search() starts the car request and, when the user has the customer permission, a
 * clue-state request that leads on to the customer request. Each request clears its own completion
 * flag when it starts and sets it again when it ends. onAllRefreshEnd keeps each first-page result
 * and updates both tab counts, but only replaces the visible list once both flags are set.
 * mSearchType decides which kept result is shown, which params load-more pages through and which
 * divider style is used. Refresh broadcasts and a return from customer detail run the search
 * again, and a broadcast is held until onResume when the screen is not visible.
 */
package com.melrilio.autotradercloud.bench;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.view.View;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.alert.AHAlertDialog;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.atclibrary.base.ThreadPoolFactory;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.bench.model.BenchModel;
import com.melrilio.autotradercloud.bench.view.BenchSearchView;
import com.melrilio.autotradercloud.carmanage.analytics.CarManageAnalytics;
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.carmanage.model.params.CarListParams;
import com.melrilio.autotradercloud.customer.analytics.CustomerAnalytics;
import com.melrilio.autotradercloud.customer.bean.ClueStateBean;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.bean.SalesPersonWrapBean;
import com.melrilio.autotradercloud.customer.bean.params.CustomerListParams;
import com.melrilio.autotradercloud.customer.constant.CustomerConstants;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.customer.view.CustomerListView;
import com.melrilio.autotradercloud.filter.model.FilterParams;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.dialog.itemselect.ItemSelectDialog;
import com.melrilio.autotradercloud.widget.dialog.itemselect.bean.ISelectedBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public class BenchSearchActivity extends BaseActivity implements BenchSearchView.BenchSearchInterface,CustomerListView.BaseCustomerInterface{

    private static final String TAG = "BenchSearchActivity";

    /**
     * Request code for opening customer detail from itemClick; onActivityResult runs the search
     * again only for this code with RESULT_OK.
     */
    private static final int BENCH_SEARCH_CODE = 1099;

    private BenchSearchView mView;

    /**
     * Customer query state: search() resets pageindex to 1 and writes the keyword into customer,
     * and onLoadMore moves pageindex forward.
     */
    private CustomerListParams mCustomerParams = new CustomerListParams(1);
    /**
     * Car query state: search() resets pageindex to 1 and sets keyword, and onLoadMore moves
     * pageindex forward.
     */
    private CarListParams mCarParams = new CarListParams();

    /**
     * First-page results kept per tab, so setSearchType can switch tabs without a new request;
     * null until the first response, after which onAllRefreshEnd stores an empty list instead of
     * null.
     */
    private BaseWrapList mCarResult;
    private BaseWrapList mCustomerResult;

    /**
     * Changed only through setSearchType; isCarSearch treats any value other than "0" as a
     * customer search.
     */
    private String mSearchType = "0";//0 车辆  1 客户

    /**
     * Completion flags are true while idle and false while a request is outstanding. They start
     * true so that when no customer request is sent, the car response alone completes the wait in
     * onAllRefreshEnd.
     */
    private boolean hasRequestCarEnd = true;

    private boolean hasRequestCustomerEnd = true;

    /**
     * Set once the clue states have been fetched, so later searches skip that step and go straight
     * to the customer list.
     */
    private boolean hasCanClueStates;

    private List<ClueStateBean> mClueProcessList; // 可显示的线索列表

    /**
     * Set when a refresh broadcast arrives while the screen is not visible; onResume clears it and
     * runs the search.
     */
    private boolean needRefresh;

    /**
     * Customer picked for follow or assign; distributeSaleMan reads it after the selection dialogs
     * and does nothing if it is null.
     */
    private CustomerBean mCurrentCustomerBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new BenchSearchView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // The hint depends on the customer permission, see getSearchHintText.
        mView.setInputHintText(getSearchHintText());
        // Before any query the list shows the search history.
        loadHistoryRecord();
        //详情更新的广播
        IntentFilter intentFilter = new IntentFilter("refresh_car_list_action");
        // The same receiver is registered for both actions, which is why onReceive checks the
        // action. The single unregisterReceiver call in onDestroy removes both registrations.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR,
                intentFilter);
        //客户详情更新的广播
        IntentFilter customerIntentFilter = new IntentFilter("refresh_customer_list_action");
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR,
                customerIntentFilter);
    }

    /**
     * The customer tab gets 10dp of spacing between items and the car tab gets a drawable divider
     * line. loadHistoryRecord removes both, and setSearchType adds the right one back.
     */
    private void resetDivider() {
        if ("1".equals(mSearchType)) {
            mView.getRefreshView().addItemSpace(this, UIUtil.dip2px(this, 10.0F), false, false);
        } else {
            mView.getRefreshView().addItemDecoration(this, true, false, getResources().getDrawable(R.drawable.divider_list_v));
        }
    }

    @Override
    public void onPv() {
        BenchAnalytics.commonClickEvent(this,getPageName(),"pv_app_csy_workbench_search");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    @Override
    public void loadHistoryRecord() {
        // Builds at most two delegate rows, a title and one history block. The history strings are
        // not rows: they are copied into mSearchHistoryList, which the view reads through
        // getHistoryList.
        mView.hideTabFilter();
        // The history screen has no divider; resetDivider adds one again when the tab changes.
        mView.getRefreshView().removeItemDecoration();
        BaseWrapList baseInfoList = new BaseWrapList();
        baseInfoList.data = new ArrayList<>();

        LinkedBlockingDeque<String> searchHistory = BenchModel.getBenchSearchHistory();
        if (!ATCEmptyUtil.isEmpty(searchHistory)) {
            //标题  搜索历史
            BaseDelegateBean title = new BaseDelegateBean(1);
            baseInfoList.data.add(title);

            // descendingIterator walks from the tail of the deque, so the entries appear in
            // reverse deque order; a deque [a, b, c] gives [c, b, a].
            Iterator<String> iterator = searchHistory.descendingIterator();
            // Cleared before refilling so that repeated loads do not duplicate entries.
            mSearchHistoryList.clear();
            while (iterator.hasNext()) {
                String value = iterator.next();
                mSearchHistoryList.add(value);
            }

            //搜索历史
            BaseDelegateBean history = new BaseDelegateBean(6);
            baseInfoList.data.add(history);
            baseInfoList.totalcount = baseInfoList.data.size();
        } else {
            //无数据
            mView.getRefreshView().setEmptyText("");
        }
        // The bottom footer is hidden for the history; the customer success path turns it on
        // again.
        mView.getAdapter().setShowBottom(false);
        mView.setDataSource(baseInfoList);
        mView.notifyDataSetChanged();
    }

    /**
     * One shared instance is handed to the view; loadHistoryRecord replaces its contents rather
     * than the reference.
     */
    private List<String> mSearchHistoryList = new ArrayList<>();

    @Override
    public List<String> getHistoryList() {
        return mSearchHistoryList;
    }

    @Override
    public void back() {
        finishNoAnim();
        // The default finish transition is skipped and a fade is played instead.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public FilterParams getListParams() {
        // Returns the params of the active tab, so anything the view changes through it affects
        // only that tab's query.
        return isCarSearch() ? mCarParams : mCustomerParams;
    }

    @Override
    public void setSearchType(String type) {
        mSearchType = type;
        resetDivider();
        // Shows the kept result for the new tab without a request; setDataSource ignores null, so
        // before the tab's first response the list stays as it was.
        setDataSource(isCarSearch() ? mCarResult : mCustomerResult);
    }

    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && ("refresh_car_list_action".equals(intent.getAction()) || "refresh_customer_list_action".equals(intent.getAction()))) {
                // isVisible is inherited from BaseActivity. When hidden, the refresh is deferred
                // so it runs in onResume instead of in the background.
                if (isVisible) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };

    @Override
    public void onPopMenuClick(Object item, int clickIndex) {
        if (item == null) {
            return;
        }
        // Only popup items whose value is a CarInfoBean are handled. clickIndex follows the order
        // operationClick added the items: index 0 is modify, index 1 is appeal, which exists only
        // when getAppealStatus() is 1.
        if (item instanceof PopTopWindow.PopItem && ((PopTopWindow.PopItem) item).getValue() instanceof CarInfoBean) {
            mView.hidePopMenu();
            CarInfoBean carInfoBean = (CarInfoBean) ((PopTopWindow.PopItem) item).getValue();
            if (clickIndex == 0) {
                BenchAnalytics.C_APP_CSY_CARS_MANGEMENT_CARLIST_ALTER(this, getPageName(), carInfoBean.infoid);
                // The last argument inverts isopen: 1 when isopen is 0, otherwise 0.
                JumpPageController.goNewCarDetailEditFromList(this, carInfoBean, carInfoBean.isopen == 0 ? 1 : 0);
            } else if (clickIndex == 1) {
                BenchAnalytics.C_APP_CSY_CARS_MANGEMENT_CARLIST_APPEAL(this, getPageName(), carInfoBean.infoid);
                JumpPageController.goCarAppealFailedActivity(this, carInfoBean);
            }
        }
    }

    @Override
    public void operationClick(View v, CarCell cell, final int position) {
        // The cell must be a CarInfoBean or the cast throws.
        final CarInfoBean carInfoBean = (CarInfoBean) cell;
        // For netstatue 3 this only opens the popup menu; the later blocks all require netstatue
        // 1, so nothing else runs.
        if (carInfoBean.netstatue == 3) {
            //修改车辆信息
            ArrayList<PopTopWindow.PopItem> list = new ArrayList<>();
            list.add(new PopTopWindow.PopItem() {
                @Override
                public String getText() {
                    return getResources().getString(R.string.modify_car);
                }

                @Override
                public Object getValue() {
                    return carInfoBean;
                }
            });
            if (carInfoBean.getAppealStatus() == 1) {
                list.add(new PopTopWindow.PopItem() {
                    @Override
                    public String getText() {
                        return getResources().getString(R.string.appeal_against);
                    }

                    @Override
                    public Object getValue() {
                        return carInfoBean;
                    }
                });
            }
            mView.showHorizontalPopMenu(v, list);
        }
        //判断消息是否被查看过
        if (carInfoBean.netstatue == 1 && !EmptyUtil.isEmpty(carInfoBean.recordcontent)) {
            //未被查看过时弹窗提示
            if (carInfoBean.isread == 0 &&
                    (carInfoBean.appealstatus == 1 || carInfoBean.appealstatus == 10)) {
                DialogUtils.showAlertDialog(BenchSearchActivity.this, getString(R.string.tip),
                        "\u60a8\u4f9d\u7136\u53ef\u4ee5\u5728\u8be6\u60c5\u2eda\u3010\u66f4\u591a\u3011\u2fa5\u53d1\n\u8d77\u7533\u8bc9", 2, new AHAlertDialog.AHAlertDialogListener() {
                    @Override
                    public void onItemClickListener(int itemKey, String itemValue) {
                        updateAppealRead(carInfoBean, position);

                    }
                }, getString(R.string.i_know));
                return;
            }
            //跳转到申述页面
            if (carInfoBean.getAppealStatus() == 2) {
                JumpPageController.goCarAppealActivity(BenchSearchActivity.this,
                        carInfoBean);
                return;
            }
        }

        if (carInfoBean.netstatue == 1) {
            //判断消息是否被查看过
            if (!EmptyUtil.isEmpty(carInfoBean.recordcontent)) {
                //未被查看过时弹窗提示
                if (carInfoBean.isread == 0 &&
                        (carInfoBean.appealstatus == 1 || carInfoBean.appealstatus == 10)) {
                    DialogUtils.showAlertDialog(BenchSearchActivity.this, getString(R.string.tip),
                            "您的申诉已被处理，若对处理结果有疑问，请联系当地顾问", 2, new AHAlertDialog.AHAlertDialogListener() {
                        @Override
                        public void onItemClickListener(int itemKey, String itemValue) {
                            updateAppealRead(carInfoBean, position);
                        }
                    }, getString(R.string.i_know));
                    return;
                }
                //跳转到申述页面
                if (carInfoBean.getAppealStatus() == 2) {
                    JumpPageController.goCarAppealActivity(BenchSearchActivity.this,
                            carInfoBean);
                    return;
                }
            }
            // Reached for netstatue 1 when no dialog or appeal jump returned early; it logs the
            // promotion event with 1 for a recommended car and 0 otherwise, then opens car detail.
            if (carInfoBean.isRecommend()) {
                CarManageAnalytics.C_CSY_CARMANAGERMENTLIST_PROMOTION(this, getPageName(), 1, 0);
            } else {
                CarManageAnalytics.C_CSY_CARMANAGERMENTLIST_PROMOTION(this, getPageName(), 0, 0);
            }

            JumpPageController.goCarDetail(this, String.valueOf(carInfoBean.infoid), 0,true,0);
        }
    }

    /**
     * 跟进
     */
    @Override
    public void follow(CustomerBean customerBean) {
        // Repeated taps and a null customer are ignored; the customer is kept in
        // mCurrentCustomerBean before the operate page opens.
        if (ClickUtil.isMultiClick()|| customerBean == null){
            return;
        }
        CustomerAnalytics.C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_POERATE(this,getPageName(),
                mCustomerParams.listType, "3",3);
        mCurrentCustomerBean = customerBean;
        JumpPageController.goCustomerOperate(this, 1,
                String.valueOf(mCurrentCustomerBean.cdrid),
                "0", 0, mCurrentCustomerBean);
    }

    /**
     * 分配
     */
    @Override
    public void assignStaff(CustomerBean customerBean) {
        // There is no null check here; distributeSaleMan returns early if the stored customer is
        // null.
        if (ClickUtil.isMultiClick()){
            return;
        }
        CustomerAnalytics.C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_POERATE(this,getPageName(),
                mCustomerParams.listType, "1",3);
        mCurrentCustomerBean = customerBean;
        handleDistribution();
    }

    /**
     * 去打电话
     */
    @Override
    public void callPhone(CustomerBean customerBean) {
        if (ClickUtil.isMultiClick()){
            return;
        }
        CustomerAnalytics.C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_POERATE(this,getPageName(),
                mCustomerParams.listType, "2",3);
        // Opens the customer detail page with the phone number rather than dialing here.
        JumpPageController.goCustomerDetail(this,customerBean.cdrid,0L,customerBean.clueid,customerBean.phone);

    }

    /**
     * 获取线索进展列表
     */
    @Override
    public List<ClueStateBean> getClueProcessList() {
        // Loaded lazily from CustomerModel when null or empty; requestProcessInfo replaces it with
        // the server list.
        if (EmptyUtil.isEmpty(mClueProcessList)) {
            mClueProcessList = CustomerModel.getClueStatus();
        }
        return mClueProcessList;
    }

    /**
     * 客户服务H5页
     */
    @Override
    public void goSaleCarServiceDetail() {
        if (ClickUtil.isMultiClick()){
            return;
        }
        JumpPageController.goOrdinaryWebActivity(this,CustomerConstants.CUSTMER_SELLCAR_H5_URL,null);
    }

    /**
     * On success the car is marked read locally, so the isread == 0 check in operationClick no
     * longer shows the dialog for it. The adapter is told to redraw index position + 1.
     */
    private void updateAppealRead(final CarInfoBean carInfoBean, final int position) {
        CarModel.postAppealRead(getRequestTag(), String.valueOf(carInfoBean.infoid), new ResponseCallback<Object>() {
            @Override
            public void success(Object result) {
                carInfoBean.isread = 1;
                mView.getAdapter().notifyItemChanged(position + 1);
            }

            @Override
            public void failed(int code, ApiException e) {

            }
        });
    }

    @Override
    public void onLoadMore() {
        // Moves the active tab's page forward; the request's failure path steps it back.
        if (isCarSearch()) {
            mCarParams.pageindex++;
            requestCarListData();
        } else {
            mCustomerParams.pageindex++;
            requestCustomerListData();
        }
    }

    @Override
    public void onRefresh() {
        String inputContent = mView.getInputText();
        // Rejects null, empty and whitespace-only input. Otherwise, for example, "  bmw " is
        // trimmed to "bmw", written back to the field, saved to the history and searched.
        if (ATCEmptyUtil.isEmpty(inputContent) || ATCEmptyUtil.isEmpty(inputContent.trim())) {
            mView.clearStatus();
            ToastUtil.show("请填写要搜索的信息");
        } else {
            inputContent = inputContent.trim();
            mView.setInputText(inputContent);
            BenchModel.addBenchSearchHistory(inputContent);
            search(inputContent);
        }
    }

    private void search(String keyword) {
        // The customer params are reset before requestProcessInfo, because its callbacks read
        // pageindex to choose between the first-page path and appending.
        mView.getRefreshView().setRefreshing(true);
        // Without the permission hasRequestCustomerEnd stays true, so the car response alone
        // finishes the refresh.
        if (canSearchCustomer()) {
            mCustomerParams.pageindex = 1;
            mCustomerParams.customer = keyword;
            requestProcessInfo();
        }
        mCarParams.pageindex = 1;
        mCarParams.keyword = keyword;
        requestCarListData();
    }

    @Override
    public void clearHistoryRecord() {
        BenchModel.clearBenchSearchHistory();
        // Reloading after clearing shows the no-history state.
        loadHistoryRecord();
    }

    @Override
    public void setInputText(String value) {
        mView.setInputText(value);
    }

    /**
     * 点击了搜索结果项
     */
    @Override
    public void itemClick(BaseDelegateBean bean) {
        // On the car tab only CarInfoBean rows open. On the customer tab the row is cast to
        // CustomerBean, and detail opens with BENCH_SEARCH_CODE so a RESULT_OK return runs the
        // search again.
        if (ClickUtil.isMultiClick() || bean == null) {
            return;
        }
        if (isCarSearch()) {
            if (bean instanceof CarInfoBean) {
                JumpPageController.goCarDetail(this, String.valueOf(((CarInfoBean) bean).infoid),0);
            }
        } else {
            CustomerBean customerBean = (CustomerBean) bean;
            JumpPageController.goCustomerDetail(this,BENCH_SEARCH_CODE,customerBean.cdrid,0L,customerBean.clueid,null,false);
        }
    }

    private void requestCustomerListData() {
        // Cleared before sending so onAllRefreshEnd waits for this response.
        hasRequestCustomerEnd = false;
        CustomerModel.getCustomerList(getRequestTag(), 1, mCustomerParams, new ResponseCallback<BaseWrapList<CustomerBean>>() {
            @Override
            public void success(BaseWrapList<CustomerBean> result) {
                hasRequestCustomerEnd = true;
                if (result == null) {
                    mView.setHashMore(false);
                    LogUtil.e(TAG, "request success,but result is null");
                } else {
                    mView.setHashMore(false);
                    mView.getAdapter().setShowBottom(true);
                    // The first page goes through onAllRefreshEnd so it stays in step with the car
                    // request; later pages are appended directly.
                    if (mCustomerParams.pageindex == 1) {
                        onAllRefreshEnd(false, result);
                    } else {
                        mView.addDataSource(result);
                    }
                }

            }

            @Override
            public void failed(int code, ApiException e) {
                hasRequestCustomerEnd = true;
                // A first-page failure still goes through onAllRefreshEnd with null, which stores an
                // empty list so the tab count reads 0 and the wait for both requests can finish.
                if (mCustomerParams.pageindex == 1) {
                    onAllRefreshEnd(false, null);
                }
                ToastUtil.show(e.toString());
                // A failed later page reports the load-more failure and steps back the page number
                // so the next load-more asks for it again; if page 3 fails, pageindex returns to 2
                // and the next onLoadMore asks for 3.
                if (mCustomerParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                    mCustomerParams.pageindex--;
                }
            }
        });
    }

    private void requestCarListData() {
        // Cleared before sending so onAllRefreshEnd waits for this response.
        hasRequestCarEnd = false;
        CarModel.getCarList(getRequestTag(), mCarParams, new ResponseCallback<BaseWrapList<CarInfoBean>>() {
            @Override
            public void success(BaseWrapList<CarInfoBean> result) {
                hasRequestCarEnd = true;
                if (result == null) {
                    mView.setHashMore(false);
                    LogUtil.e(TAG, "request success,but result is null");
                } else {
                    mView.setHashMore(false);
                    // The first page goes through onAllRefreshEnd so it stays in step with the
                    // customer request; later pages are appended directly.
                    if (mCarParams.pageindex == 1) {
                        onAllRefreshEnd(true, result);
                    } else {
                        mView.addDataSource(result);
                    }
                }

            }

            @Override
            public void failed(int code, ApiException e) {
                hasRequestCarEnd = true;
                if (mCarParams.pageindex == 1) {
                    onAllRefreshEnd(true, null);
                }
                ToastUtil.show(e.toString());
                // Same rollback as the customer list: the page number is restored so the failed
                // page is asked for again.
                if (mCarParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                    mCarParams.pageindex--;
                }
            }
        });
    }

    /**
     * Tab counts are updated on every call, but the list is replaced only once both requests have
     * ended. If cars return first with totalcount 12, the tabs show 12 and the count still held
     * for customers. When customers return with 5, the tabs show 12 and 5 and the active tab's
     * result is displayed.
     */
    private void onAllRefreshEnd(boolean isCar, BaseWrapList result) {
        if (isCar) {
            mCarResult = result;
            if (mCarResult == null) {
                mCarResult = new BaseWrapList();
            }
        } else {
            mCustomerResult = result;
            if (mCustomerResult == null) {
                mCustomerResult = new BaseWrapList();
            }
        }
        int carCount = mCarResult == null ? 0 : mCarResult.totalcount;
        int customerCount = mCustomerResult == null ? 0 : mCustomerResult.totalcount;
        mView.setTabText(carCount, customerCount);
        if (hasRequestCustomerEnd && hasRequestCarEnd) {
            mView.clearStatus();
            // The tab filter appears only with the customer permission.
            if(canSearchCustomer()) {
                mView.showTabFilter();
            }
            if (isCarSearch()){
                setDataSource(mCarResult);
            }else {
                setDataSource(mCustomerResult);
            }
        }

    }

    private void setDataSource(BaseWrapList data) {
        // Null means the tab has had no first-page response yet, so the current list is left
        // unchanged.
        if (data == null){
            return;
        }
        mView.setDataSource(data);
        //搜索车辆的空状态
        if (isCarSearch()) {
            // The car tab has no header. Its empty state restyles characters 0 to 14 of the tip
            // with a gray colour and a 16dp size, and adds a button that opens the new-car page.
            mView.getAdapter().setShowHeader(false);
            SpannableString searchEmptyTip = StringUtils.changePartTextSize(StringUtils.highLightText(getString(R.string.bench_search_empty_tip), getResources().getColor(R.color.ColorGray1), 0, 14, null), 0, 14, UIUtil.dip2px(16.0F));
            mView.getRefreshView().setEmptyText(searchEmptyTip, getString(R.string.add_at_once), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpPageController.goNewCarActivity(BenchSearchActivity.this);
                }
            });
        } else {
            //搜索客户的结果头部
            mView.getAdapter().setHeaderText(getString(R.string.query_result_count2, data.totalcount));
            mView.getAdapter().setShowHeader(true);
            mView.initCustomerListHeader();
        }
    }

    private boolean isCarSearch() {
        return "0".equals(mSearchType);
    }

    private String getSearchHintText() {
        String customerStrId = getString(R.string.search_bench);
        if (canSearchCustomer()){
            return customerStrId;
        }else {
            return getString(R.string.search_cars);
        }
    }

    private boolean canSearchCustomer(){
        // This permission check gates the search hint, the customer request in search, and the tab
        // filter.
        return UserPermissionsManage.hasPermission(6000101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BENCH_SEARCH_CODE && resultCode == RESULT_OK) {
            onRefresh();
        }
    }


    //选择销售并确认分配
    private void handleDistribution(){
        // CustomerModel shows the salesperson picker. On submit of a SalesPersonWrapBean a
        // confirmation follows: yes assigns, and no calls this method again to reopen the picker.
        // Other selection types are ignored.
        CustomerModel.handleDistribution(new ItemSelectDialog.OnSubmitListener() {
            @Override
            public void submit(ISelectedBean selectedBean) {
                if (selectedBean instanceof SalesPersonWrapBean) {
                    final SalesPersonWrapBean bean = (SalesPersonWrapBean) selectedBean;
                    DialogUtils.showConfirm(BenchSearchActivity.this, "是否分配给该销售", getString(R.string.yes), getString(R.string.no), new IConfirmCallback() {
                        @Override
                        public void sure() {
                            distributeSaleMan(bean);
                        }

                        @Override
                        public void cancel() {
                            handleDistribution();
                        }
                    });
                }
            }
        });
    }

    //对客户进行分配
    private void distributeSaleMan(SalesPersonWrapBean salesPersonWrapBean) {
        if (mCurrentCustomerBean == null) {
            return;
        }
        // Loading is dismissed in both callbacks. After a successful assignment the search runs
        // again so the list reflects it.
        mView.showLoading();
        CustomerModel.toAssignClue(getRequestTag(), String.valueOf(mCurrentCustomerBean.cdrid), String.valueOf(salesPersonWrapBean.getSalesid()), new ResponseCallback<Object>() {
            @Override
            public void success(Object result) {
                mView.dismissLoading();
                ToastUtil.show(getString(R.string.distribute_success));
                onRefresh();
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.dismissLoading();
                ToastUtil.show(getString(R.string.distribute_failed));
                LogUtil.d(getRequestTag(), e.toString());
            }
        });
    }

    private void requestProcessInfo() {
        // The first call fetches the clue states, keeps them, saves non-empty ones on a background
        // thread, then calls itself again to take this branch and request the customer list.
        if (hasCanClueStates) {
            requestCustomerListData();
        } else {
            CustomerModel.getProcessInfoPermission(getRequestTag(), new ResponseCallback<List<ClueStateBean>>() {
                @Override
                public void success(List<ClueStateBean> result) {
                    // If the screen is hidden when the states arrive, hasCanClueStates stays
                    // false, so the next search fetches them again. No customer request is sent,
                    // and since hasRequestCustomerEnd was never cleared, the car response alone
                    // ends the wait.
                    if (!isVisible) {
                        return;
                    }
                    hasCanClueStates = true;
                    mClueProcessList = result;
                    // 数据存储到本地
                    ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable() {
                        @Override
                        public Object run() {
                            if (!EmptyUtil.isEmpty(mClueProcessList)){
                                CustomerModel.saveClueStatus(mClueProcessList);
                            }
                            return null;
                        }
                    });

                    // 数据请求完之后，请求列表数据
                    requestProcessInfo();
                }

                @Override
                public void failed(int code, ApiException e) {
                    // Without clue states the customer list is never requested, so the customer
                    // side is marked finished with an empty result.
                    hasRequestCustomerEnd = true;
                    onAllRefreshEnd(false, null);
                }
            });
        }
    }

}
