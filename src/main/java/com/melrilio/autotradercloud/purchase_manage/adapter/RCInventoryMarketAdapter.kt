/*
 * Shows inventory-market rows, each with a car series name and one or two horizontal bars scaled
 * from counts in an InventoryMarketBean. The list is read at bind time, and binding is posted to
 * the row so the bar container is measured before getProgressBarWidth uses it. Each ViewHolder
 * keeps its bound bean and position so its button can open the series purchase search and log the
 * 1-based row number.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melrilio.atclibrary.utils.UIUtil
import com.melrilio.atcvideokit.base.BaseRecyclerAdapter
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.approval.carselect.bean.SeriesBean
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.purchase_manage.analytics.PurchaseManageAnalytics
import com.melrilio.autotradercloud.purchase_manage.bean.InventoryMarketBean
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseSearchView
import kotlinx.android.synthetic.main.item_rc_inventory_market_child.view.*

class RCInventoryMarketAdapter(val context: Context) : BaseRecyclerAdapter<RCInventoryMarketAdapter.ViewHolder>() {

    // Stays null until setData is called, and while null getItemCount reports 0 rows.
    var list: ArrayList<InventoryMarketBean>? = null

    /**
     * 设置数据源
     */
    fun setData(list: ArrayList<InventoryMarketBean>) {
        // Keeps the caller's list by reference, so later changes to it show up at the next bind.
        this@RCInventoryMarketAdapter.list = list
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onCreateVH(parent: ViewGroup?, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_rc_inventory_market_child, parent, false)
        return ViewHolder(v)
    }

    override fun onBindVH(holder: ViewHolder?, position: Int) {
        // Deferred with post so the row is laid out first; otherwise progressBarTopLL.width could
        // still be 0 and every bar would fall to the 9dp minimum.
        holder?.itemView?.post {
            list?.get(position)?.let {
                holder?.setData(it, position)
            }
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var inventoryMarketBean: InventoryMarketBean? = null
        var position: Int? = 0

        init {
            view.goByCarBT.setOnClickListener {
                if (null != inventoryMarketBean) {
                    val seriesBean = SeriesBean()
                    seriesBean.seriesid = inventoryMarketBean?.seriesid!!
                    seriesBean.seriesname = inventoryMarketBean?.seriesname
                    seriesBean.cid = inventoryMarketBean?.cityid!!
                    JumpPageController.goPHSearchActivity(this@RCInventoryMarketAdapter.context, seriesBean,
                            PurchaseSearchView.SEARCH_RESULT_SOURCE.SERIES)
                    // Reports the row as 1-based: position 0 is sent as 1.
                    PurchaseManageAnalytics.C_APP_CZY_SCBHOME_STOCKMARKET_GRABIMMEDIA(this@RCInventoryMarketAdapter.context, position!! + 1)
                }
            }
        }

        fun setData(bean: InventoryMarketBean, position: Int) {
            this@ViewHolder.inventoryMarketBean = bean
            this@ViewHolder.position = position
            itemView.requestLayout()
            itemView.carNameTV.text = bean.seriesname
            itemView.progressBarTopTextTV.text = bean.buycarStr
            itemView.progressBarTopV.layoutParams.width = getProgressBarWidth(bean.buycar, bean.buycarMaxCount, bean.buycarMaxWidth)
            // Reset to GONE on every bind because a recycled holder may still show the second bar
            // from an earlier row whose toptype was 1.
            itemView.progressBarBottomLL.visibility = View.GONE
            if (bean.toptype == 1) {
                itemView.progressBarBottomLL.visibility = View.VISIBLE
                itemView.progressBarBottomTextTV.text = bean.inventorycarsStr
                itemView.progressBarBottomV.layoutParams.width = getProgressBarWidth(bean.inventorycars, bean.inventorycarsMaxCount, bean.inventorycarsMaxWidth)
            }

            // The divider under the row is hidden only for the last item.
            itemView.line_V.visibility = if (position != itemCount - 1) View.VISIBLE else View.GONE
            itemView.requestLayout()
        }

        /**
         * @param progress 数据（买车或者库存）
         * @param maxCount 最大的数据（买车或者库存）
         * @param offset 最大的进度条宽度（买车或者库存）
         */
        fun getProgressBarWidth(progress: Int, maxCount: Int, offset: Int): Int {
            // Zero progress gets a fixed 2dp stub instead of the 9dp floor used below.
            if (0 == progress) return UIUtil.dip2px(2f)
            // Usable width is the container minus 11dp and the offset, scaled by progress /
            // maxCount; e.g. a 300px container, 22px for 11dp, offset 50, maxCount 10 and progress
            // 5 give (300 - 22 - 50) / 10 * 5 = 114px.
            val width = (itemView.progressBarTopLL.width - UIUtil.dip2px(11f) - offset) * 1F / maxCount * progress
            return if (width > UIUtil.dip2px(9f)) width.toInt() else UIUtil.dip2px(9f)
        }
    }

}
