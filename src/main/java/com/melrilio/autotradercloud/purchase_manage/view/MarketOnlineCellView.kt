/*
 * Renders one market-online car as a card. The layout and 15dp padding are set once at
 * construction. setCardData then fills the car name and an HTML info line of plate date, mileage
 * and city. It also sets a price line whose wording depends on the list type the controller
 * reports.
 */
package com.melrilio.autotradercloud.purchase_manage.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.calbedor.ahkit.utils.EmptyUtil
import com.melrilio.atclibrary.provider.ContextProvider
import com.melrilio.atclibrary.utils.NumberUtils
import com.melrilio.atclibrary.utils.dp2Px
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseWrapListView
import com.melrilio.autotradercloud.purchase_manage.bean.MarketOnlineBean
import com.melrilio.autotradercloud.widget.adpater.AbsCardView

/**
 * 市场在线列表view
 */
class MarketOnlineCellView(context: Context) : AbsCardView<MarketOnlineBean>(context) {

    /**
     * Kept between binds and replaced only when the passed controller has the market-online type,
     * so otherwise a reused card keeps its earlier controller.
     */
    private var mController: SCBMarketOnlineListView.MarketOnlineListInterface? = null

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.item_market_online_car, this, true)
        setBackgroundResource(R.drawable.public_white_selector)
        setPadding(15.dp2Px(), 15.dp2Px(), 15.dp2Px(), 15.dp2Px())
    }

    override fun setCardData(viewHolder: RecyclerView.ViewHolder?, controller: BaseWrapListView.WrapListInterface?, data: MarketOnlineBean?) {
        if (controller is SCBMarketOnlineListView.MarketOnlineListInterface) {
            mController = controller
        }
        data?.let {
            rootView.apply {
                //车名
                findViewById<TextView>(R.id.tv_car_name).text = it.carname
                //首行
                val sb = StringBuilder()
                // A missing date, or one containing "1900" such as "1900-01-01", shows as
                // unregistered; the three parts are joined by light grey pipes written as HTML
                // font tags.
                sb.append(if (EmptyUtil.isEmpty(it.firstdate) || it.firstdate.contains("1900")) "未上牌" else it.firstdate).append("<font color='#eeeeee'>&nbsp;|&nbsp;</font>")
                        .append(if (EmptyUtil.isEmpty(it.mileage))
                            "暂无公里数"
                        else
                            ContextProvider.getContext().getString(R.string.mileage_unit_1f, NumberUtils.formatUnitNumber(it.mileage.toString(), false, true, 2)))
                        .append("<font color='#eeeeee'>&nbsp;|&nbsp;</font>")
                        .append(if (EmptyUtil.isEmpty(it.cityname)) "暂无所在地" else it.cityname)
                // Html.fromHtml turns the font tags and &nbsp; entities into styled text.
                findViewById<TextView>(R.id.tv_car_info).text = Html.fromHtml(sb.toString())

                // With no controller, the price and dealer views keep whatever an earlier bind
                // left in them.
                mController?.let { controller ->
                    //成交
                    if (controller.getListType() == 1) {
                        findViewById<TextView>(R.id.tv_dealer_name_time).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_selling_price).text = mContext.getString(R.string.sold_price_, NumberUtils.formatPrice2(it.price))
                    }
                    //在线
                    else {
                        findViewById<TextView>(R.id.tv_dealer_name_time).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_selling_price).text = mContext.getString(R.string.selling_price_, NumberUtils.formatPrice2(it.price))
                        findViewById<TextView>(R.id.tv_dealer_name_time).text = mContext.getString(R.string.dealer_name_time_text, it.dealername, it.publishdate)
                    }
                }
            }
        }
    }
}
