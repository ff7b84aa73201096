/*
 * Binds auction car rows, the bean type 2, by building one SCBAuctionCarCellView per holder with
 * the given sell type and click listener, and handing each row's SCBCarInfoBean to setCardData.
 * Every bound holder is remembered by adapter position, so notifySCBData can later call
 * setCountDown on all of them in one pass. When isShowBottomLine is set, each holder adds a
 * separator line to its cell once, when it is created.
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
import com.melrilio.autotradercloud.purchase_manage.view.SCBAuctionCarCellView

class SCBAuctionCarDelegate(
        mViewType: Int,
        private val context: Context,
        private val mListener: SCBAuctionCarCellView.OnItemAuctionClickListener,
        private var isShowBottomLine: Boolean = false,
        private val sellType: SCBCarSellType = SCBCarSellType.TYPE_CELL_LIST) : AbsAdapterDelegate<List<BaseDelegateBean<SCBCarInfoBean>>>(context, mViewType) {

    /**
     * Holds the cell view made by the latest onCreateViewHolder call; onBindViewHolder calls
     * setCardData on it, passing the holder being bound as the first argument.
     */
    private lateinit var mItemView: SCBAuctionCarCellView

    override fun isForViewType(items: List<BaseDelegateBean<SCBCarInfoBean>>, position: Int): Boolean {
        return items[position].type == 2
    }

    /**
     * Maps an adapter position to the holder last bound there; a rebind at the same position
     * replaces the entry, and this class never removes entries.
     */
    private val mViewHolderList = HashMap<Int, MyViewHolder>()

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        mItemView = SCBAuctionCarCellView(context, sellType, mListener)
        return MyViewHolder(mItemView)
    }

    override fun onBindViewHolder(items: List<BaseDelegateBean<SCBCarInfoBean>>, position: Int, holder: RecyclerView.ViewHolder) {
        mViewHolderList[position] = holder as MyViewHolder
        mItemView.setCardData(holder, null, items[position].mObject)
    }

    /**
     * 刷新数据
     */
    fun notifySCBData() {
        // Runs over every holder stored so far, each through its own cell view rather than
        // mItemView.
        mViewHolderList.forEach {
            it.value.mItemView.setCountDown()
        }
    }

    inner class MyViewHolder(itemView: SCBAuctionCarCellView) : RecyclerView.ViewHolder(itemView) {
        var mItemView: SCBAuctionCarCellView = itemView

        init {
            if (isShowBottomLine) {
                val view = View(mContext)
                // Builds a full-width line of height 0.5.dp2Px() with a top margin of 9.dp2Px(),
                // coloured UCColorLine1, and appends it to the layout_line container found from
                // the cell's root view.
                val param = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0.5.dp2Px())
                param.topMargin = 9.dp2Px()
                view.layoutParams = param
                view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.UCColorLine1))
                val rootView = mItemView.rootView
                rootView.findViewById<RelativeLayout>(R.id.layout_line).addView(view)
            }
        }

    }

}
