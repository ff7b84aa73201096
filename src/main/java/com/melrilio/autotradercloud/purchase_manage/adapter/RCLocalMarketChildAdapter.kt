/*
 * Lists local-market car series, showing a rank badge, picture, name, interest count and on-sale
 * count from each LocalMarketBean. onBindVH passes each bean to its holder, which remembers it. A
 * tap anywhere on the row then opens the series purchase search and logs the bean's seriesidorder.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calbedor.ahkit.utils.ImageLoader
import com.melrilio.atcvideokit.base.BaseRecyclerAdapter
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.approval.carselect.bean.SeriesBean
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.purchase_manage.analytics.PurchaseManageAnalytics
import com.melrilio.autotradercloud.purchase_manage.bean.LocalMarketBean
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseSearchView
import kotlinx.android.synthetic.main.item_rc_local_market_child.view.*

class RCLocalMarketChildAdapter(val context: Context) : BaseRecyclerAdapter<RCLocalMarketChildAdapter.ViewHolder>() {

    // Starts as an empty list rather than null, so the adapter reports 0 rows until items are
    // assigned.
    var list: ArrayList<LocalMarketBean>? = ArrayList()

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onCreateVH(parent: ViewGroup?, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_rc_local_market_child, parent, false)
        return ViewHolder(v)
    }

    override fun onBindVH(holder: ViewHolder?, position: Int) {
        list?.get(position)?.let {
            holder?.setData(it)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var localMarketBean: LocalMarketBean? = null

        init {
            // The listener is attached once per holder and reads whichever bean was bound last, so
            // a recycled row navigates to its current series.
            itemView.setOnClickListener {
                if (null != localMarketBean) {
                    val seriesBean = SeriesBean()
                    seriesBean.seriesid = localMarketBean?.seriesid!!
                    seriesBean.seriesname = localMarketBean?.seriesname
                    seriesBean.cid = localMarketBean?.cityid!!
                    JumpPageController.goPHSearchActivity(this@RCLocalMarketChildAdapter.context, seriesBean,
                            PurchaseSearchView.SEARCH_RESULT_SOURCE.SERIES)
                    PurchaseManageAnalytics.C_APP_CZY_SCBHOME_LOCALMARKET_MORE(this@RCLocalMarketChildAdapter.context,
                            localMarketBean?.seriesidorder!!)
                }
            }
        }

        fun setData(localMarketBean: LocalMarketBean) {
            this@ViewHolder.localMarketBean = localMarketBean

            // Orders 1 to 3 get a numbered badge. Any other order passes 0, which clears the
            // background so a recycled row does not keep an old badge.
            itemView.numberIV.setBackgroundResource(
                    when (localMarketBean.seriesidorder) {
                        1 -> R.drawable.icon_number_one
                        2 -> R.drawable.icon_number_two
                        3 -> R.drawable.icon_number_three
                        else -> 0
                    }
            )

            ImageLoader.display(context, localMarketBean.seriespic, R.drawable.icon_placeholder, itemView.imgIV)
            itemView.carNameTV.text = localMarketBean.seriesname

            // Counts are turned into strings so that the Int overload of setText, which expects a
            // string resource id, is not used.
            itemView.focusTV.text = localMarketBean.interest_nums.toString()
            itemView.carCountTV.text = localMarketBean.onsale.toString()
        }
    }
}
