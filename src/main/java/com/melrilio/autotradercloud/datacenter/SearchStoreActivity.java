/*
 * Searches stores by keyword, page by page, and lets the user follow or unfollow each result.
 * onRefresh stores the trimmed keyword and resets to page 1. onLoadMore moves to the next page.
 * searchData sends mParams and replaces the list for page 1 or appends for later pages. Follow and
 * unfollow call CompassModel.optDealer with 1 or 2, then flip the bean's isenabled in place and
 * redraw the list. mParams is shared by the refresh, load-more and response paths.
 */
package com.melrilio.autotradercloud.datacenter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.httpNew.ResponseExtCallback;
import com.melrilio.autotradercloud.datacenter.bean.SearchDealerBean;
import com.melrilio.autotradercloud.datacenter.bean.SearchDealerParams;
import com.melrilio.autotradercloud.datacenter.model.CompassModel;
import com.melrilio.autotradercloud.datacenter.view.SearchStoreView;
import com.melrilio.autotradercloud.datacenter.view.SetFocusDealerView;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;

/**
 * 搜索门店页面
 */
public class SearchStoreActivity extends BaseActivity implements SetFocusDealerView.ISetFocusDealerInterface {

    private SearchStoreView mView;
    //查询条件
    private SearchDealerParams mParams = new SearchDealerParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new SearchStoreView(this, this);
        setContentView(mView.getRootView());
    }

    @Override
    public void onCancelFocus(final RecyclerView.ViewHolder holder, final SearchDealerBean bean) {
        mView.showLoading("正在取消关注...");
        CompassModel.optDealer(getRequestTag(), bean.dealerid, 2,
                new ResponseExtCallback<Integer>() {
                    @Override
                    public void success(BaseResult<Integer> result) {
                        mView.clearStatus();
                        // Unfollowing counts as success only for returncode 0 with result 1. A
                        // null result or any other value shows the failure toast and leaves the
                        // bean unchanged.
                        if (result != null && result.returncode == 0 && result.result == 1) {
                            ToastUtil.show("取消成功", ToastUtil.Type.SUCCESS);
                            // The bean is changed in place, so notifyDataSetChanged redraws the
                            // same object with its new state.
                            bean.isenabled = 0;
                            mView.notifyDataSetChanged();
                        } else {
                            ToastUtil.show("取消失败", ToastUtil.Type.FAILED);
                        }
                    }

                    @Override
                    public void failed(int type, ApiException e) {
                        mView.clearStatus();
                        ToastUtil.show("取消失败", ToastUtil.Type.FAILED);
                    }

                });
    }

    @Override
    public void onFocus(final RecyclerView.ViewHolder holder, final SearchDealerBean bean) {
        mView.showLoading("正在添加关注...");
        CompassModel.optDealer(getRequestTag(), bean.dealerid, 1,
                new ResponseExtCallback<Integer>() {
                    @Override
                    public void success(BaseResult<Integer> result) {
                        mView.clearStatus();
                        // A null result, a nonzero returncode or result 0 is a failure. Result 2
                        // shows the server's message in a dialog and leaves isenabled as it was.
                        // Any other value counts as a successful follow.
                        if (result == null || result.returncode != 0 || result.result == 0) {
                            ToastUtil.show("关注失败", ToastUtil.Type.FAILED);
                        } else if (result.result == 2) {
                            DialogUtils.showConfirm(SearchStoreActivity.this, result.message, getString(R.string
                                    .know), null);
                        } else {
                            ToastUtil.show("关注成功", ToastUtil.Type.SUCCESS);
                            bean.isenabled = 1;
                            mView.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void failed(int type, ApiException e) {
                        mView.clearStatus();
                        ToastUtil.show("关注失败", ToastUtil.Type.FAILED);
                    }

                });
    }

    @Override
    public void addStoreFocusAtOnce() {

    }

    @Override
    public void back() {
        finishNoAnim();
    }

    @Override
    public void onLoadMore() {
        // The keyword is not read from the input again. The next page uses the keyword saved by
        // the last refresh.
        mParams.pageindex = mParams.pageindex + 1;
        searchData();
    }

    @Override
    public void onRefresh() {
        // The page index is reset even when the keyword is empty and no request is sent.
        mParams.pageindex = 1;
        String s = mView.getSearchText().trim();
        if (ATCEmptyUtil.isEmpty(s)) {
            ToastUtil.show("搜索关键字不能为空");
        } else {
            mView.showLoading();
            mParams.searchstr = s;
            searchData();
        }
    }

    private void searchData() {
        CompassModel.sealerDealer(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<SearchDealerBean>>() {
            @Override
            public void success(BaseWrapList<SearchDealerBean> result) {
                mView.clearStatus();
                if (result == null) {
                    // A null result turns off has-more, so no further page is requested.
                    mView.setHashMore(false);
                    return;
                }
                // setDataSource and addDataSource below set has-more again from the page's index
                // and count.
                mView.setHashMore(false);
                // Page 1 replaces the list and later pages append to it.
                if (mParams.pageindex == 1) {
                    mView.setDataSource(result);
                } else {
                    mView.addDataSource(result);
                }
            }

            @Override
            public void failed(int type, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                // Only a failed load-more is reported to the view. The index is stepped back in
                // every case. A failed page 3 returns to 2, so the next load-more retries page 3.
                // A failed refresh leaves the index at 0, so the next load-more asks for page 1.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                mParams.pageindex = mParams.pageindex - 1;
            }
        });
    }
}
