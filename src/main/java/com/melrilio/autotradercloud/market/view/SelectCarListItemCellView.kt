/*
 * Shows one car in the select-car list as a card. The layout is inflated into the view once at
 * construction, and setCardData rebinds every field each time a row is bound. The selection icon
 * reflects whether the car is disabled or checked, and the tags are rebuilt from scratch in a flow
 * layout.
 */
package com.melrilio.autotradercloud.market.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calbedor.ahkit.utils.EmptyUtil
import com.calbedor.ahkit.utils.ImageLoader
import com.melrilio.atclibrary.utils.ATCEmptyUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseWrapListView
import com.melrilio.autotradercloud.market.bean.SelectCarListBean
import com.melrilio.autotradercloud.widget.adpater.AbsCardView
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout

/**
 * Description：选择车辆列表Item
 */
class SelectCarListItemCellView(context: Context) : AbsCardView<SelectCarListBean>(context) {

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.item_select_car_list, this, true)
        setBackgroundResource(R.drawable.public_white_selector)
    }

    override fun setCardData(viewHolder: RecyclerView.ViewHolder, controller: BaseWrapListView.WrapListInterface, info: SelectCarListBean?) {
        // A null or empty bean returns early and leaves the card showing whatever it held before.
        if (EmptyUtil.isEmpty(info)) {
            return
        }
        // The disabled icon takes priority over the checked state; only selectable cars show
        // checked or unchecked.
        if (info!!.isDisableCheck) {
            findViewById<ImageView>(R.id.iv_select_status)!!.setImageResource(R.drawable.icon_disable_check_gw)
        } else {
            findViewById<ImageView>(R.id.iv_select_status)!!.setImageResource(if (info.isChecked) R.drawable.icon_multi_select_1 else R.drawable.icon_uncheck_gw)
        }
        findViewById<TextView>(R.id.tv_order)!!.text = info.infoId
        ImageLoader.display(mContext, info.imageUrl, R.drawable.image_default,
                findViewById<ImageView>(R.id.iv_car))
        findViewById<TextView>(R.id.tv_car_name)!!.text = info.carName
        // The params string is parsed as HTML, so markup in it is rendered rather than shown as
        // text; the price gets the same treatment below.
        findViewById<TextView>(R.id.tv_car_params)!!.text = Html.fromHtml(info.carParams)
        // Cleared before refilling because the card is rebound to other items; without this, tags
        // would pile up across bindings. An empty tag list hides the layout instead.
        findViewById<FlowLayout>(R.id.fl_tags)!!.removeAllViews()
        if (!ATCEmptyUtil.isEmpty(info.tags)) {
            findViewById<FlowLayout>(R.id.fl_tags)!!.visibility = View.VISIBLE
            info.tags.forEach {
                findViewById<FlowLayout>(R.id.fl_tags)!!.addFlowTag(it)
            }
        } else {
            findViewById<FlowLayout>(R.id.fl_tags)!!.visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_price)!!.text = Html.fromHtml(info.price.toString())
    }

    /**
     * Apart from 0, each value is a distinct power of two, so they can be combined as bit flags.
     */
    companion object {
        /**
         * 普通车
         */
        private val ORDER_COMMON_CAR = 0

        /**
         * 推荐车
         */
        private val ORDER_RECOMMEND_CAR = 1

        /**
         * cpc车
         */
        private val ORDER_CPC_CAR = 2

        /**
         * 推荐至顶
         */
        private val ORDER_PRIORITY_TOP_CAR = 4

        /**
         * cpd车
         */
        private val ORDER_CPD_CAR = 8
    }


}
