/*
 * Adapter delegate that claims list entries whose type is 3 and shows them as dealer car cells.
 * onCreateViewHolder builds an SCBDealerCarCellView carrying the delegate's sellType.
 * onBindViewHolder fills that cell from the entry's SCBCarInfoBean and routes taps on the top
 * container to the listener's goDealerCarDetail. Bound holders are kept in a map keyed by
 * position. When isShowBottomLine is true, each new holder adds a thin separator to the cell's
 * line layout.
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
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarSellType
import com.melrilio.autotradercloud.purchase_manage.view.SCBDealerCarCellView

/**
 * Description : 商家车源 cell
 */

class SCBDealerCarDelegate(viewType: Int, private val context: Context, private val mListener: OnItemDealerClickListener, private val isShowBottomLine: Boolean = false /*是否显示分隔线*/,
                           private val sellType: SCBCarSellType = SCBCarSellType.TYPE_CELL_LIST) : AbsAdapterDelegate<List<BaseDelegateBean<SCBCarInfoBean>>>(context, viewType) {

    /**
     * Only the most recently created cell is held here, because every onCreateViewHolder call
     * overwrites it, so it is not tied to any position.
     */
    private lateinit var  mItemView:SCBDealerCarCellView

    override fun isForViewType(items: List<BaseDelegateBean<SCBCarInfoBean>>, position: Int): Boolean {
        return items[position].type == 3
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        mItemView = SCBDealerCarCellView(context).apply {
            this.sellType = this@SCBDealerCarDelegate.sellType
        }
        return MyViewHolder(mItemView)
    }

    override fun onBindViewHolder(items: List<BaseDelegateBean<SCBCarInfoBean>>, position: Int, holder: RecyclerView.ViewHolder) {
        // Each bind stores the holder under its current position, replacing any earlier entry for
        // that key; the cast throws if the holder was made by another delegate.
        mViewHolderList[position] = holder as MyViewHolder
        val cellView = holder.itemView as SCBDealerCarCellView
        cellView.setCardData(holder,null, items[position].mObject)
        // The lambda captures the position at bind time, and rebinding the cell installs a fresh
        // listener for the new position.
        cellView.rootView.findViewById<RelativeLayout>(R.id.rl_top_container).setOnClickListener {
            mListener.goDealerCarDetail(items[position].mObject)
        }
    }

    /**
     * Although declared below the methods, this map is initialized at construction, before any
     * bind can run.
     */
    private val mViewHolderList = HashMap<Int, MyViewHolder>()/*缓存 ViewHolder*/

    inner class MyViewHolder(itemView: SCBDealerCarCellView) : RecyclerView.ViewHolder(itemView) {

        init {
            /*cell 底部分隔线*/
            if(isShowBottomLine) {
                var view = View(mContext)
                // The separator spans the full width and is 0.5 dp tall, and the next line places
                // it 9 dp below the content above it.
                var params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,dp2Px(0.5))
                params.topMargin = dp2Px(9)
                view.layoutParams = params
                view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.UCColorLine1))
                itemView.rootView.findViewById<RelativeLayout>(R.id.layout_line).addView(view)
            }
        }
    }

    interface OnItemDealerClickListener{
        fun goDealerCarDetail(item:SCBCarInfoBean)
    }


}
