/*
 * Supplies a fixed row for delegate beans of type 1003: onCreateViewHolder inflates
 * item_search_result_empty and binding sets nothing, so every such row looks the same whatever its
 * bean holds.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseSearchView

class ResultSearchEmptyDelegate(private val context: Context, viewType: Int, private val mListener: PurchaseSearchView.OnPurchaseSearchListener) : AbsAdapterDelegate<List<BaseDelegateBean<*>>>(context, viewType) {

    override fun isForViewType(items: List<BaseDelegateBean<*>>, position: Int): Boolean {
        return items[position].type == 1003
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_result_empty, parent, false)
        return ResuleSearchEmptyHolder(view)
    }

    /**
     * Nothing varies per row, so binding leaves the inflated layout untouched and never reads the
     * bean at position.
     */
    override fun onBindViewHolder(items: List<BaseDelegateBean<*>>, position: Int, holder: RecyclerView.ViewHolder) {
    }

    class ResuleSearchEmptyHolder(itemView : View): RecyclerView.ViewHolder(itemView){

    }
}
