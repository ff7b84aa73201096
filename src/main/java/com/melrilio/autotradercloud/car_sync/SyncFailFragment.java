/*
 * Lists cars from CarSyncModel.getSyncStatusList queried with status 2, and lets the user edit a
 * car, rebind its account or retry its sync. The list reloads on first view creation unless
 * setRefresh already started a load, when the host calls setRefresh, on the local broadcast
 * "refresh_sync_fail_action", and on an OK result from account binding. A broadcast that arrives
 * while the fragment is not resumed is held in needRefresh and served in onResume. A successful
 * retry switches a CarSyncStatusActivity host to page 0. The receiver is registered in
 * onViewCreated and unregistered in onDestroyView.
 */
package com.melrilio.autotradercloud.car_sync;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_sync.bean.SyncCarBean;
import com.melrilio.autotradercloud.car_sync.model.CarSyncModel;
import com.melrilio.autotradercloud.car_sync.view.SyncFailView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.model.params.WebSiteSynParams;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;

import java.util.List;

public class SyncFailFragment extends BaseFragment implements SyncFailView.SyncFailViewListener {
    private SyncFailView mView;
    /**
     * One params object is reused; each retry overwrites dealerid, infoid, siteids and carstate.
     */
    private WebSiteSynParams mParams = new WebSiteSynParams();
    private static final int BIND_ACCOUNT_REQUEST_CODE = 1001;//绑定请求记录

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new SyncFailView(inflater, container, this);
        return mView.getRootView();
    }

    /**
     * Set by the receiver while the fragment is paused, and cleared by the one onResume that
     * serves it.
     */
    private boolean needRefresh;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("refresh_sync_fail_action");
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, intentFilter);
        // Skips the initial load if setRefresh has already started one. onDestroyView resets the
        // flag, so a recreated view loads again.
        if (!mUserVisibleIsRefresh) {
            mView.getRefreshView().setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            mView.getRefreshView().setRefreshing(true);
            onRefresh();
        }
    }


    /**
     * 切换页面刷新
     */
    private boolean mUserVisibleIsRefresh = false;

    public void setRefresh() {
        // Does nothing before onCreateView has built the view.
        if (mView != null) {
            mUserVisibleIsRefresh = true;
            mView.getRefreshView().setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        getSyncList();
    }

    @Override
    public void onLoadMore() {
    }

    private void getSyncList() {
        CarSyncModel.getSyncStatusList(getRequestTag(), 2, new ResponseCallback<List<SyncCarBean>>() {
            @Override
            public void success(List<SyncCarBean> data) {
                mView.clearStatus();
                // A null or empty result clears the list and turns off load-more. A non-empty
                // result is wrapped without a totalcount.
                if (data != null && data.size() != 0) {
                    BaseWrapList<SyncCarBean> baseWrapList = new BaseWrapList<>();
                    baseWrapList.data = data;
                    mView.setDataSource(baseWrapList);
                } else {
                    mView.setHashMore(false);
                    mView.setDataSource(null);
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
            }
        });
    }

    @Override
    public void onEditCarClick(SyncCarBean data) {
        // Repeated taps and null rows are ignored, as in the other click handlers.
        if (ClickUtil.isMultiClick() || data == null) {
            return;
        }
        // The last argument is 0 for stock cars and 1 for all others.
        if (data.isStockCar()) {
            JumpPageController.goSyncFailedCarEditActivity(getContext(), data.infoid, 0, 0);
        } else {
            JumpPageController.goSyncFailedCarEditActivity(getContext(), data.infoid, 0, 1);
        }
    }

    @Override
    public void onEditAccountClick(SyncCarBean data) {
        if (ClickUtil.isMultiClick() || data == null) {
            return;
        }
        // Site 7 shows a notice instead of opening the binding screen.
        if (data.siteid == 7) {
            DialogUtils.showConfirm(getActivity(), getString(R.string.sync_fail_58_noti), getString(R.string.sure), null);
        } else {
            // Passing the fragment sends the result to this fragment's onActivityResult.
            JumpPageController.goBindSaleOrAccount(this, data.siteid, 1, BIND_ACCOUNT_REQUEST_CODE);
        }
    }

    @Override
    public void onSyncClick(final SyncCarBean data) {
        if (ClickUtil.isMultiClick() || data == null) {
            return;
        }
        mParams.dealerid = String.valueOf(UserModel.getDealerInfo().dealerid);
        mParams.infoid = String.valueOf(data.infoid);
        mParams.siteids = String.valueOf(data.siteid);
        // carstate is copied from the row as it is.
        mParams.carstate = data.carstate;
        mView.showLoading("正在同步中...");
        MarketModel.syncCarInfo(getRequestTag(), mParams, new ResponseCallback<Object>() {
            @Override
            public void success(Object data) {
                mView.clearStatus();
                // On success the host switches to page 0 and this list is not reloaded; any other
                // host gets no page switch.
                if (getActivity() != null && getActivity() instanceof CarSyncStatusActivity) {
                    ((CarSyncStatusActivity) getActivity()).switchPage(0);

                }

            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
            }
        });
    }

    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && "refresh_sync_fail_action".equals(intent.getAction())) {
                // isResumed avoids reloading in the background; needRefresh defers the reload
                // until onResume.
                if (isResumed()) {
                    mView.getRefreshView().setRefreshing(true);
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the bind request code with RESULT_OK reloads.
        if (requestCode == BIND_ACCOUNT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                mView.getRefreshView().setRefreshing(true);
                onRefresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters through the same application context used for registration, so the receiver
        // stays registered exactly as long as the view exists.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
        mUserVisibleIsRefresh = false;
    }

}
