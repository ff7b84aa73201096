/*
 * Lets the user pick cars from a paged list and submit them to priority top promotion. Every list
 * request goes through getCarList with the shared mParam: onRefresh resets its pageindex, and
 * onLoadMore advances it. Results either replace or extend the view's list. Pages loaded outside
 * search mode are also copied into mPriorityTopSelectCarBeans, so leaving a search restores that
 * list and its paging state without a new request. Check state lives on the beans themselves, and
 * the confirm button's enabled state and count are recomputed from the adapter's items after each
 * change.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.JumpPriorityTopCarSelectBean;
import com.melrilio.autotradercloud.market.bean.PriorityTopAddCarsResultBean;
import com.melrilio.autotradercloud.market.bean.PriorityTopSelectCarBean;
import com.melrilio.autotradercloud.market.model.PriorityTopModel;
import com.melrilio.autotradercloud.market.model.params.PriorityTopCarSelectListParams;
import com.melrilio.autotradercloud.market.view.PriorityTopCarSelectView;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精准置顶车辆选择
 */
public class PriorityTopCarSelectActivity extends BaseActivity implements PriorityTopCarSelectView.PriorityTopCarSelectViewListener {

    private PriorityTopCarSelectView mView;

    /**
     * Request parameters shared by every list request; search, refresh, load-more and failure
     * handling change carname, infoid and pageindex in place, so the next getCarList sends
     * whatever they hold at that moment.
     */
    private PriorityTopCarSelectListParams mParam = new PriorityTopCarSelectListParams();

    /**
     * True while a search result is shown; it keeps search pages out of the cache and makes
     * onSearchChanged restore the cache when the box is cleared.
     */
    private boolean mIsSearch = false;

    /**
     * Paging state of the cached non-search list: the last page index loaded into it and whether
     * the server reported more pages, both restored when a search ends.
     */
    private int mCachePageIndex = 1;
    private boolean mCacheHasMore;

    /**
     * All non-search pages loaded so far, in order; null until the first non-empty non-search page
     * arrives.
     */
    private List<PriorityTopSelectCarBean> mPriorityTopSelectCarBeans;

    /**
     * Set once the first item of a non-empty page has been checked by default, so later pages and
     * refreshes do not check it again. mInfoId stays 0 when the intent carries no
     * JumpPriorityTopCarSelectBean, and 0 disables that default.
     */
    private boolean mIsHasShowDefSelected = false;
    private long mInfoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new PriorityTopCarSelectView(this, this);
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        mView.setSearchBarDefText("车源名称");
        mView.setEmptyText("暂无车源");
        // The refresh indicator is shown before the first request. The launched car's infoId is
        // copied into the request before onRefresh, so the first load already sends it.
        mView.getRefreshView().setRefreshing(true);
        if (getIntentData() != null && getIntentData() instanceof JumpPriorityTopCarSelectBean) {
            JumpPriorityTopCarSelectBean jumpPriorityTopCarSelectBean = (JumpPriorityTopCarSelectBean) getIntentData();
            if (jumpPriorityTopCarSelectBean != null) {
                mInfoId = jumpPriorityTopCarSelectBean.getInfoId();
                mParam.infoid = mInfoId;
            }
        }
        onRefresh();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onSearchBtnClick(String searchContent) {
        // Empty or whitespace-only input is rejected with a toast and leaves the current list and
        // mode unchanged.
        if (ATCEmptyUtil.isEmpty(searchContent) || ATCEmptyUtil.isEmpty(searchContent.trim())) {
            ToastUtil.show("请填写要搜索的信息");
            return;
        }
        // Checks are cleared on the cached beans, so the list restored after the search starts
        // with nothing selected, matching the disabled confirm button.
        if (mPriorityTopSelectCarBeans != null) {
            for (PriorityTopSelectCarBean bean :
                    mPriorityTopSelectCarBeans) {
                bean.isChecked = false;
            }
        }
        mView.setConfirmStatus(false);
        mIsSearch = true;
        mParam.carname = searchContent.trim();
        // The infoid filter is dropped while searching; onSearchChanged puts mInfoId back when the
        // search ends. The trimmed text is what gets sent.
        mParam.infoid = 0;
        mView.getRefreshView().setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onSearchChanged(String searchContent) {
        if (ATCEmptyUtil.isEmpty(searchContent)) {
            // Acts only when leaving search mode. Clearing the box while not searching must not
            // reset the list. The cached list is shown without a reload, and a later onLoadMore
            // continues from the last page loaded into that cache.
            if (mIsSearch) {
                mParam.pageindex = mCachePageIndex;
                mParam.carname = null;
                mParam.infoid = mInfoId;
                mView.setConfirmStatus(false);
                mIsSearch = false;
                setCarListData(mPriorityTopSelectCarBeans);
                // Set after setCarListData, so the cached flag overrides whatever that call left.
                mView.setHashMore(mCacheHasMore);
            }
        }
    }

    @Override
    public void onCheckClick(PriorityTopSelectCarBean item) {
        //仅未参与其他推广的车源可选，否则提示冲突
        if (item.order == 0) {
            // Only order 0 toggles the check; the confirm button state and count are then
            // recomputed over all adapter items.
            item.isChecked = !item.isChecked;
            mView.notifyDataSetChanged();
            changeConfirmBtnStatus();
        } else if (item.order != 2 && item.order != 6) {
            DialogUtils.showConfirm(PriorityTopCarSelectActivity.this, getString(R.string.priority_top_select_car_conflict_recommend), "知道了", null);
        } else {
            DialogUtils.showConfirm(PriorityTopCarSelectActivity.this, getString(R.string.priority_top_select_car_conflict_promotion), "知道了", null);
        }
    }

    @Override
    public void onConfirmClick() {
        // The loading dialog is shown first and dismissed in either callback.
        mView.showLoading("正在提交数据...");
        List<PriorityTopSelectCarBean> dataSource = mView.getAdapter().getItems();
        if (null != dataSource) {
            StringBuilder carIdNames = new StringBuilder();
            // Each checked item becomes infoid|carname|brandid|seriesid|specid followed by a
            // comma; cars 11 (name A, brand 1, series 2, spec 3) and 12 (B, 4, 5, 6) give
            // 11|A|1|2|3,12|B|4|5|6 after the last comma is cut.
            for (int i = 0; i < dataSource.size(); i++) {
                PriorityTopSelectCarBean carBean = dataSource.get(i);
                if (carBean != null && carBean.isChecked) {
                    carIdNames.append(carBean.infoid);
                    carIdNames.append("|");
                    carIdNames.append(carBean.carname);
                    carIdNames.append("|");
                    carIdNames.append(carBean.brandid);
                    carIdNames.append("|");
                    carIdNames.append(carBean.seriesid);
                    carIdNames.append("|");
                    carIdNames.append(carBean.specid);
                    carIdNames.append(",");
                }
            }
            String carIdNameStr = carIdNames.toString();
            // Cutting at lastIndexOf(",") removes only the final separator; with nothing checked
            // the string stays empty and is posted as is.
            if (!ATCEmptyUtil.isEmpty(carIdNameStr)) {
                carIdNameStr = carIdNameStr.substring(0, carIdNameStr.lastIndexOf(","));
            }
            PriorityTopModel.postAddPriorityTopCar(getRequestTag(), carIdNameStr,
                    new ResponseCallback<PriorityTopAddCarsResultBean>() {
                        @Override
                        public void success(PriorityTopAddCarsResultBean priorityTopAddCarsResultBean) {
                            mView.dismissLoading();
                            if (priorityTopAddCarsResultBean != null) {
                                // The click event records issubmit 1 only when at least one car
                                // was added; a null result records 0 and shows no dialog.
                                app_czy_top_prior_carconfirm(priorityTopAddCarsResultBean.successcount > 0, mInfoId);
                                DialogUtils.showConfirm(PriorityTopCarSelectActivity.this, getString(R.string.priority_top_selected_cars_result, priorityTopAddCarsResultBean.successcount, priorityTopAddCarsResultBean.failcount), "知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only after the user dismisses the result dialog are the
                                        // list and car-detail screens told to refresh and this
                                        // screen closed with RESULT_OK.
                                        LocalBroadcastManager.getInstance(PriorityTopCarSelectActivity.this).sendBroadcast(new Intent(PriorityTopListActivity.REFRESH_LIST_ACTION));
                                        LocalBroadcastManager.getInstance(PriorityTopCarSelectActivity.this).sendBroadcast(new Intent("refresh_car_detail_action"));
                                        setResult(RESULT_OK);
                                        onBack();
                                    }
                                });
                            } else {
                                app_czy_top_prior_carconfirm(false, mInfoId);
                            }
                        }

                        @Override
                        public void failed(int code, ApiException exception) {
                            mView.dismissLoading();
                            app_czy_top_prior_carconfirm(false, mInfoId);
                            // Error code 2049105 gets a dialog whose confirm button opens the
                            // budget setting page for mInfoId; any other failure only shows a
                            // toast and the screen stays open.
                            if (code == 2049105) {
                                DialogUtils.showConfirm(PriorityTopCarSelectActivity.this, exception.toString(), "去修改", "知道了", new IConfirmCallback() {
                                    @Override
                                    public void sure() {
                                        JumpPageController.goPriorityTopBudgetSettingActivity(PriorityTopCarSelectActivity.this, 0, 0, mInfoId + "");
                                    }

                                    @Override
                                    public void cancel() {
                                    }
                                });
                            } else {
                                ToastUtil.show(exception.toString());
                            }
                        }
                    });
        }
    }

    /**
     * Logs a click event with issubmit as 1 or 0 and the launched car's infoId, which is 0 when
     * the screen was opened without one.
     */
    private void app_czy_top_prior_carconfirm(boolean isSubmit, long infoId) {
        Map<String, String> params = new HashMap<>();
        params.put("issubmit", isSubmit ? "1" : "0");
        params.put("infoid", String.valueOf(infoId));
        BaseAnalytics.commonClickEvent(this, getPageName(), "app_czy_top_prior_carconfirm", params);
    }

    @Override
    public void onLoadMore() {
        // Advances the shared page index before requesting; the failure handler steps it back so a
        // later load-more asks for the same page again.
        mParam.pageindex++;
        getCarList();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes getCarList replace the shown list and, outside search, reset the cache.
        mParam.pageindex = 1;
        getCarList();
    }

    private void getCarList() {
        PriorityTopModel.getPriorityTopCarSelectList(getRequestTag(), mParam,
                new ResponseCallback<BaseWrapList<PriorityTopSelectCarBean>>() {
                    @Override
                    public void success(BaseWrapList<PriorityTopSelectCarBean> data) {
                        mView.clearStatus();
                        // A page counts as data only when its list is non-null and non-empty; page
                        // 1 replaces the view's list, and later pages are appended.
                        if (null != data && data.data != null && data.data.size() != 0) {
                            if (mParam.pageindex == 1) {
                                mView.setDataSource(data);
                            } else {
                                mView.addDataSource(data);
                            }
                            //首次加载，默认选中首条
                            if (mInfoId > 0 && !mIsHasShowDefSelected) {
                                // The default check goes to the first item of whichever page first
                                // comes back non-empty, and the confirm button is then refreshed
                                // to count it.
                                data.data.get(0).isChecked = true;
                                mView.notifyDataSetChanged();
                                mIsHasShowDefSelected = true;
                                changeConfirmBtnStatus();
                            }

                            // Search pages never touch the cache. Outside search, page 1 clears it
                            // and every page is appended, so it mirrors the list shown.
                            // mCacheHasMore compares the server's page index to its page count:
                            // page 2 of 3 gives true, and page 3 of 3 gives false.
                            if (!mIsSearch) {
                                if (null == mPriorityTopSelectCarBeans) {
                                    mPriorityTopSelectCarBeans = new ArrayList<>();
                                }
                                if (mParam.pageindex == 1) {
                                    mPriorityTopSelectCarBeans.clear();
                                }
                                if (null != data) {
                                    mPriorityTopSelectCarBeans.addAll(data.data);
                                }
                                mCachePageIndex = mParam.pageindex;
                                mCacheHasMore = data.pageindex < data.pagecount;
                            }
                        } else {
                            // An empty first page clears the visible list; on load-more an empty
                            // page only stops further loading.
                            mView.setHashMore(false);
                            if (!mIsSearch) {
                                mCacheHasMore = false;
                            }
                            if (mParam.pageindex == 1) {
                                mView.setDataSource(null);
                            }
                        }
                    }

                    @Override
                    public void failed(int code, ApiException exception) {
                        // Every failure clears the loading state and shows the error. Only a
                        // load-more failure also notifies the view, but pageindex is decremented
                        // in every case, undoing onLoadMore's increment.
                        mView.clearStatus();
                        ToastUtil.show(exception.toString());
                        if (mParam.pageindex > 1) {
                            mView.onLoadMoreFail();
                        }
                        mParam.pageindex--;
                    }
                });
    }

    /**
     * Works from the adapter items, so checks set directly on beans show in the button only after
     * this runs.
     */
    private void changeConfirmBtnStatus() {
        mView.setConfirmStatus(isHasSelected());
        mView.setConfirmBtnText(getString(R.string.priority_top_selected_cars_num, getSelectedNum()));
    }

    /**
     * 当前列表中是否存在选中车源
     */
    private boolean isHasSelected() {
        List<PriorityTopSelectCarBean> dataSource = mView.getAdapter().getItems();
        if (null != dataSource) {
            for (PriorityTopSelectCarBean carBean :
                    dataSource) {
                if (carBean.isChecked) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts checked items across every item in the adapter, including those on earlier pages.
     */
    private int getSelectedNum() {
        int selectedNum = 0;
        List<PriorityTopSelectCarBean> dataSource = mView.getAdapter().getItems();
        if (null != dataSource) {
            for (PriorityTopSelectCarBean carBean :
                    dataSource) {
                if (carBean.isChecked) {
                    selectedNum++;
                }
            }
        }
        return selectedNum;
    }

    private void setCarListData(List<PriorityTopSelectCarBean> priorityTopSelectCarBeans) {
        // A null or empty list clears the view, stops load-more and disables confirm; otherwise
        // the items are wrapped in a new BaseWrapList with only its data set.
        if (priorityTopSelectCarBeans == null || priorityTopSelectCarBeans.size() == 0) {
            mView.setHashMore(false);
            mView.setDataSource(null);
            mView.setConfirmStatus(false);
        } else {
            BaseWrapList<PriorityTopSelectCarBean> carBeans = new BaseWrapList<>();
            // A copy, so that a later page the list adds does not go into the cache twice.
            carBeans.data = new ArrayList<>(priorityTopSelectCarBeans);
            mView.setDataSource(carBeans);
        }

    }

    @Override
    public void onBackPressedSupport() {
        // The system back action goes through onBack, which only finishes the screen; no result is
        // set on this path.
        onBack();
    }
}
