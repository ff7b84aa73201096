/*
 * Builds the list adapter for the purchase search page. Four delegates handle the rows: a head and
 * flow items for search history, and a head and flow items for hot searches. All four share one
 * listener, which also receives the row events.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter

import android.content.Context

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.SearchHotFlowItemDelegate
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.SearchHotHeadDelegate
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseSearchView
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryFlowItemDelegate
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryHeadDelegate

class PurchaseSearchHistoryAdapter(context: Context, controller: PurchaseSearchView.OnPurchaseSearchListener)
    : AbsWrapListAdapter<List<BaseDelegateBean<*>>>(context) {
    init {
        // The listener must also implement SearchInterface, or this cast throws ClassCastException
        // while the adapter is built. After the cast, Kotlin treats controller as that type for
        // the three delegates below.
        delegatesManager.addDelegate(SearchHistoryHeadDelegate(context, 1, controller as SearchInterface))
        delegatesManager.addDelegate(SearchHistoryFlowItemDelegate(context, 4, controller, true))
        delegatesManager.addDelegate(SearchHotHeadDelegate(context, 1011, controller))
        delegatesManager.addDelegate(SearchHotFlowItemDelegate(context, 1012, controller,true))

    }
}
