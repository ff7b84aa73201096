/*
 * Lets the user pick one on-sale car and add it to the 1111 display, then returns RESULT_OK. Sale
 * cars come from OrderModel page by page, with mParam driving each request. A search reuses the
 * same loading with a keyword. While not searching, every loaded page is also kept in
 * mCarResultBean along with its page index and has-more flag. Clearing the search text then
 * restores that list without a new request. Only one car is checked at a time, held in
 * mCurCarSelectBean, and the confirm button follows its checked state.
 */
package com.melrilio.autotradercloud.market;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.bean.Car1111AddResultBean;
import com.melrilio.autotradercloud.market.model.Double11Model;
import com.melrilio.autotradercloud.market.view.Show1111CarSelectView;
import com.melrilio.autotradercloud.order.bean.DealCarSelectBean;
import com.melrilio.autotradercloud.order.bean.DealCarSelectResultBean;
import com.melrilio.autotradercloud.order.bean.params.DealCarListParams;
import com.melrilio.autotradercloud.order.model.OrderModel;
import com.melrilio.autotradercloud.scheme.SchemeUtil;

import java.util.ArrayList;

/**
 * 选择车源列表
 *
 */
public class Show1111CarSelectActivity extends BaseActivity implements Show1111CarSelectView.Show1111CarSelectListener {

    private Show1111CarSelectView mView;
    /**
     * Holds the page index and search keyword for every request; onRefresh resets the page to 1
     * and onLoadMore raises it.
     */
    private DealCarListParams mParam = new DealCarListParams();
    private DealCarSelectResultBean mCarResultBean;
    /**
     * True from a search until the search text is cleared; while it is true, loaded pages do not
     * touch the cache.
     */
    private boolean mIsSearch = false;
    private DealCarSelectBean mCurCarSelectBean;
    /**
     * Page index and has-more flag of the cached list, restored together with it when the search
     * is cleared.
     */
    private int mCachePageIndex = 1;
    private boolean mCacheHasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new Show1111CarSelectView(this, this);
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        mView.setSearchBarDefText("车源名称");
        mView.setEmptyText("您现在还没有在售车源", "去查看");
        mView.getRefreshView().setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onSearchBtnClick(String text) {
        // Text that is empty after trim is refused with a toast, and no request is made.
        if (ATCEmptyUtil.isEmpty(text) || ATCEmptyUtil.isEmpty(text.trim())) {
            ToastUtil.show("请填写要搜索的信息");
        } else {
            // The previous selection is unchecked and dropped, because the search replaces the
            // rows it belonged to.
            if (mCurCarSelectBean != null) {
                mCurCarSelectBean.isChecked = false;
                mCurCarSelectBean = null;
            }
            mView.setConfirmStatus(false);
            mIsSearch = true;
            mView.setEmptyText("没有您要查找的在售车源", "去查看");
            mParam.keyword = text.trim();
            mView.getRefreshView().setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onSearchChanged(String text) {
        // Acts only when the box becomes empty during a search; typing, or clearing outside a
        // search, does nothing.
        if (ATCEmptyUtil.isEmpty(text) && mIsSearch) {
            mParam.keyword = null;
            mCurCarSelectBean = null;
            mView.setConfirmStatus(false);
            mIsSearch = false;
            mView.setEmptyText("您现在还没有在售车源", "去查看");
            // Restores the page index too, so the next load-more goes on from the cached page
            // instead of the search's.
            mParam.pageindex = mCachePageIndex;
            setCarListData(mCarResultBean);
            mView.setHashMore(mCacheHasMore);
        }
    }

    @Override
    public void onCheckClick(DealCarSelectBean bean) {
        // Single choice: any other checked car is unchecked first. Tapping the checked car again
        // toggles it off, and confirm is then disabled, though the bean stays stored.
        if (mCurCarSelectBean != null && mCurCarSelectBean != bean) {
            mCurCarSelectBean.isChecked = false;
        }
        bean.isChecked = !bean.isChecked;
        mCurCarSelectBean = bean;
        mView.notifyDataSetChanged();
        mView.setConfirmStatus(mCurCarSelectBean.isChecked);
    }

    @Override
    public void onConfirmClick() {
        mView.showLoading("正在添加车源...");
        // Confirm is off while the request runs, so it cannot be sent twice. It comes back on for
        // a null response, a flag other than 1, or a failure.
        mView.setConfirmStatus(false);
        // Reads infoid from the current selection, so a car must be checked when confirm fires.
        Double11Model.addShow1111Car(getRequestTag(), mCurCarSelectBean.infoid, new ResponseCallback<Car1111AddResultBean>() {
            @Override
            public void success(Car1111AddResultBean bean) {
                mView.dismissLoading();
                if (!ATCEmptyUtil.isEmpty(bean)) {
                    if (bean.flag == 1) {
                        // RESULT_OK makes the list screen reload before this screen closes.
                        setResult(RESULT_OK);
                        onBack();
                    } else {
                        ToastUtil.show("添加失败");
                        mView.setConfirmStatus(true);
                    }
                } else {
                    mView.setConfirmStatus(true);
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.dismissLoading();
                ToastUtil.show(e.toString());
                mView.setConfirmStatus(true);
            }
        });
    }

    @Override
    public void onEmptyBtnClick() {
        SchemeUtil.startPath(this, "/carlist", null);
    }

    @Override
    public void onLoadMore() {
        mParam.pageindex++;
        getSaleCarList();
    }

    @Override
    public void onRefresh() {
        mParam.pageindex = 1;
        getSaleCarList();
    }

    private void getSaleCarList() {
        OrderModel.getSaleCarList(getRequestTag(), mParam.toSaleMap(), new ResponseCallback<BaseWrapList<DealCarSelectBean>>() {
            @Override
            public void success(BaseWrapList<DealCarSelectBean> dataBean) {
                mView.clearStatus();
                if (dataBean != null && dataBean.data != null && dataBean.data.size() != 0) {
                    // Page 1 replaces the rows shown; later pages are appended.
                    if (mParam.pageindex == 1) {
                        mView.setDataSource(dataBean);
                    } else {
                        mView.addDataSource(dataBean);
                    }
                    if (!mIsSearch) {
                        //store data to fill when searchbar text is null
                        if (mCarResultBean == null) {
                            mCarResultBean = new DealCarSelectResultBean();
                            if (mCarResultBean.list == null) {
                                mCarResultBean.list = new ArrayList<>();
                            }
                        }
                        // The cache follows the same rule: page 1 empties it first, and later
                        // pages add to it.
                        if (mParam.pageindex == 1) {
                            mCarResultBean.list.clear();
                        }
                        if (dataBean != null) {
                            mCarResultBean.list.addAll(dataBean.data);
                        }
                        mCachePageIndex = mParam.pageindex;
                        // Example: page 2 of 3 gives true, and page 3 of 3 gives false.
                        mCacheHasMore = dataBean.pageindex < dataBean.pagecount;
                    }
                } else {
                    mView.setHashMore(false);
                    if (!mIsSearch) {
                        mCacheHasMore = false;
                    }
                    // An empty later page keeps the rows already shown; only an empty first page
                    // clears the list.
                    if (mParam.pageindex == 1) {
                        mView.setDataSource(null);
                    }
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                // The load-more failure state is shown only for pages past the first.
                if (mParam.pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                // Steps the page index back. After a failed load-more to page 3 the index is 2
                // again, so the next load-more asks for page 3 once more.
                mParam.pageindex--;
            }
        });
    }

    private void setCarListData(DealCarSelectResultBean bean) {
        if (bean != null && bean.list != null && bean.list.size() != 0) {
            BaseWrapList<DealCarSelectBean> data = new BaseWrapList<>();
            // A copy, so that a later page the list adds does not go into the cache twice.
            data.data = new ArrayList<>(bean.list);
            mView.setDataSource(data);
        } else {
            // No cached rows: paging stops, the list is cleared and nothing stays selected.
            mView.setHashMore(false);
            mView.setDataSource(null);
            mView.setConfirmStatus(false);
            mCurCarSelectBean = null;
        }
    }
}
