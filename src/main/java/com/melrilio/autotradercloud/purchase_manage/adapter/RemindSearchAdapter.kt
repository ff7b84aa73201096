/*
 * Shows search-history suggestions through a single RemindSearchDelegate that receives the search
 * listener. setItems hands the current keyword to that delegate before the list is replaced.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter

import android.content.Context

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.RemindSearchDelegate
import com.melrilio.autotradercloud.purchase_manage.bean.SearchHistoryBean
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseSearchView

class RemindSearchAdapter(context: Context, mListener: PurchaseSearchView.OnPurchaseSearchListener) :
        AbsWrapListAdapter<List<SearchHistoryBean>>(context) {
    private val delegate =  RemindSearchDelegate(context, 1, mListener)
    init {
        delegatesManager.addDelegate(delegate)
    }

    fun setItems(items: List<SearchHistoryBean>?, keyWord : String) {
        // Set first so rows bound after the new items arrive use this keyword.
        delegate.setKeyWord(keyWord)
        super.setItems(items)
    }
}
