/*
 * Binds the header row of the purchase search results, the bean type 1001. Each created holder
 * inflates item_search_result_header and keeps its TextView, and each bind writes the title of the
 * row's PurchaseSearchOtherBean into it. The adapter routes a position here when isForViewType
 * matches, creates holders through onCreateViewHolder and fills them in onBindViewHolder.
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

class ResultSearchHeaderDelegate(private val context: Context, viewType: Int,private val mListener: PurchaseSearchView.OnPurchaseSearchListener) : AbsAdapterDelegate<List<BaseDelegateBean<*>>>(context,viewType) {
    override fun isForViewType(items: List<BaseDelegateBean<*>>, position: Int): Boolean {
        return items[position].type == 1001
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_result_header, parent, false)
        return ResuleSearchHeaderHolder(view)
    }

    override fun onBindViewHolder(items: List<BaseDelegateBean<*>>, position: Int, holder: RecyclerView.ViewHolder) {
        val bean = items[position]
        // When EmptyUtil reports the bean empty the method returns early, so a recycled holder
        // still shows the title from its earlier bind.
        if (EmptyUtil.isEmpty(bean)) {
            return
        }
        if (holder is ResuleSearchHeaderHolder) {
            // This cast throws ClassCastException if a type-1001 row carries a payload other than
            // PurchaseSearchOtherBean.
            val bean = bean.mObject as PurchaseSearchOtherBean
            holder.title.text = bean.title
        }
    }

    class ResuleSearchHeaderHolder(itemView : View):RecyclerView.ViewHolder(itemView){
        val title:TextView = itemView.findViewById(R.id.item_search_result_header)
    }
}
