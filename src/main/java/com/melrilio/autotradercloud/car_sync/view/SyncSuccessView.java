/*
 * Lists successfully synced cars as SyncSuccessCellView cards, set up like the failed list: the
 * same layout, a MyLinearLayoutManager and 10dp spacing. The controller is only passed to the base
 * class, since the cards have no actions.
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

public class SyncSuccessView extends BaseWrapListView<SyncCarBean, SyncSuccessCellView> {

    public SyncSuccessView(LayoutInflater inflater, ViewGroup container,
                           SyncSuccessViewListener controller) {
        super(inflater, container, R.layout.fragment_car_synch_status, controller);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView so this layout manager replaces the base one.
        refreshView.setLayoutManager(new MyLinearLayoutManager(mContext));
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // Adds 10dp of space between cards after the base refresh view is set up.
        getRefreshView().addItemSpace(mContext, UIUtil.dip2px(10));
    }

    /**
     * Adds nothing to WrapListInterface; it only types the controller this list accepts.
     */
    public interface SyncSuccessViewListener extends BaseWrapListView.WrapListInterface {
    }
}
