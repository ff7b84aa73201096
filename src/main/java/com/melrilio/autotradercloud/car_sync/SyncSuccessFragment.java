/*
 * Shows the cars that synced successfully, loaded in one request with no paging. The list loads
 * when the view is created, unless setRefresh has already loaded it for that view. setRefresh,
 * called from outside, works only once the view exists. onDestroyView clears the flag so a
 * recreated view loads again. Each response replaces the list, and an empty or null response
 * clears it.
 */
package com.melrilio.autotradercloud.car_sync;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_sync.bean.SyncCarBean;
import com.melrilio.autotradercloud.car_sync.model.CarSyncModel;
import com.melrilio.autotradercloud.car_sync.view.SyncSuccessView;

import java.util.List;

/**
 * 同步成功列表
 */
public class SyncSuccessFragment extends BaseFragment implements SyncSuccessView.SyncSuccessViewListener {

    private SyncSuccessView mView;
    /**
     * Once setRefresh has loaded data, a later onViewCreated for the same view skips its own initial load.
     */
    private boolean mUserVisibleIsRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new SyncSuccessView(inflater, container, this);
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips the initial load when setRefresh has already started one for this view, so the
        // data is not requested twice.
        if (!mUserVisibleIsRefresh) {
            mView.getRefreshView().setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view does its own initial load again.
        mUserVisibleIsRefresh = false;
    }

    /**
     * Does nothing before onCreateView, because there is no view to refresh yet.
     */
    public void setRefresh() {
        if (mView != null) {
            mUserVisibleIsRefresh = true;
            mView.getRefreshView().setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
//        没有分页
    }

    @Override
    public void onRefresh() {
        getSyncList();
    }

    /**
     * 获取同步列表
     */
    private void getSyncList() {
        CarSyncModel.getSyncStatusList(getRequestTag(), 1, new ResponseCallback<List<SyncCarBean>>() {
            @Override
            public void success(List<SyncCarBean> syncCarBeen) {
                mView.clearStatus();
                // A null or empty response clears the list and turns paging off.
                if (syncCarBeen == null || syncCarBeen.size() == 0) {
                    mView.setHashMore(false);
                    mView.setDataSource(null);
                    return;
                }
                // The plain list is wrapped in a BaseWrapList, the type setDataSource accepts.
                BaseWrapList<SyncCarBean> result = new BaseWrapList<>();
                result.data = syncCarBeen;
                mView.setDataSource(result);
            }

            @Override
            public void failed(int errorType, ApiException ex) {
                // On failure the current list stays and the error is shown as a toast.
                mView.clearStatus();
                ToastUtil.show(ex.toString());
            }
        });
    }

}
