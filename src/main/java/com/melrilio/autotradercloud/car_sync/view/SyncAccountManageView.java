/*
 * Lists the sync platforms as SyncAccountCellView rows through BaseWrapListView, with a back
 * button in the top bar. It passes the controller to the base list so that each cell receives it
 * and forwards bind and unbind taps through SyncAccountManageInterface.
 */
package com.melrilio.autotradercloud.car_sync.view;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.DividerSpaceDecoration;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_sync.bean.PlatFormBean;

public class SyncAccountManageView extends BaseWrapListView<PlatFormBean, SyncAccountCellView> implements View.OnClickListener {

    @FindView(R.id.topbar)
    private TopBar mTopBar;

    /**
     * Also handed to the base class; this copy is kept for the back button.
     */
    private SyncAccountManageInterface mController;

    public SyncAccountManageView(Context context, SyncAccountManageInterface controller) {
        super(context, R.layout.activity_syn_account, controller);
        mController = controller;
        initView();
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // The list has no header, footer or load-more, so it shows only the platform rows, spaced
        // 10dp apart.
        adapter.setShowHeader(false);
        adapter.setShowBottom(false);
        refreshView.setLoadingMore(false);
        refreshView.addItemDecoration(new DividerSpaceDecoration(mContext, 1,
                UIUtil.dip2px(10)));
    }

    @Override
    public void initView() {
        // Runs the base setup before wiring the back button.
        super.initView();
        mTopBar.setBackListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
    }

    /**
     * Extends the base list interface, so one object can be passed to the base list and reach each
     * cell.
     */
    public interface SyncAccountManageInterface extends BaseWrapListView.WrapListInterface {
        void onBack();

        void onBindAccount(PlatFormBean platFormBean);

        void onUnbindAccount(PlatFormBean platFormBean);

        void onUnbindSale(PlatFormBean platFormBean);

        void onBindSale(PlatFormBean platFormBean);
    }
}
