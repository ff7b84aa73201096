/*
 * Adapts NewClueBean items for the chance-management list, with a note header above the rows. A
 * tap on the header's banner opens the sale-car service detail through the controller and records
 * an analytics event. A tap on the header's close control only records an analytics event. Both
 * events carry the page name and whether filter parameters are set.
 */
package com.melrilio.autotradercloud.customer.adapter;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.customer.adapter.delegate.ChanceManageDelegate;
import com.melrilio.autotradercloud.customer.adapter.delegate.ListNoteHeaderDelegate;
import com.melrilio.autotradercloud.customer.analytics.CustomerAnalytics;
import com.melrilio.autotradercloud.customer.bean.NewClueBean;
import com.melrilio.autotradercloud.customer.view.ChanceManageView;

import java.util.List;

public class ChanceManageAdapter extends AbsWrapListAdapter<List<NewClueBean>> {

    /**
     * Both header listeners read the controller at tap time; when it is null, the taps do nothing.
     */
    private ChanceManageView.ChanceManageInterface mController;
    private ListNoteHeaderDelegate mHeadDelegate;

    public ChanceManageAdapter(Context context, ChanceManageView.ChanceManageInterface controller) {
        super(context);
        mController = controller;
        initHeadDelegate(context);
        // Only one row delegate is registered, and it is given the integer 4.
        delegatesManager.addDelegate(new ChanceManageDelegate(4, context, controller));
    }

    private void initHeadDelegate(Context context) {
        mHeadDelegate = new ListNoteHeaderDelegate(context);
        setHeaderDelegate(mHeadDelegate);
        setShowHeader(true);
        mHeadDelegate.setBannerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController != null){
                    mController.goSaleCarServiceDetail();
                    // The list params are read on each tap, so the reported filter flag matches
                    // the filters in effect at that moment.
                    CustomerAnalytics.C_APP_CSY_WORKBENCH_CHANCE_SEARCH_ADBAR(mContext,mController.getPageName(),mController.getListParams().hasFilterParams());

                }
            }
        });
        mHeadDelegate.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    CustomerAnalytics.C_APP_CSY_WORKBENCH_CHANCE_NODEAL_BAR_CLOSE(mContext, mController.getPageName(), mController.getListParams().hasFilterParams());
                }
            }
        });
    }

    public ListNoteHeaderDelegate getHeadDelegate() {
        return mHeadDelegate;
    }
}
