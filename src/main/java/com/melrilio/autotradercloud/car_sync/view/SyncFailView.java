/*
 * Lists cars whose sync failed as SyncFailCellView cards in the pull-to-refresh list that
 * BaseWrapListView builds from fragment_car_synch_status. The controller goes to the base class
 * and is also kept here; cards get it through setCardData and call its three callbacks on button
 * taps.
 */
package com.melrilio.autotradercloud.car_sync.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_sync.MyLinearLayoutManager;
import com.melrilio.autotradercloud.car_sync.bean.SyncCarBean;

public class SyncFailView extends BaseWrapListView<SyncCarBean, SyncFailCellView> {

    private SyncFailViewListener mController;

    public SyncFailView(LayoutInflater inflater, ViewGroup container,
                        SyncFailViewListener controller) {
        super(inflater, container, R.layout.fragment_car_synch_status, controller);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView so this layout manager replaces whatever the base set up.
        refreshView.setLayoutManager(new MyLinearLayoutManager(mContext));
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // Adds 10dp of space between cards once the base refresh view has been set up with the
        // adapter.
        getRefreshView().addItemSpace(mContext, UIUtil.dip2px(10));
    }

    /**
     * Called by SyncFailCellView: onEditAccountClick or onEditCarClick from the left button,
     * chosen by syncstate, and onSyncClick from the retry button.
     */
    public interface SyncFailViewListener extends BaseWrapListView.WrapListInterface {
        void onEditAccountClick(SyncCarBean data);

        void onEditCarClick(SyncCarBean data);

        void onSyncClick(SyncCarBean data);
    }
}
