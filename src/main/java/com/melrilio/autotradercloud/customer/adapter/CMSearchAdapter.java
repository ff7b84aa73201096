/*
 * Builds the list for the chance-management search screen, which puts search-history rows and
 * result rows in one list of BaseDelegateBean. The constructor stores the screen as its controller
 * and installs a header delegate whose banner tap calls back into that controller. It then
 * registers four row delegates, and all of them share the same controller.
 */
package com.melrilio.autotradercloud.customer.adapter;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.customer.ChanceManageSearchActivity;
import com.melrilio.autotradercloud.customer.adapter.delegate.ChanceManageDelegate;
import com.melrilio.autotradercloud.customer.adapter.delegate.ListNoteHeaderDelegate;
import com.melrilio.autotradercloud.customer.view.CMSearchView;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryFlowItemDelegate;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryHeadDelegate;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryItemDelegate;

import java.util.List;

public class CMSearchAdapter extends AbsWrapListAdapter<List<BaseDelegateBean>> {

    /**
     * Holds the search activity through its interface. The banner listener reads it at tap time,
     * not when the listener is built.
     */
    private CMSearchView.CMSearchInterface mController;
    private ListNoteHeaderDelegate mHeadDelegate;

    public CMSearchAdapter(Context context, ChanceManageSearchActivity controller) {
        super(context);
        mController = controller;
        initHeadDelegate(context);
        // Four row delegates are registered, each with a different integer from 0 to 3 and the
        // same controller, so history-header, history-item, result and flow-history rows can share
        // one list.
        delegatesManager.addDelegate(new SearchHistoryHeadDelegate(context, 0, controller));
        delegatesManager.addDelegate(new SearchHistoryItemDelegate(context, 1, controller));
        delegatesManager.addDelegate(new ChanceManageDelegate(2, context, controller));
        delegatesManager.addDelegate(new SearchHistoryFlowItemDelegate(context, 3, controller, true));

    }

    private void initHeadDelegate(Context context) {
        mHeadDelegate = new ListNoteHeaderDelegate(context);
        setHeaderDelegate(mHeadDelegate);
        setShowHeader(true);
        mHeadDelegate.setBannerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a controller, a banner tap does nothing.
                if(mController != null){
                    mController.goSaleCarServiceDetail();
                }
            }
        });
    }

    public ListNoteHeaderDelegate getHeadDelegate() {
        return mHeadDelegate;
    }
}
