/*
 * Lets the user pick cars from a paged list, with a name search, and returns the picks to the
 * caller. mCarSelectBeans holds the picks across pages and searches, matched by infoid. It is
 * seeded from the intent's JumpCpdSelectCarListBean. Pages loaded outside search are cached in
 * mCarBeans together with mCacheHasMore, so clearing the search box restores the list without a
 * request. Every loaded page passes through setDefSelected. It re-marks the picks and drops any
 * that are now disabled. onConfirmClick sends the picks back with RESULT_OK under
 * CUR_SELECTED_CARS_KEY.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.analytics.MarketAnalytics;
import com.melrilio.autotradercloud.market.bean.CpdSelectCarListBean;
import com.melrilio.autotradercloud.market.bean.JumpCpdSelectCarListBean;
import com.melrilio.autotradercloud.market.constant.MarketConstants;
import com.melrilio.autotradercloud.market.model.CpdModel;
import com.melrilio.autotradercloud.market.model.params.CpdSelectCarListParams;
import com.melrilio.autotradercloud.market.view.CpdSelectCarListView;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择车源
 */
public class CpdSelectCarListActivity extends BaseActivity implements CpdSelectCarListView.CpdSelectCarListViewListener {

    private CpdSelectCarListView mView;
    private CpdSelectCarListParams mListParams = new CpdSelectCarListParams();
    /**
     * Search uses its own params object; getSaleCarList picks mSearchParams while mIsSearch is
     * true and mListParams otherwise.
     */
    private CpdSelectCarListParams mSearchParams = new CpdSelectCarListParams();

    private List<CpdSelectCarListBean> mCarSelectBeans; //已选车源列表
    /**
     * Holds only pages loaded outside search mode, so the full list can be restored when the
     * search is cleared.
     */
    private List<CpdSelectCarListBean> mCarBeans;
    public static final String CUR_SELECTED_CARS_KEY = "select_cars";
    private boolean mIsSearch = false;
    /**
     * Paging state of the cached list, restored with it when the search is cleared.
     */
    private boolean mCacheHasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CpdSelectCarListView(this, this);
        setContentView(mView.getRootView());

        initData();
    }

    private void initData() {

        // Intent data of any other type is ignored, and the selection starts empty.
        if (getIntentData() != null && getIntentData() instanceof JumpCpdSelectCarListBean) {
            JumpCpdSelectCarListBean bean = (JumpCpdSelectCarListBean) getIntentData();
            if (bean != null) {
                mCarSelectBeans = bean.getCpdSelectCarListBeans();
            }
        }
        // Defaults to an empty list when absent; later add/remove and size calls assume it is set.
        if (mCarSelectBeans == null) {
            mCarSelectBeans = new ArrayList<>();
        }
        mCarBeans = new ArrayList<>();
        mView.setSearchBarDefText("搜索车源名称");
        mView.getRefreshView().setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onSearchBtnClick(String text) {

        // Rejects empty and whitespace-only text; the trimmed text becomes carname.
        if (ATCEmptyUtil.isEmpty(text) || ATCEmptyUtil.isEmpty(text.trim())) {
            ToastUtil.show("请填写要搜索的信息");
            return;
        }

        setConfirmBtnStatusText();

        mIsSearch = true;

        mSearchParams.carname = text.trim();

        mView.getRefreshView().setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onSearchChanged(String text) {

        // Acts only when the box becomes empty during a search: it leaves search mode and shows
        // the cached list and its has-more state with no network call.
        if (ATCEmptyUtil.isEmpty(text) && mIsSearch) {
            mSearchParams.carname = null;
            mIsSearch = false;
            setCarListData(mCarBeans);
            mView.setHashMore(mCacheHasMore);
            setConfirmBtnStatusText();
        }
    }

    @Override
    public void onItemClick(CpdSelectCarListBean bean) {
        //车源不可选 - 提示弹窗
        if (bean.isDisableCheck()) {
            DialogUtils.showConfirm(this, "此车源正在进行其他推广，如需进行快捷推荐，请先取消当前推广", "我知道了", null);
            return;

        } else if (bean.isSelectedDisable()) { //当前车源是推荐中车源不可反选
            DialogUtils.showConfirm(this, "此车源已经是推荐中车源", "我知道了", null);
            return;

        } else {
            //普通选取，切换选中状态
            bean.isChecked = !bean.isChecked;
            // A checked bean is added as is; unchecking removes the first entry with the same
            // infoid, because entries from the intent or earlier pages may be different objects.
            if (bean.isChecked) {
                //这辆车是选中状态
                mCarSelectBeans.add(bean);

            } else {
                //取消了选中
                for (CpdSelectCarListBean b : mCarSelectBeans) {
                    if (b != null && b.infoid == bean.infoid) {
                        mCarSelectBeans.remove(b);
                        // Leaving the loop right after remove avoids the
                        // ConcurrentModificationException that continuing the for-each would
                        // raise.
                        break;
                    }
                }
            }

            mView.notifyDataSetChanged();
            setConfirmBtnStatusText();
        }
    }

    @Override
    public void onConfirmClick() {

        if (ClickUtil.isMultiClick()) {
            return;
        }

        Intent intent = new Intent();
        // An empty selection still returns RESULT_OK, but with no extra and no analytics event.
        if (!ATCEmptyUtil.isEmpty(mCarSelectBeans)) {
            intent.putExtra(CUR_SELECTED_CARS_KEY, (Serializable) mCarSelectBeans);

            MarketAnalytics.C_APP_CZY_CPD_CARSELECT(this, getPageName(), mCarSelectBeans.size());
        }

        setResult(RESULT_OK, intent);
        onBack();
    }

    @Override
    public void onEmptyBtnClick() {
        JumpPageController.goOrdinaryWebActivity(this, MarketConstants.LIMIT_TIME_DISCOUNT_RULES, "", true);
    }

    @Override
    public void onLoadMore() {
        getSaleCarList();
    }

    @Override
    public void onRefresh() {
        getSaleCarList();
    }

    private void getSaleCarList() {
        // The params object used for the request is the same one handed to the callback.
        CpdModel.getCpdSelectCarList(getRequestTag(), mIsSearch ? mSearchParams : mListParams, new ListResponseCallback<BaseWrapList<CpdSelectCarListBean>>(this, mIsSearch ? mSearchParams : mListParams, mView) {

            @Override
            public void accept(BaseWrapList<CpdSelectCarListBean> result) {

                // The confirm button is shown when the page has data, and stays disabled until
                // setDefSelected finds picks.
                mView.setConfirmBtnIsShow(!ATCEmptyUtil.isEmpty(result.data));
                mView.setConfirmStatus(false);

                setDefSelected(result.data);

                // Only non-search results are cached; page 1 empties the cache first.
                if (!mIsSearch) {
                    if (result.pageindex == 1) {
                        mCarBeans.clear();
                    }
                    if (result.data != null) {
                        mCarBeans.addAll(result.data);
                    }
                    // For example, pageindex 2 of pagecount 3 stores true, while page 3 of 3
                    // stores false.
                    mCacheHasMore = result.pageindex < result.pagecount;
                }

            }
        });
    }

    private void setCarListData(List<CpdSelectCarListBean> beans) {

        // An empty list clears the view, stops paging and disables confirm.
        if (beans == null || ATCEmptyUtil.isEmpty(beans)) {
            mView.setHashMore(false);
            mView.setDataSource(null);
            mView.setConfirmStatus(false);
            return;
        }

        mView.setConfirmBtnIsShow(!ATCEmptyUtil.isEmpty(beans));
        mView.setConfirmStatus(false);

        BaseWrapList<CpdSelectCarListBean> result = new BaseWrapList<>();
        // A copy, so that a later page the list adds does not go into the cache twice.
        result.data = new ArrayList<>(beans);
        mView.setDataSource(result);
        setDefSelected(beans);
    }

    private void setDefSelected(List<CpdSelectCarListBean> beans) {
        if (beans != null) {
            // Each bean is unchecked first, then checked again only if its infoid is in the
            // selection.
            for (CpdSelectCarListBean bean : beans) {
                bean.setChecked(false);
                if (mCarSelectBeans != null) {
                    for (CpdSelectCarListBean selectBean : mCarSelectBeans) {
                        if (bean != null && selectBean != null && bean.infoid == selectBean.infoid) {
                            //该车源不可选，从已选列表中移除
                            if (bean.isDisableCheck() || bean.isSelectedDisable()) {
                                mCarSelectBeans.remove(selectBean);
                                break;
                            }
                            //默认选中
                            bean.setChecked(true);
                            break;
                        }
                    }
                }
            }

            mView.notifyDataSetChanged();
            setConfirmBtnStatusText();
        }
    }

    private void setConfirmBtnStatusText() {
        // Enabled only with at least one pick; the label is formatted with the count, so three
        // picks show 3.
        mView.setConfirmStatus(mCarSelectBeans.size() > 0);
        mView.setConfirmBtnText(getString(R.string.priority_top_selected_cars_num, mCarSelectBeans.size()));
    }
}
