/*
 * Binds the row of a purchase search result list whose delegate bean has type 1002. Each created
 * holder inflates item_search_result_bottom and keeps its TextView, and each bind makes a tap on
 * that text pass the row's PurchaseSearchOtherBean to the listener's onAllClick. The adapter asks
 * isForViewType for each position, then creates and binds holders through the other two overrides.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calbedor.ahkit.utils.EmptyUtil
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.purchase_manage.bean.PurchaseSearchOtherBean
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseSearchView

class ResultSearchBottomDelegate(private val context: Context, viewType: Int, private val mListener: PurchaseSearchView.OnPurchaseSearchListener) : AbsAdapterDelegate<List<BaseDelegateBean<*>>>(context, viewType) {

    override fun isForViewType(items: List<BaseDelegateBean<*>>, position: Int): Boolean {
        return items[position].type == 1002
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_result_bottom, parent, false)
        return ResuleSearchBottomHolder(view)
    }

    override fun onBindViewHolder(items: List<BaseDelegateBean<*>>, position: Int, holder: RecyclerView.ViewHolder) {
        val bean = items[position]
        // An empty bean skips binding, so a recycled holder keeps the click listener set by its
        // previous bind.
        if (EmptyUtil.isEmpty(bean)) {
            return
        }
        if (holder is ResuleSearchBottomHolder) {
            // The payload must be a PurchaseSearchOtherBean; any other type makes this cast throw
            // ClassCastException.
            val bean = bean.mObject as PurchaseSearchOtherBean
            holder.title.setOnClickListener {
                if (mListener != null){
                    mListener.onAllClick(bean)
                }
            }
        }
    }

    class ResuleSearchBottomHolder(itemView : View):RecyclerView.ViewHolder(itemView){
        val title:TextView = itemView.findViewById(R.id.item_search_result_bottom)
    }
}
