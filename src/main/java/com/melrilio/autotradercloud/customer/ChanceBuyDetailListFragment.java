/*
 * Fragment for the bought-clues list: it builds a ChanceBuyDetailListView, acts as its interface,
 * and loads pages through ClueModel.getClueBuyList with one ChanceBuyDetailListParams object. A
 * local broadcast with the refresh_chance_detail_list_action action reloads the list from page 1;
 * the receiver is registered in onViewCreated and removed in onDestroyView, so it lives as long as
 * the view. Each response first sets a header with the total count. The filter button opens the
 * filter form on the same params object.
 */
package com.melrilio.autotradercloud.customer;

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
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback;
import com.melrilio.autotradercloud.customer.bean.ChanceBuyDetailBean;
import com.melrilio.autotradercloud.customer.bean.params.ChanceBuyDetailListParams;
import com.melrilio.autotradercloud.customer.model.ClueModel;
import com.melrilio.autotradercloud.customer.view.ChanceBuyDetailListView;
import com.melrilio.autotradercloud.jump.JumpPageController;

/**
 * 购买明细: the bought clues, with the filter form of ChanceBuyDetailListParams.
 */
public class ChanceBuyDetailListFragment extends BaseFragment implements ChanceBuyDetailListView.ChanceBuyDetailListInterface {

    private ChanceBuyDetailListView mView;
    private ChanceBuyDetailListParams mParams = new ChanceBuyDetailListParams();

    private BroadcastReceiver mRefreshBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter admits only this one, so any
            // other intent is ignored.
            if ("refresh_chance_detail_list_action".equals(intent.getAction())) {
                onRefresh();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new ChanceBuyDetailListView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered only once the view exists, because onRefresh touches mView; the same context
        // source is used to unregister.
        LocalBroadcastManager.getInstance(ContextProvider.getContext())
                .registerReceiver(mRefreshBR, new IntentFilter("refresh_chance_detail_list_action"));
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated; without it a later broadcast would call
        // onRefresh on a destroyed view.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshBR);
    }

    @Override
    public void onRefresh() {
        mView.getRefreshView().setRefreshing(true);
        // Refresh resets to page 1 before the request; load-more leaves pageindex as it is.
        mParams.pageindex = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        requestData();
    }

    private void requestData() {
        ClueModel.getClueBuyList(getRequestTag(), mParams, new ListResponseCallback<BaseWrapList<ChanceBuyDetailBean>>(getContext(), mParams, mView) {
            @Override
            public void beforeSetDataSource(BaseWrapList<ChanceBuyDetailBean> bean) {
                // The response can arrive after the fragment is detached; getString needs an
                // attached fragment, so the header update is skipped then.
                if (!isAdded()) {
                    return;
                }
                mView.setHeaderText(getString(R.string.query_result_count2, bean.totalcount));
            }
        });
    }

    @Override
    public void onBack() {
        // getActivity is null once the fragment is detached, hence the check.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void goFilter() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // The form receives this fragment, the same mParams instance and request code 0.
        JumpPageController.goFilterForm(this, mParams, 0);
    }
}
