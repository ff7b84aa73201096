/*
 * Drives the bench search screen's list, which mixes search history headers, history rows,
 * flow-style history items, customer rows and car cards. Each of these is handled by a delegate
 * registered with a numeric type key. A note header delegate is added whose banner click reports
 * analytics and opens the sale-car service detail. The activity acts as controller for the
 * delegates and the banner. The car card delegate is kept in a field so a bottom-button listener
 * can be attached after construction.
 */
package com.melrilio.autotradercloud.bench.adapter;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.bench.BenchSearchActivity;
import com.melrilio.autotradercloud.carmanage.adapter.delegate.CarCardDelegate;
import com.melrilio.autotradercloud.customer.adapter.delegate.CustomerListDelegate;
import com.melrilio.autotradercloud.customer.adapter.delegate.ListNoteHeaderDelegate;
import com.melrilio.autotradercloud.customer.analytics.CustomerAnalytics;
import com.melrilio.autotradercloud.customer.bean.params.CustomerListParams;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryFlowItemDelegate;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryHeadDelegate;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryItemDelegate;

import java.util.List;

/**
 * --------------------
 *
 * @Description:工作台搜索结果adapter
 * --------------------
 */
public class BenchSearchAdapter extends AbsWrapListAdapter<List<BaseDelegateBean>> {
    private BenchSearchActivity mController;
    private CarCardDelegate mCarCardDelegate;
    private ListNoteHeaderDelegate mHeadDelegate;

    public BenchSearchAdapter(Context context, BenchSearchActivity controller) {
        super(context);
        mController = controller;
        initHeadDelegate(context);
        delegatesManager.addDelegate(new SearchHistoryHeadDelegate(context, 0, controller));
        delegatesManager.addDelegate(new SearchHistoryItemDelegate(context, 1, controller));
        delegatesManager.addDelegate(new CustomerListDelegate(context, 2, controller));
        delegatesManager.addDelegate(new SearchHistoryFlowItemDelegate(context, 4, controller,true));
        // The car card delegate is built without the controller; its bottom-button clicks are
        // routed through the listener given to setBottomBtnClickListener.
        mCarCardDelegate = new CarCardDelegate(context, 3);
        delegatesManager.addDelegate(mCarCardDelegate);
    }

    /**
     * Forwards the listener to the car card delegate; it can be called any time after
     * construction.
     */
    public void setBottomBtnClickListener(CarCardDelegate.OnBottomBtnClickListener bottomBtnClickListener) {
        if (mCarCardDelegate != null) {
            mCarCardDelegate.setBottomBtnClickListener(bottomBtnClickListener);
        }
    }

    /**
     * 初始化banner
     *
     * @param context
     */
    private void initHeadDelegate(Context context) {
        mHeadDelegate = new ListNoteHeaderDelegate(context);
        setHeaderDelegate(mHeadDelegate);
        mHeadDelegate.setBannerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    // Logs the banner click with the page name and the list type from the
                    // controller's params, then navigates. The cast assumes getListParams returns
                    // CustomerListParams and throws ClassCastException otherwise.
                    CustomerAnalytics.C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_SEARCHRESULT(mContext, mController.getPageName(), ((CustomerListParams) mController.getListParams()).listType, 3);
                    mController.goSaleCarServiceDetail();
                }
            }
        });
    }

    public ListNoteHeaderDelegate getHeadDelegate(){
        return mHeadDelegate;
    }
}
