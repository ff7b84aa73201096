/*
 * Lets the user pick one car from a server-fetched list and returns it to the calling screen as
 * the activity result. The view reports user actions through the listener callbacks below, and
 * onRefresh loads the list with the shared mParam. Each unfiltered load is also copied into
 * mCarResultBean, so that clearing the search text can restore the full list without a new
 * request. When opened with a positive info id, the first successful load pre-checks the matching
 * car once. Selection is single: mCurCarSelectBean tracks the one checked item, and the confirm
 * status follows whether it is checked.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.JumpLimitTimeDiscountCarSelectBean;
import com.melrilio.autotradercloud.market.bean.LimitTimeDiscountSelectCarBean;
import com.melrilio.autotradercloud.market.bean.LimitTimeDiscountSelectCarResultBean;
import com.melrilio.autotradercloud.market.constant.MarketConstants;
import com.melrilio.autotradercloud.market.model.LimitTimeDiscountModel;
import com.melrilio.autotradercloud.market.model.params.LimitTimeDiscountSelectCarListParams;
import com.melrilio.autotradercloud.market.view.LimitTimeDiscountCarSelectView;

import java.util.ArrayList;

/**
 * 提交新活动选择车源界面
 */
public class LimitTimeDiscountCarSelectActivity extends BaseActivity implements
        LimitTimeDiscountCarSelectView.LimitTimeDiscountCarSelectViewListener {

    private LimitTimeDiscountCarSelectView mView;
    /**
     * Request parameters shared by every list request; carname holds the search filter and is null
     * when no search is active.
     */
    private LimitTimeDiscountSelectCarListParams mParam = new LimitTimeDiscountSelectCarListParams();
    /**
     * Extra key under which the chosen car is put into the result Intent.
     */
    public final static String CUR_SELECTED_CAR_KEY = "carInfo";
    /**
     * True while the shown list is a search result; it decides whether a response also overwrites
     * the cached full list.
     */
    private boolean mIsSearch = false;
    /**
     * Set on the first non-empty load so that later refreshes never re-check the edited car after
     * the user has changed the selection.
     */
    private boolean mHasInitSelected = false;//是否在编辑状态下初始化选中车辆数据
    /**
     * A value of 0 or less means there is no car to preselect.
     */
    private int mInfoId;//车源id
    /**
     * Copy of the last unfiltered list, used to restore the list locally when the search box is
     * emptied.
     */
    private LimitTimeDiscountSelectCarResultBean mCarResultBean;
    /**
     * The currently checked item, or null; at most one item is checked at a time.
     */
    private LimitTimeDiscountSelectCarBean mCurCarSelectBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new LimitTimeDiscountCarSelectView(this, this);
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        // Intent data is used only when it is the expected jump bean; otherwise mInfoId stays 0
        // and nothing is preselected.
        if (getIntentData() != null && getIntentData() instanceof JumpLimitTimeDiscountCarSelectBean) {
            JumpLimitTimeDiscountCarSelectBean bean = (JumpLimitTimeDiscountCarSelectBean) getIntentData();
            if (bean != null){
                mInfoId = bean.getInfoId();
            }
        }
        mView.setSearchBarDefText("搜索车源名称");
        mView.setEmptyText("抱歉，您还没有可参加活动的车源", "什么车源可参与");
        // Shows the refresh indicator before the first request; both success and failure call
        // clearStatus.
        mView.getRefreshView().setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onSearchBtnClick(String searchText) {
        // Whitespace-only input is rejected: "  " trims to empty and shows the toast instead.
        if (!ATCEmptyUtil.isEmpty(searchText) && !ATCEmptyUtil.isEmpty(searchText.trim())) {
            // Drops the previous selection before searching, since that item may not appear in the
            // search results.
            if (mCurCarSelectBean != null) {
                mCurCarSelectBean.isChecked = false;
                mCurCarSelectBean = null;
            }
            mView.setConfirmStatus(false);
            mIsSearch = true;
            mView.setEmptyText("抱歉，没有您要查找的车辆", "什么车源可参与");
            mParam.carname = searchText.trim();
            mView.getRefreshView().setRefreshing(true);
            onRefresh();
        } else {
            ToastUtil.show("请填写要搜索的信息");
        }
    }

    @Override
    public void onSearchChanged(String searchText) {
        // Acts only when a search was active and the box is now empty, restoring the cached full
        // list without a network request.
        if (ATCEmptyUtil.isEmpty(searchText) && mIsSearch) {
            mParam.carname = null;
            mCurCarSelectBean = null;
            mView.setConfirmStatus(false);
            mIsSearch = false;
            mView.setEmptyText("抱歉，您还没有可参加活动的车源", "什么车源可参与");
            setCarListData(mCarResultBean);
        }
    }

    @Override
    public void onItemClick(LimitTimeDiscountSelectCarBean item) {
        // Unchecks the previous item when a different one is clicked; clicking the same item again
        // toggles it off, so the confirm status becomes false.
        if (mCurCarSelectBean != null && mCurCarSelectBean != item) {
            mCurCarSelectBean.isChecked = false;
        }
        item.isChecked = !item.isChecked;
        mCurCarSelectBean = item;
        mView.notifyDataSetChanged();
        mView.setConfirmStatus(mCurCarSelectBean.isChecked);
    }

    @Override
    public void onConfirmClick() {
        Intent intent = new Intent();
        if (mCurCarSelectBean != null) {
            // With no selection the result is still RESULT_OK, but it carries no car extra.
            intent.putExtra(CUR_SELECTED_CAR_KEY, mCurCarSelectBean);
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

    }

    @Override
    public void onRefresh() {
        getSaleCarList();
    }

    /**
     * 获取可选车源列表数据
     */
    private void getSaleCarList() {
        LimitTimeDiscountModel.getLimitTimeDiscountSelectCarList(getRequestTag(), mParam, new ResponseCallback<LimitTimeDiscountSelectCarResultBean>() {
            @Override
            public void success(LimitTimeDiscountSelectCarResultBean bean) {
                mView.clearStatus();
                // Null or empty responses take the else branch, which clears the list and marks
                // that there are no more pages.
                if (bean != null && !ATCEmptyUtil.isEmpty(bean.list)) {
                    BaseWrapList<LimitTimeDiscountSelectCarBean> listBase = new BaseWrapList<>();
                    listBase.data = bean.list;
                    mView.setDataSource(listBase);
                    // Runs once per activity: with mInfoId 123, the first load checks the item
                    // whose infoid is 123 and makes it current; later loads skip this even if no
                    // match was found.
                    if (mInfoId > 0 && !mHasInitSelected) {//如果是编辑状态并且没有初始化完毕
                        mHasInitSelected = true;
                        for (LimitTimeDiscountSelectCarBean item : bean.list) {
                            if (item != null && item.infoid == mInfoId) {
                                item.isChecked = true;
                                mCurCarSelectBean = item;
                                mView.setConfirmStatus(true);
                                break;
                            }
                        }
                    }
                    // Only unfiltered loads refresh the cache; addAll stores the same item
                    // objects, so their isChecked flags are shared with the displayed list.
                    if (!mIsSearch) {
                        if (mCarResultBean == null) {
                            mCarResultBean = new LimitTimeDiscountSelectCarResultBean();
                            if (mCarResultBean.list == null) {
                                mCarResultBean.list = new ArrayList<>();
                            }
                        }
                        mCarResultBean.list.clear();
                        if (bean != null){
                            mCarResultBean.list.addAll(bean.list);
                        }
                    }
                } else {
                    mView.setHashMore(false);
                    mView.setDataSource(null);
                }
            }

            @Override
            public void failed(int errorCode, ApiException errorMsg) {
                mView.clearStatus();
                ToastUtil.show(errorMsg.toString());
            }
        });
    }

    /**
     * 设置活动车列表数据
     */
    private void setCarListData(LimitTimeDiscountSelectCarResultBean bean) {
        // Restores the cached list when there is one; otherwise it empties the view and clears the
        // selection.
        if (bean != null && !ATCEmptyUtil.isEmpty(bean)) {
            BaseWrapList<LimitTimeDiscountSelectCarBean> listBase = new BaseWrapList<>();
            listBase.data = bean.list;
            mView.setDataSource(listBase);
        } else {
            mView.setHashMore(false);
            mView.setDataSource(null);
            mView.setConfirmStatus(false);
            mCurCarSelectBean = null;
        }
    }
}
