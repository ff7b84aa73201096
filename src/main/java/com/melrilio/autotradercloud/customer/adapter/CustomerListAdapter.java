/*
 * Adapts CustomerBean items for the customer list, with a note header that shows a right-hand text
 * action. A tap on that text asks the controller to open filtering. A tap on the banner logs a
 * content event with the page name, the current list type and the value 1, then opens the sale-car
 * service detail.
 */
package com.melrilio.autotradercloud.customer.adapter;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.customer.adapter.delegate.CustomerListDelegate;
import com.melrilio.autotradercloud.customer.adapter.delegate.ListNoteHeaderDelegate;
import com.melrilio.autotradercloud.customer.analytics.CustomerAnalytics;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.view.CustomerListView;

import java.util.List;

public class CustomerListAdapter extends AbsWrapListAdapter<List<CustomerBean>> {

    /**
     * Both header listeners use the controller at tap time; when it is null, the taps are ignored.
     */
    private CustomerListView.CustomerListInterface mController;
    private ListNoteHeaderDelegate mHeadDelegate;

    public CustomerListAdapter(Context context, CustomerListView.CustomerListInterface controller) {
        super(context);
        mController = controller;
        initHeadDelegate(context);
        delegatesManager.addDelegate(new CustomerListDelegate(context, 1, controller));
    }

    private void initHeadDelegate(Context context) {
        mHeadDelegate = new ListNoteHeaderDelegate(context);
        setHeaderDelegate(mHeadDelegate);
        setShowHeader(true);
        // Turns on the header's right-hand text, whose tap goes to goFilter.
        mHeadDelegate.setShowRightText(true);
        mHeadDelegate.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goFilter();
                }
            }
        });
        mHeadDelegate.setBannerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    // The event is logged before navigation. The last argument, 1, tells this list
                    // apart from the customer search screen, which passes 2.
                    CustomerAnalytics.C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_SEARCHRESULT(mContext, mController.getPageName(), mController.getListParams().listType, 1);
                    mController.goSaleCarServiceDetail();
                }
            }
        });
    }

    public ListNoteHeaderDelegate getHeadDelegate() {
        return mHeadDelegate;
    }
}
