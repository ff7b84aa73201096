/*
 * Shows the user's priority-top listings as a paged, filterable list and acts on single entries.
 * Filter state lives in mParams: the status menu sets adstatus, and a brand chosen on the brand
 * picker arrives through EventBus and sets brandid, seriesid and specid. Each change calls
 * onRefresh, which resets to page one and reloads both the daily budget and the list. Budget
 * values are kept in mClueCount and mGoldBeanCount and drawn into the header by
 * updateHeaderBudgetText. A local broadcast or a result from the car detail page triggers a
 * refresh, and a broadcast that arrives while the page is hidden is held in needRefresh until
 * onResume.
 */
package com.melrilio.autotradercloud.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ucbrand.bean.BrandBean;
import com.calbedor.ucbrand.bean.MSpec;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.PriorityTopAddCarsResultBean;
import com.melrilio.autotradercloud.market.bean.PriorityTopBudgetResultBean;
import com.melrilio.autotradercloud.market.bean.PriorityTopInfoBean;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.model.PriorityTopModel;
import com.melrilio.autotradercloud.market.model.params.PriorityTopListParams;
import com.melrilio.autotradercloud.market.view.PriorityTopListView;
import com.melrilio.autotradercloud.market.widget.brand.CarBrandSelectActivity;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 优先置顶列表页
 */
public class PriorityTopListActivity extends BaseActivity implements PriorityTopListView.PriorityTopListInterface {
    /**
     * Request code for the budget settings page; onActivityResult reads the new bean and clue
     * counts back only under this code.
     */
    private static final int PRIORITY_TOP_BUDGET_SETTING_CODE = 1002;
    /**
     * Request code for the car detail page; a RESULT_OK return under this code reloads the list.
     */
    private static final int CAR_DETAIL_CODE = 1001;
    private PriorityTopListView mView;
    /**
     * Query sent with every list request; the paging and filter handlers change pageindex,
     * adstatus and the brand, series and spec ids in place.
     */
    private PriorityTopListParams mParams = new PriorityTopListParams();

    /**
     * 优先置顶 广播
     */
    public static String REFRESH_LIST_ACTION = "refresh_PriorityTopList_list_action";
    /**
     * Set when a refresh broadcast arrives while isVisible is false, and consumed and cleared in
     * onResume.
     */
    private boolean needRefresh;
    /**
     * Last brand selection received from the picker; it is passed back to the picker as the
     * preselection and compared by reference to ignore a repeated post of the same object.
     */
    private BrandBean mSelectedBrandBean;
    //预算：线索数
    public int mClueCount;
    //预算：金豆数
    public double mGoldBeanCount;
    /**
     * 优先置顶 第一个筛选项 数据源
     */
    private MultiSection mPriorityTypeFilterData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built before setContentView because its root view is what gets installed as
        // content.
        mView = new PriorityTopListView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        // 注册广播
        IntentFilter filter = new IntentFilter(REFRESH_LIST_ACTION);
        // Registered on the context from ContextProvider and unregistered in onDestroy on the same
        // manager and receiver, so refresh broadcasts reach this page for as long as it exists.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mBroadcastReceiver, filter);
        // initData ends by calling onRefresh, so the first load starts as soon as the view is in
        // place.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销广播
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * 广播更新列表，页面不可见时延迟到 onResume 刷新
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (REFRESH_LIST_ACTION.equals(intent.getAction())) {
                // 刷新列表
                if (isVisible) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs a refresh that a broadcast postponed while the page was hidden; clearing the flag
        // first keeps it to one refresh however many broadcasts arrived.
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
        // EventBus is on only while the page is in front; a brand chosen in CarBrandSelectActivity
        // is posted as that page is destroyed, which comes after this page has resumed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors the registration in onResume, so brand events reach this page only while it is
        // in the foreground.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initData() {
        // -1 matches the "all" item checked below, so the first request does not filter by status.
        mParams.adstatus = "-1";
        // 初始化第一个筛选项数据源
        mPriorityTypeFilterData = new MultiSection();
        // Each item's value is sent as adstatus when it is chosen in onPopMenuClick; only this
        // first item starts checked.
        mPriorityTypeFilterData.addItem(new MultiItem("全部", "-1", true));
        mPriorityTypeFilterData.addItem(new MultiItem("展示中", "0"));
        mPriorityTypeFilterData.addItem(new MultiItem("预算耗尽", "10"));
        mPriorityTypeFilterData.addItem(new MultiItem("账户欠费", "20"));
        mPriorityTypeFilterData.addItem(new MultiItem("已结束", "30"));

        // 请求数据
        onRefresh();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void itemClick(PriorityTopInfoBean itemBean) {
        // isMultiClick guards each handler that opens a page or menu, so a quick double tap does
        // not open it twice.
        if (ClickUtil.isMultiClick()) {
            return;
        }

        // 跳转车源详情
        JumpPageController.goCarDetail(this, String.valueOf(itemBean.infoid), CAR_DETAIL_CODE);
    }

    /**
     * 跳转说明页面
     */
    @Override
    public void goQuestionExplain(PriorityTopInfoBean itemBean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        JumpPageController.goPriorityTopExplain(this, itemBean);
    }

    /**
     * 右边按钮点击
     */
    @Override
    public void openOperation(View view, final PriorityTopInfoBean itemBean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        // Menu order matters because onPopMenuClick maps popId 0 to the first entry and 1 to the
        // second. An unfinished entry gets end-now then today-report, a finished entry for which
        // isSelled holds gets top-now then today-report, and any other finished entry gets only
        // today-report, at index 0.
        ArrayList<PopTopWindow.PopItem> popItems = new ArrayList<>();
        // 当前状态为：展示中，预算耗尽，账户欠费 时
        if (!itemBean.isStatusFinish()) {
            popItems.add(new PopTopWindow.PopItem() {
                @Override
                public String getText() {
                    return PriorityTopListActivity.this.getResources().getString(R.string.finish_now);
                }

                @Override
                public Object getValue() {
                    return itemBean;
                }
            });
        } else if (itemBean.isSelled()) {// 当前状态为：已结束 时
            popItems.add(new PopTopWindow.PopItem() {
                @Override
                public String getText() {
                    return PriorityTopListActivity.this.getResources().getString(R.string.priority_top_now);
                }

                @Override
                public Object getValue() {
                    return itemBean;
                }
            });
        }
        // Always added, so it sits at index 1 when an action item comes before it and at index 0
        // otherwise.
        popItems.add(new PopTopWindow.PopItem() {
            @Override
            public String getText() {
                return PriorityTopListActivity.this.getResources().getString(R.string.today_report);
            }

            @Override
            public Object getValue() {
                return itemBean;
            }
        });
        mView.showHorizontalPopMenu(view, popItems);
    }

    @Override
    public void showCarBrandSelector() {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        // Started with startActivity rather than for a result; the chosen brand comes back through
        // onEventSelectBrand.
        Intent intent = new Intent(this, CarBrandSelectActivity.class);
        Bundle bundle = new Bundle();
        // 是否多选
        bundle.putBoolean("multiple", false);
        // 是否显示“不限”
        bundle.putBoolean("isShowAll", true);
        // 默认选中的车型信息
        if (mSelectedBrandBean != null) {
            bundle.putSerializable("filter", mSelectedBrandBean);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void goSearch() {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        JumpPageController.goPriorityTopSearch(this);
    }

    @Override
    public void addCar() {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        JumpPageController.goPriorityTopCarSelectActivity(PriorityTopListActivity.this);
    }

    @Override
    public void goModifySetting() {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        // Using PRIORITY_TOP_BUDGET_SETTING_CODE lets onActivityResult pick up the saved budget
        // and redraw the header without a network call.
        JumpPageController.goPriorityTopBudgetSettingActivity(PriorityTopListActivity.this,PRIORITY_TOP_BUDGET_SETTING_CODE,1);
    }

    @Override
    public void onPopMenuClick(Object value, int popId) {
        // Handles two kinds of value: a MultiItem from the status filter and a PopItem from an
        // entry's action menu. After any non-null value the menu is hidden at the end.
        if (value == null) {
            return;
        }
        if (value instanceof MultiItem) {// 第一个筛选项
            MultiItem multiItem = (MultiItem) value;
            mPriorityTypeFilterData.checkItem(multiItem);
            // 更改筛选条件，重置分页索引，请求数据
            mParams.adstatus = multiItem.value;
            // Choosing the "all" item (value -1) restores the generic tab title instead of showing
            // its own label.
            String filterTitle = "-1".equals(multiItem.value) ? "推广状态" : multiItem.title;
            mView.setFilterTabTitle(0, filterTitle);
            onRefresh();
        }

        if (value instanceof PopTopWindow.PopItem) {
            PopTopWindow.PopItem popItem = (PopTopWindow.PopItem) value;
            if (popItem.getValue() instanceof PriorityTopInfoBean) {
                PriorityTopInfoBean priorityTopInfoBean = (PriorityTopInfoBean) popItem.getValue();
                // popId is the position in the list built by openOperation, so index 0 is resolved
                // again from the entry's state: unfinished means end-now, finished with isSelled
                // means top-now, and otherwise index 0 was the report item.
                if (popId == 0) {
                    if (!priorityTopInfoBean.isStatusFinish()) {// 不是已结束， pop中是立即结束
                        showFinishDialog(priorityTopInfoBean);
                    } else {
                        if (priorityTopInfoBean.isSelled()) {// 已结束， pop中是立即置顶
                            setPriorityTop(priorityTopInfoBean);
                        } else {// 已结束， pop中只有今日播报
                            JumpPageController.goPriorityTopDetailActivity(this, String.valueOf(priorityTopInfoBean.infoid));
                        }
                    }
                } else if (popId == 1) { // 今日播报
                    JumpPageController.goPriorityTopDetailActivity(this, String.valueOf(priorityTopInfoBean.infoid));
                }
            }
        }

        mView.hidePopMenu();
    }

    @Override
    public MultiSection getPriorityTypeFilterData() {
        return mPriorityTypeFilterData;
    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting; on failure requestListData steps pageindex back.
        mParams.pageindex++;
        requestListData();
    }

    @Override
    public void onRefresh() {
        // Filters, broadcasts and page results all reload through here. It resets to page one and
        // starts the budget and list requests without either waiting on the other.
        mView.updateCurrentTabFilter();
        mView.getRefreshView().setRefreshing(true);
        mParams.pageindex = 1;
        getPriorityTopInfo();
        requestListData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PRIORITY_TOP_BUDGET_SETTING_CODE && data != null) {
                // 返回 预算信息
                mGoldBeanCount = data.getIntExtra("bean_count", 0);
                mClueCount = data.getIntExtra("clue_count", 0);
                updateHeaderBudgetText();
            }
            // Any RESULT_OK from the car detail page reloads the list from page one.
            if (requestCode == CAR_DETAIL_CODE){
                 onRefresh();
            }
        }
    }

    /**
     * 请求优先置顶列表数据
     */
    private void requestListData() {
        // The callback reads mParams.pageindex when the response arrives: page one replaces the
        // adapter data and later pages append to it.
        PriorityTopModel.getPriorityTopList(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<PriorityTopInfoBean>>() {
            @Override
            public void success(BaseWrapList<PriorityTopInfoBean> result) {
                mView.clearStatus();
                // A null body ends paging and leaves the shown data as it is.
                if (result == null) {
                    mView.setHashMore(false);
                    return;
                }
                // 避免 正常返回null,即data为null 的情况
                if (result.data == null) {
                    result.data = new ArrayList<>();
                }
                // 设置分页组件状态 是否有更多分页数据
                mView.setHashMore(!result.data.isEmpty());
                // 设置/添加 数据源
                if (mParams.pageindex == 1) {
                    mView.setDataSource(result);
                } else {
                    mView.addDataSource(result);
                }
                // Redraws the budget header from the held counts each time a page arrives,
                // including counts that an earlier budget response or onActivityResult set.
                updateHeaderBudgetText();
                // 更新头部查询到多少个结果信息
                mView.getAdapter().setHeaderText("共找到" + result.totalcount + "个结果");
            }

            @Override
            public void failed(int errCode, ApiException apiException) {
                mView.clearStatus();
                ToastUtil.show(apiException.toString());
                // Only a load-more failure resets the footer; a failed first page just shows the
                // toast.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                mParams.pageindex--;
            }
        });
    }

    /**
     * 获取一些基础数据
     */
    private void getPriorityTopInfo() {
        // The budget is fetched only when isShowPriorityTopAndAuth allows it; otherwise the header
        // keeps showing the counts already held.
        if (MarketModel.isShowPriorityTopAndAuth()) {
            //获取置顶预算
            PriorityTopModel.getPriorityTopBudget(getRequestTag(), new ResponseCallback<PriorityTopBudgetResultBean>() {
                @Override
                public void success(PriorityTopBudgetResultBean priorityTopScanBean) {
                    if (priorityTopScanBean == null) {
                        return;
                    }
                    // Example: limitcluecount 5 makes the header show the clue-count text, while 0
                    // makes it fall back to the gold-bean text built from limitbean.
                    mGoldBeanCount = priorityTopScanBean.limitbean;
                    mClueCount = priorityTopScanBean.limitcluecount;
                    updateHeaderBudgetText();
                }

                @Override
                public void failed(int errCode, ApiException apiException) {
                }
            });
        }
    }

    /**
     * 接收选择车型数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectBrand(BrandBean bean) {
        // The reference check skips a second post of the exact object already applied, so the list
        // is not fetched again.
        if (bean == null || mSelectedBrandBean == bean || mParams == null) {
            return;
        }
        mSelectedBrandBean = bean;
        StringBuilder builder = new StringBuilder();
        // All three ids are cleared first so that a coarser pick, such as a brand alone, does not
        // keep a stale series or spec from an earlier choice.
        mParams.brandid = mParams.seriesid = mParams.specid = null;
        if (bean.mBrands != null) {
            // A brand id of -1000 shows the generic brand/spec label and sends no brandid.
            if (bean.mBrands.getBrandId() == -1000) {
                builder.append(getString(R.string.brand_spec));
            } else {
                builder.append(bean.mBrands.getBrandName());
                mParams.brandid = String.valueOf(bean.mBrands.getBrandId());
            }
        }
        // A real series replaces the title instead of appending to it. Brand, series and one spec
        // therefore give a label of "SeriesName SpecName" with the brand name dropped, while
        // brandid is still sent.
        if (bean.mSeries != null && bean.mSeries.getSeriesId() != -1000) {
            builder = new StringBuilder();
            builder.append(bean.mSeries.getSeriesName());
            mParams.seriesid = String.valueOf(bean.mSeries.getSeriesId());
        }
        if (!EmptyUtil.isEmpty(bean.mSpecList)) {
            // Only the first spec is used, in line with the picker being opened in single-select
            // mode.
            MSpec mSpec = bean.mSpecList.get(0);
            if (mSpec != null && mSpec.getSpecId() != -1000) {
                builder.append(" ");
                builder.append(mSpec.getSpecName());
                mParams.specid = String.valueOf(mSpec.getSpecId());
            }
        }

        String filterTitle = builder.toString();
        // Falls back to the generic label when nothing with a name was chosen, for example when
        // the brand, series and spec are all absent.
        if (EmptyUtil.isEmpty(filterTitle)) {
            filterTitle = getString(R.string.brand_spec);
        }
        mView.setFilterTabTitle(1, filterTitle);
        onRefresh();
    }

    private void showFinishDialog(final PriorityTopInfoBean itemBean) {
        // The cancel request is sent only after the user confirms.
        DialogUtils.showConfirm(this, "取消优先置顶立即降权为普通车源，并会补扣当天车源展示费，请确认是否立即取消？", "确认", "取消", new IConfirmCallback() {
            @Override
            public void sure() {
                cancelPriorityTop(itemBean);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 立即结束
     */
    private void cancelPriorityTop(PriorityTopInfoBean note) {
        mView.showLoading();
        PriorityTopModel.postCancelPriorityTop(getRequestTag(), String.valueOf(note.adid), String.valueOf(note.infoid), new ResponseCallback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject) {
                mView.dismissLoading();
                if (jsonObject == null) {
                    return;
                }
                // The body reports the outcome in a numeric success field; only 1 counts as
                // success, and any other value ends with no message.
                boolean isSuccess = jsonObject.get("success").getAsInt() == 1;
                if (isSuccess) {
                    mView.dismissLoading();
                    ToastUtil.show("结束成功", ToastUtil.Type.SUCCESS);
                    // 通知 营销管理 刷新列表
                    LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(
                            new Intent("refresh_marketing_management_list_action"));
                    // The broadcast above uses a different action from REFRESH_LIST_ACTION, so
                    // this page does not receive it and reloads itself here.
                    onRefresh();
                }
            }

            @Override
            public void failed(int errCode, ApiException apiException) {
                mView.dismissLoading();
                // Falls back to a fixed message when the exception text is empty.
                String errMsg = TextUtils.isEmpty(apiException.toString()) ? "结束失败" : apiException.toString();
                ToastUtil.show(errMsg, ToastUtil.Type.SUCCESS);
            }
        });
    }

    /**
     * 立即置顶
     */
    private void setPriorityTop(PriorityTopInfoBean itemBean) {
        long infoid = itemBean.infoid;
        String carname = itemBean.carname;
        int brandid = itemBean.brandid;
        int seriesid = itemBean.seriesid;
        int specid = itemBean.specid;
        mView.showLoading();
        // The car is sent as one pipe-joined string of id, name, brand, series and spec; infoid
        // 12, carname X and ids 3, 4, 5 give "12|X|3|4|5".
        PriorityTopModel.postAddPriorityTopCar(getRequestTag(), infoid + "|" + carname + "|" + brandid + "|" + seriesid + "|" + specid, new ResponseCallback<PriorityTopAddCarsResultBean>() {
            @Override
            public void success(final PriorityTopAddCarsResultBean result) {
                mView.dismissLoading();
                if (result != null) {
                    DialogUtils.showConfirm(PriorityTopListActivity.this,
                            getString(R.string.priority_top_selected_cars_result, result.successcount, result.failcount),
                            "知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog reports the success and failure counts; the list
                                    // reloads only after the user dismisses it and at least one
                                    // car succeeded.
                                    if (result.successcount > 0) {
                                        onRefresh();
                                    }
                                }
                            });
                }
            }

            @Override
            public void failed(int errCode, ApiException apiException) {
                mView.dismissLoading();
                // This server error code gets a dialog with the server's message and a shortcut to
                // budget settings; any other failure shows a toast.
                if (errCode == 2049105) {
                    DialogUtils.showConfirm(PriorityTopListActivity.this, apiException.toString(), "去修改", "知道了", new IConfirmCallback() {

                        @Override
                        public void sure() {
                            // Started with request code 0, so onActivityResult does not apply a
                            // budget returned from this path.
                            JumpPageController.goPriorityTopBudgetSettingActivity(PriorityTopListActivity.this,0,1);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    ToastUtil.show(EmptyUtil.isEmpty(apiException.toString()) ? "操作失败" : apiException.toString());
                }
            }
        });
    }

    /**
     * The clue-count budget comes first: any positive mClueCount is shown, and otherwise the
     * gold-bean amount is shown after formatting through NumberUtils.formatUnitNumber.
     */
    private void updateHeaderBudgetText(){
        if (mClueCount > 0) {
            mView.setHeaderBudgetText(getString(R.string.day_budget_clue_count, mClueCount));
        } else {
            mView.setHeaderBudgetText(getString(R.string.day_budget_gold_bean, NumberUtils.formatUnitNumber(String.valueOf(mGoldBeanCount),false,true,2)));
        }
    }
}
