/*
 * A selection screen that lists cars, lets the user check at most one and returns that car's
 * infoid, carname and price to the caller as the activity result. Formal alliance dealers get one
 * unpaged list from getDealCarList. Other dealers get a paged list from getSaleCarList, where
 * load-more adds pages. A keyword search reuses the same request params in mParam. While no search
 * is active, the unfiltered list, its last page index and its has-more flag are cached, so
 * clearing the search box can restore them without a new request. The chosen car is tracked both
 * by mCurCarSelectBean and by the item's own isChecked flag, and the confirm button follows that
 * state.
 */
package com.melrilio.autotradercloud.order;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.order.bean.DealCarSelectBean;
import com.melrilio.autotradercloud.order.bean.DealCarSelectResultBean;
import com.melrilio.autotradercloud.order.bean.params.DealCarListParams;
import com.melrilio.autotradercloud.order.model.OrderModel;
import com.melrilio.autotradercloud.order.view.AllianceDealCarSelectView;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.ArrayList;

/**
 * 类描述：成交车源选择
 */
public class AllianceDealCarSelectActivity extends BaseActivity implements AllianceDealCarSelectView
        .AllianceDealCarSelectViewListener {

    private AllianceDealCarSelectView mView;
    /**
     * Request params shared by every load: keyword is set by search and cleared by
     * onSearchChanged, and pageindex is changed by refresh, load-more, the failure path and search
     * clearing.
     */
    private DealCarListParams mParam = new DealCarListParams();
    //车列表返回bean
    private DealCarSelectResultBean mCarResultBean;
    //当前选择车信息
    private DealCarSelectBean mCurCarSelectBean;
    /**
     * True from a valid search until the box is emptied; while it is true, responses are shown but
     * never written to the cache fields.
     */
    private boolean mIsSearch = false;
    //搜索前的页码
    private int mCachePageIndex = 1;
    /**
     * Computed as pageindex < pagecount of the last unfiltered sale page, e.g. page 2 of 3 gives
     * true and page 3 of 3 gives false.
     */
    private boolean mCacheHasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is created before setContentView because the root view comes from it, and
        // initData needs mView to exist.
        mView = new AllianceDealCarSelectView(this, this);
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        // The search hint, and whether the empty view offers a button, depend on the dealer kind;
        // that button is handled by onEmptyBtnClick.
        mView.setSearchBarDefText(UserModel.getDealerInfo().isFormalAllianceDealer() ? "车源名称/车源ID" : "车源名称");
        if (UserModel.getDealerInfo().isFormalAllianceDealer()) {
            mView.setEmptyText("抱歉，没有您要查找的车辆");
        } else {
            mView.setEmptyText("您现在还没有在售车源", "去查看");
        }
        // The spinner is shown first, and then onRefresh is called directly to fetch the first
        // list.
        mView.getRefreshView()
             .setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onSearchBtnClick(String keyword) {
        // A keyword that is null, empty or only spaces is rejected, e.g. "  " trims to empty.
        if (ATCEmptyUtil.isEmpty(keyword) || ATCEmptyUtil.isEmpty(keyword.trim())) {
            ToastUtil.show("请填写要搜索的信息");
            return;
        }
        // The old selection is unchecked and dropped because the list is about to be replaced, and
        // confirm is disabled until a new pick is made.
        if (mCurCarSelectBean != null) {
            mCurCarSelectBean.isChecked = false;
            mCurCarSelectBean = null;
        }
        mView.setConfirmStatus(false);
        mIsSearch = true;
        if (!UserModel.getDealerInfo().isFormalAllianceDealer()) {
            mView.setEmptyText("没有您要查找的在售车源", "去查看");
        }
        // The trimmed keyword is stored, and onRefresh then restarts paging at 1 for sale lists.
        mParam.keyword = keyword.trim();
        mView.getRefreshView()
             .setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onSearchChanged(String s) {
        // This only acts when the box becomes empty after a search. Typing before any search does
        // nothing. The cached unfiltered list is shown locally instead of being reloaded, and a
        // later load-more goes on from the last page loaded into that cache.
        if (ATCEmptyUtil.isEmpty(s) && mIsSearch) {
            mParam.keyword = null;
            mParam.pageindex = mCachePageIndex;
            mCurCarSelectBean = null;
            mView.setConfirmStatus(false);
            mIsSearch = false;
            if (!UserModel.getDealerInfo().isFormalAllianceDealer()) {
                mView.setEmptyText("您现在还没有在售车源", "去查看");
            }
            setCarsData(mCarResultBean);
            mView.setHashMore(mCacheHasMore);
        }
    }

    @Override
    public void onCheckClick(DealCarSelectBean item) {
        // Single choice: a different previously chosen item is unchecked. Clicking the same item
        // again toggles it off, and confirm follows its new state.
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
        // A result is returned even when nothing was chosen, but in that case without extras.
        Intent intent = new Intent();
        if (mCurCarSelectBean != null) {
            intent.putExtra("infoid", mCurCarSelectBean.infoid);
            intent.putExtra("carname", mCurCarSelectBean.carname);
            intent.putExtra("price", mCurCarSelectBean.price);
        }
        setResult(RESULT_OK, intent);
        onBack();
    }

    @Override
    public void onEmptyBtnClick() {
        SchemeUtil.startPath(this, "/carlist", null);
    }

    @Override
    public void onLoadMore() {
        // 正式联盟商不可加载更多
        if (!UserModel.getDealerInfo().isFormalAllianceDealer()) {
            // The page is increased before the request; the failure handler steps it back.
            mParam.pageindex++;
            getSaleCarList();
        }
    }

    @Override
    public void onRefresh() {
        // Formal dealers always reload the whole deal list; others restart at page 1 of the sale
        // list.
        if (UserModel.getDealerInfo().isFormalAllianceDealer()) {
            getDealCarList();
        } else {
            mParam.pageindex = 1;
            getSaleCarList();
        }
    }

    private void getDealCarList() {
        OrderModel.getDealCarList(getRequestTag(), mParam.toDealMap(), new
                ResponseCallback<DealCarSelectResultBean>() {

                    @Override
                    public void success(DealCarSelectResultBean infoListResultBean) {
                        mView.clearStatus();
                        if (!mIsSearch) {
                            // Only an unfiltered response replaces the cache, so search results
                            // never overwrite what onSearchChanged restores.
                            mCarResultBean = infoListResultBean;
                        }
                        setCarsData(infoListResultBean);
                    }

                    @Override
                    public void failed(int ret, ApiException error) {
                        mView.clearStatus();
                        ToastUtil.show(error.toString());
                    }
                }

        );
    }

    private void getSaleCarList() {
        OrderModel.getSaleCarList(getRequestTag(), mParam.toSaleMap(), new
                ResponseCallback<BaseWrapList<DealCarSelectBean>>() {

                    @Override
                    public void success(BaseWrapList<DealCarSelectBean> dealListResultBaseWrapList) {
                        // clearStatus is called first on both success and failure, before any
                        // other handling.
                        mView.clearStatus();
                        // An empty or null response turns off load-more, and clears the displayed
                        // list only when it is page 1.
                        if (dealListResultBaseWrapList == null || dealListResultBaseWrapList.data == null ||
                                dealListResultBaseWrapList.data.size() == 0) {
                            mView.setHashMore(false);
                            if (!mIsSearch) {
                                mCacheHasMore = false;
                            }
                            if (mParam.pageindex == 1) {
                                mView.setDataSource(null);
                            }
                            return;
                        }
                        // Page 1 replaces the shown list, and later pages are added to it.
                        if (mParam.pageindex == 1) {
                            mView.setDataSource(dealListResultBaseWrapList);
                        } else {
                            mView.addDataSource(dealListResultBaseWrapList);
                        }
                        // Cache upkeep for unfiltered loads: the cache is created lazily, emptied
                        // on page 1, extended with each page, and then the page index and has-more
                        // flag are recorded.
                        if (!mIsSearch) {
                            if (mCarResultBean == null) {
                                mCarResultBean = new DealCarSelectResultBean();
                                if (mCarResultBean.list == null) {
                                    mCarResultBean.list = new ArrayList<>();
                                }
                            }
                            if (mParam.pageindex == 1) {
                                mCarResultBean.list.clear();
                            }
                            if (dealListResultBaseWrapList != null) {
                                mCarResultBean.list.addAll(dealListResultBaseWrapList.data);
                            }
                            mCachePageIndex = mParam.pageindex;
                            mCacheHasMore = dealListResultBaseWrapList.pageindex < dealListResultBaseWrapList.pagecount;
                        }
                    }

                    @Override
                    public void failed(int ret, ApiException error) {
                        mView.clearStatus();
                        ToastUtil.show(error.toString());
                        if (mParam.pageindex > 1) {
                            mView.onLoadMoreFail();
                        }
                        // The increment made by onLoadMore is undone, so the next load-more asks
                        // for the same page again.
                        mParam.pageindex--;
                    }
                });
    }

    //改变列表源
    private void setCarsData(DealCarSelectResultBean data) {
        // With no cached or loaded cars, the list is cleared, load-more and confirm are turned
        // off, and the selection is dropped.
        if (data == null || data.list == null || data.list.size() == 0) {
            mView.setHashMore(false);
            mView.setDataSource(null);
            mView.setConfirmStatus(false);
            mCurCarSelectBean = null;
            return;
        }
        BaseWrapList<DealCarSelectBean> baseWrapList = new BaseWrapList<>();
        // A copy, so that a later page the list adds does not go into the cache twice.
        baseWrapList.data = new ArrayList<>(data.list);
        mView.setDataSource(baseWrapList);
    }

}
