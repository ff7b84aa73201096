/*
 * Builds the customer search list, which mixes search-history rows and customer result rows as
 * BaseDelegateBean items. The search activity is stored as the controller and passed to all four
 * row delegates, which are registered with the integers 0 to 3. A note header is shown. A tap on
 * its banner logs a content event with the page name, list type and the value 2, then opens the
 * sale-car service detail.
 */
package com.melrilio.autotradercloud.customer.adapter;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.customer.CustomerSearchActivity;
import com.melrilio.autotradercloud.customer.adapter.delegate.CustomerListDelegate;
import com.melrilio.autotradercloud.customer.adapter.delegate.ListNoteHeaderDelegate;
import com.melrilio.autotradercloud.customer.analytics.CustomerAnalytics;
import com.melrilio.autotradercloud.customer.view.CustomerSearchView;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryFlowItemDelegate;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryHeadDelegate;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryItemDelegate;

import java.util.List;

public class CustomerSearchAdapter extends AbsWrapListAdapter<List<BaseDelegateBean>> {

    /**
     * Holds the activity through its search interface; the assignment in the constructor requires
     * CustomerSearchActivity to implement it.
     */
    private CustomerSearchView.CustomerSearchInterface mController;
    private ListNoteHeaderDelegate mHeadDelegate;

    public CustomerSearchAdapter(Context context, CustomerSearchActivity controller) {
        super(context);
        mController = controller;
        initHeadDelegate(context);
        delegatesManager.addDelegate(new SearchHistoryHeadDelegate(context, 0, controller));
        delegatesManager.addDelegate(new SearchHistoryItemDelegate(context, 1, controller));
        // Result rows reuse CustomerListDelegate, the same row binding as the plain customer list,
        // here under the integer 2.
        delegatesManager.addDelegate(new CustomerListDelegate(context, 2, controller));
        delegatesManager.addDelegate(new SearchHistoryFlowItemDelegate(context, 3, controller, true));

    }

    private void initHeadDelegate(Context context) {
        mHeadDelegate = new ListNoteHeaderDelegate(context);
        setHeaderDelegate(mHeadDelegate);
        setShowHeader(true);
        mHeadDelegate.setBannerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no controller is set, a banner tap does nothing.
                if (mController != null) {
                    CustomerAnalytics.C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_SEARCHRESULT(mContext, mController.getPageName(), mController.getListParams().listType, 2);
                    mController.goSaleCarServiceDetail();
                }
            }
        });
    }

    public ListNoteHeaderDelegate getHeadDelegate() {
        return mHeadDelegate;
    }
}
