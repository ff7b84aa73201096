/*
 * Search-screen adapter that puts search-history rows and mortgage-info result rows in one list.
 * Each of the four delegates is registered under its own view type, 0 to 3. The three history
 * delegates share the searchInterface callbacks.
 */
package com.melrilio.autotradercloud.cardealer_loans.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.cardealer_loans.adapter.delegate.CarMortgageInfoDelegate;
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryFlowItemDelegate;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryHeadDelegate;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryItemDelegate;

import java.util.List;

public class CarMortgageInfoSearchAdapter extends AbsWrapListAdapter<List<BaseDelegateBean>> {
    public CarMortgageInfoSearchAdapter(Context context, SearchInterface searchInterface) {
        super(context);
        delegatesManager.addDelegate(new SearchHistoryHeadDelegate(context, 0, searchInterface));
        delegatesManager.addDelegate(new SearchHistoryItemDelegate(context, 1, searchInterface));
        // The mortgage rows take view type 2 here, although CarMortgageInfoAdapter registers the
        // same delegate as type 0.
        delegatesManager.addDelegate(new CarMortgageInfoDelegate(context, 2));
        delegatesManager.addDelegate(new SearchHistoryFlowItemDelegate(context, 3, searchInterface));
    }
}
