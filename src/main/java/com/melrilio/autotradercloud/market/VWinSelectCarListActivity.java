/*
 * Lets the user pick cars for a V-Win promotion from a paged list or a keyword search, and returns
 * the picks to the caller. Previously chosen cars arrive in the jump bean and are kept in
 * mCarSelectBeans. onItemClick edits that list, and setDefSelected reconciles it with every loaded
 * page by infoid. Only non-search pages are cached in mCarBeans, together with their has-more
 * state, so clearing the search box restores the plain list without a request. onConfirmClick
 * hands the selection back as a Serializable extra.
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
import com.melrilio.autotradercloud.market.bean.JumpVWinSelectCarListBean;
import com.melrilio.autotradercloud.market.bean.VWinSelectCarBean;
import com.melrilio.autotradercloud.market.constant.MarketConstants;
import com.melrilio.autotradercloud.market.model.VWinPromotionModel;
import com.melrilio.autotradercloud.market.model.params.GetVideoParams;
import com.melrilio.autotradercloud.market.view.VWinSelectCarListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择车源
 */
public class VWinSelectCarListActivity extends BaseActivity implements VWinSelectCarListView.SelectCarListInterface {
    public static final String SELECTED_CARS_KEY = "select_cars"; // 已选车源 -- key

    private VWinSelectCarListView mView;

    /**
     * Cache of every non-search page loaded so far; it is cleared when page 1 arrives.
     */
    private List<VWinSelectCarBean> mCarBeans;
    private GetVideoParams mListParams = new GetVideoParams();
    /**
     * Search and list use separate params objects, so a search leaves the list's params untouched.
     */
    private GetVideoParams mSearchParams = new GetVideoParams();

    private boolean mIsSearch = false;
    /**
     * Has-more state of the cached list, restored when the search is cleared.
     */
    private boolean mCacheHasMore;
    /**
     * The current selection, matched to list items by infoid rather than by object identity; after
     * initData it is never null.
     */
    private List<VWinSelectCarBean> mCarSelectBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new VWinSelectCarListView(this, this);
        setContentView(mView.getRootView());

        initData();
    }

    private void initData() {
        mCarBeans = new ArrayList<>();
        mCarSelectBeans = null;
        if (getIntentData() != null && getIntentData() instanceof JumpVWinSelectCarListBean) {
            JumpVWinSelectCarListBean jumpBean = (JumpVWinSelectCarListBean) getIntentData();
            if (jumpBean != null) {
                mCarSelectBeans = jumpBean.getSelectCarListBeans();
            }
        }
        if (mCarSelectBeans == null) {
            mCarSelectBeans = new ArrayList<>();
        }
        mView.setSearchBarDefText("搜索车源名称");
        //设置状态 刷新
        mView.getRefreshView().setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onSearchBtnClick(String searchText) {
        // Blank or whitespace-only text is rejected. Otherwise the trimmed text becomes the
        // keyword (for example, "  SUV " becomes "SUV"), and mIsSearch routes the next requests to
        // mSearchParams.
        if (ATCEmptyUtil.isEmpty(searchText) || ATCEmptyUtil.isEmpty(searchText.trim())) {
            ToastUtil.show("请填写要搜索的信息");
            return;
        }
        setConfirmBtnStatusText();
        mIsSearch = true;
        // 设置搜索参数
        mSearchParams.keyword = searchText.trim();
        mView.getRefreshView().setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onSearchChanged(String searchText) {
        // Acts only when the box is emptied during a search: the cached list and its has-more flag
        // are shown again without any network request.
        if (ATCEmptyUtil.isEmpty(searchText) && mIsSearch) {
            mSearchParams.keyword = null;
            mIsSearch = false;
            setCarListData(mCarBeans);
            mView.setHashMore(mCacheHasMore);
            setConfirmBtnStatusText();
        }
    }

    @Override
    public void onItemClick(VWinSelectCarBean bean) {
        // Toggling off removes the selected entry with the same infoid; toggling on appends this
        // bean.
        bean.isChecked = !bean.isChecked;
        if (!bean.isChecked) {//取消
            for (VWinSelectCarBean carBean : mCarSelectBeans) {
                if (carBean != null && carBean.infoid == bean.infoid) {
                    mCarSelectBeans.remove(carBean);
                    // The break is required, because continuing a for-each loop after remove would
                    // throw ConcurrentModificationException.
                    break;
                }
            }
        } else {
            mCarSelectBeans.add(bean);
        }
        mView.notifyDataSetChanged();
        setConfirmBtnStatusText();
    }

    @Override
    public void onConfirmClick() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        Intent intent = new Intent();
        // With nothing selected, the result intent carries no SELECTED_CARS_KEY extra at all,
        // rather than an empty list.
        if (!ATCEmptyUtil.isEmpty(mCarSelectBeans)) {
            intent.putExtra(SELECTED_CARS_KEY, (Serializable) mCarSelectBeans);
        }
        setResult(RESULT_OK, intent);
        onBack();
    }

    @Override
    public void onEmptyBtnClick() {
        //限时折扣规则，跳转页面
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

    /**
     * 获取在售车源列表
     */
    private void getSaleCarList() {
        VWinPromotionModel.getSelectVideoListBySelectCar(getRequestTag(), mIsSearch ? mSearchParams : mListParams,
                new ListResponseCallback<BaseWrapList<VWinSelectCarBean>>(this,
                        mIsSearch ? mSearchParams : mListParams, mView) {
                    @Override
                    public void accept(BaseWrapList<VWinSelectCarBean> limitTimeActivityBeans) {
                        // The confirm button shows only when the page has data, and each page's
                        // checks are reconciled with the selection before it is cached.
                        mView.setConfirmBtnIsShow(!ATCEmptyUtil.isEmpty(limitTimeActivityBeans.data));
                        setDefSelected(limitTimeActivityBeans.data);
                        if (!mIsSearch) {
                            if (limitTimeActivityBeans.pageindex == 1) {
                                mCarBeans.clear();
                            }
                            // A page may come back with null data, which is treated as empty and
                            // adds nothing to the cache.
                            if (limitTimeActivityBeans.data != null) {
                                mCarBeans.addAll(limitTimeActivityBeans.data);
                            }
                            // For example, pageindex 2 of pagecount 3 leaves more to load, while
                            // page 3 of 3 sets this to false.
                            mCacheHasMore = limitTimeActivityBeans.pageindex < limitTimeActivityBeans.pagecount;
                        }
                    }
                });
    }

    /**
     * Empty or null input clears the view and turns off load-more; otherwise the view gets a copy
     * and the checks are reapplied.
     */
    private void setCarListData(List<VWinSelectCarBean> carBeans) {
        if (carBeans == null || ATCEmptyUtil.isEmpty(carBeans)) {
            mView.setHashMore(false);
            mView.setDataSource(null);
        } else {
            mView.setConfirmBtnIsShow(!ATCEmptyUtil.isEmpty(carBeans));
            BaseWrapList<VWinSelectCarBean> baseWrapList = new BaseWrapList<>();
            // A copy, so that a later page the list adds does not go into the cache twice.
            baseWrapList.data = new ArrayList<>(carBeans);
            mView.setDataSource(baseWrapList);
            setDefSelected(carBeans);
        }
    }

    /**
     * 设置默认选中车源
     *
     * @param carBeans
     */
    private void setDefSelected(List<VWinSelectCarBean> carBeans) {
        if (carBeans != null) {
            for (VWinSelectCarBean bean : carBeans) {
                // Every bean is unchecked first, so only beans whose infoid is in the selection
                // end up checked.
                bean.setChecked(false);
                if (mCarSelectBeans != null) {
                    for (VWinSelectCarBean carBean : mCarSelectBeans) {
                        if (bean == null || carBean == null) continue;
                        if (bean.infoid == carBean.infoid) {
                            // A selected car that this page marks as disabled is dropped from the
                            // selection instead of being checked. The break right after the remove
                            // stops the for-each loop from iterating over the changed list.
                            if (bean.isDisableCheck() || bean.isSelectedDisable()) {
                                mCarSelectBeans.remove(carBean);
                            } else {
                                bean.setChecked(true);
                            }
                            break;
                        }
                    }
                }
            }
            mView.notifyDataSetChanged();
            setConfirmBtnStatusText();
        }
    }

    /**
     * 设置页面按钮已选择数量
     */
    private void setConfirmBtnStatusText() {
        // The count comes from the string resource, formatted with the current selection size, and
        // is refreshed after each selection change.
        mView.setConfirmBtnText(getString(R.string.priority_top_selected_cars_num, mCarSelectBeans.size()));
    }

}
