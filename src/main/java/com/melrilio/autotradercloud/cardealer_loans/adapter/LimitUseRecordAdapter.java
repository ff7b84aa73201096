/*
 * Search-screen adapter that combines search-history rows with limit-use record rows in one list,
 * using view types 0 to 3. The history head, item and flow delegates share the searchInterface
 * callbacks. The record delegate draws the result rows.
 */
package com.melrilio.autotradercloud.cardealer_loans.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.cardealer_loans.adapter.delegate.LimitUseRecordDelegate;
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryFlowItemDelegate;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryHeadDelegate;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryItemDelegate;

import java.util.List;

public class LimitUseRecordAdapter extends AbsWrapListAdapter<List<BaseDelegateBean>> {

    public LimitUseRecordAdapter(Context context, SearchInterface searchInterface) {
        super(context);
        delegatesManager.addDelegate(new SearchHistoryHeadDelegate(context, 0, searchInterface));
        delegatesManager.addDelegate(new SearchHistoryItemDelegate(context, 1, searchInterface));
        // The record rows use view type 2, so the data beans for these rows must report that type
        // to reach this delegate.
        delegatesManager.addDelegate(new LimitUseRecordDelegate(context, 2));
        delegatesManager.addDelegate(new SearchHistoryFlowItemDelegate(context, 3, searchInterface));
    }
}
