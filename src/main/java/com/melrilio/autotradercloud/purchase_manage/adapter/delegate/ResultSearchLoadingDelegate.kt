/*
 * Shows a fixed loading image for delegate beans of type 1005. The view is built in code rather
 * than inflated: an ImageView stretched with FIT_XY across the parent's width, with its height
 * following the drawable. Binding does nothing, since the row has no per-item data.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean

/**
 * 搜索结果加载中的代理
 */
class ResultSearchLoadingDelegate(mViewType: Int, context: Context) : AbsAdapterDelegate<List<BaseDelegateBean<*>>>(context, mViewType) {

    override fun isForViewType(items: List<BaseDelegateBean<*>>, position: Int): Boolean {
        return items[position].type == 1005
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // mContext is the context the base AbsAdapterDelegate was given; this constructor takes
        // the view type first and the context second, unlike the sibling delegates.
        val view = ImageView(mContext)
        view.scaleType = ImageView.ScaleType.FIT_XY
        view.setImageResource(R.drawable.search_result_loading)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(items: List<BaseDelegateBean<*>>, position: Int, holder: RecyclerView.ViewHolder) {

    }

    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
