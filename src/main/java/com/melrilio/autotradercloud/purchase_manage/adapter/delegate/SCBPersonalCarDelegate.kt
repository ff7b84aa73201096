/*
 * Adapter delegate that claims list entries whose type is 1 and shows them as personal car cells
 * backed by C1ClueBean. Each new holder wraps a PersonalCarCellView carrying the delegate's
 * sellType. Binding hands the holder and the entry's object to the cell's setCardData. When
 * isShowBottomLine is true, the holder adds a separator to the cell's line layout once, at
 * creation.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate
import com.melrilio.atclibrary.utils.dp2Px
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueBean
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarSellType
import com.melrilio.autotradercloud.purchase_manage.view.PersonalCarCellView

/**
 * Description : 个人车源 cell
 */

class SCBPersonalCarDelegate(viewType: Int, private val context: Context, private val isShowBottomLine: Boolean = false /*是否显示分隔线*/, private val sellType: SCBCarSellType = SCBCarSellType.TYPE_CELL_LIST) : AbsAdapterDelegate<List<BaseDelegateBean<C1ClueBean>>>(context, viewType) {

    override fun isForViewType(items: List<BaseDelegateBean<C1ClueBean>>, position: Int): Boolean {
        return items[position].type == 1
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        var mItemView = PersonalCarCellView(context).apply {
            this.sellType = this@SCBPersonalCarDelegate.sellType
        }

        return MyViewHolder(mItemView)
    }

    override fun onBindViewHolder(items: List<BaseDelegateBean<C1ClueBean>>, position: Int, holder: RecyclerView.ViewHolder) {
        // Holders that are not this delegate's type are skipped silently rather than cast, so
        // binding never throws here.
        if(holder is MyViewHolder && holder.itemView is PersonalCarCellView){
            (holder.itemView as PersonalCarCellView).setCardData(holder,null, items[position].mObject)
        }
    }

    inner class MyViewHolder(itemView: PersonalCarCellView) : RecyclerView.ViewHolder(itemView) {

        init {
            /*cell 底部分隔线*/
            if(isShowBottomLine) {
                var view = View(mContext)
                // This separator is full width and 0.5 dp tall, with no top margin.
                view.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,dp2Px(0.5))
                view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.UCColorLine1))
                // The cell layout is expected to contain a RelativeLayout with id layout_line to
                // receive the separator.
                itemView.rootView.findViewById<RelativeLayout>(R.id.layout_line).addView(view)
            }
        }
    }
}
