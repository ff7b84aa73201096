/*
 * Renders one recommended-car card in a RecyclerView list and forwards its taps to a
 * CarRecommendListInterface controller. initView inflates the layout once and fixes the labels
 * that never change. setCardData runs on every bind and fills each field from a CarRecommendBean,
 * resetting anything a recycled card may still show. Each click handler captures the bound item
 * and calls the controller stored in mController, so that field must have been set by a bind
 * before any tap.
 */
package com.melrilio.autotradercloud.market.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.melrilio.atclibrary.provider.ContextProvider
import com.melrilio.atclibrary.utils.ATCEmptyUtil
import com.melrilio.atclibrary.utils.ClickUtil
import com.melrilio.atclibrary.utils.NumberUtils
import com.melrilio.atclibrary.utils.UIUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseWrapListView
import com.melrilio.autotradercloud.market.bean.CarRecommendBean
import com.melrilio.autotradercloud.util.displayUrl
import com.melrilio.autotradercloud.widget.ATCMainSubtitleTextView
import com.melrilio.autotradercloud.widget.adpater.AbsCardView
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout

/**
 * Runs initView from the constructor so the inflated children exist before the first setCardData
 * call.
 */
class CarRecommendCellView(context: Context) : AbsCardView<CarRecommendBean>(context) {

    init {
        initView()
    }

    /**
     * Set only when the bound controller implements CarRecommendListInterface, and read only
     * inside click handlers, so it must be assigned before the user taps anything.
     */
    private lateinit var mController: CarRecommendListView.CarRecommendListInterface

    private fun initView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_car_recommend_view, this, true)

        // The safe cast leaves the weight unchanged if the parent is not a LinearLayout, and the
        // two cost cells get 1.5 instead of that default.
        rootView.findViewById<ATCMainSubtitleTextView>(R.id.tv_selected_count).layoutParams.apply {
            (this as? LinearLayout.LayoutParams)?.weight = 1.5f
        }

        rootView.findViewById<ATCMainSubtitleTextView>(R.id.tv_refreshed_count).layoutParams.apply {
            (this as? LinearLayout.LayoutParams)?.weight = 1.5f
        }

        // The impressions and clicks titles are set once here, while the two cost titles are set
        // on every bind because their unit suffix depends on the item.
        rootView.findViewById<ATCMainSubtitleTextView>(R.id.tv_showed_count).setMainText("展现量")

        rootView.findViewById<ATCMainSubtitleTextView>(R.id.tv_clicked_count).setMainText("点击量")
    }

    override fun setCardData(viewHolder: RecyclerView.ViewHolder?, controller: BaseWrapListView.WrapListInterface?, data: CarRecommendBean) {
        if (controller is CarRecommendListView.CarRecommendListInterface) {
            mController = controller
        }
        val recommendType = data.recommendType
        rootView.findViewById<TextView>(R.id.tv_tag).background = UIUtil.getRectangleDrawable(1f,mContext.resources.getColor(R.color.UCColorBlue),0,0)
        // The tag is hidden when recommendType is empty; otherwise it shows that text.
        rootView.findViewById<TextView>(R.id.tv_tag).visibility = if (ATCEmptyUtil.isEmpty(recommendType)) View.GONE else View.VISIBLE
        rootView.findViewById<TextView>(R.id.tv_tag).text = recommendType

        rootView.findViewById<ImageView>(R.id.iv_car_image).displayUrl(mContext, data.carimage)
        rootView.findViewById<TextView>(R.id.tv_car_name).text = data.carname
        // The price is formatted to two decimals and inserted into the _wan string resource.
        rootView.findViewById<TextView>(R.id.tv_car_price).text = mContext.getString(R.string._wan, NumberUtils.formatUnitNumber(data.price.toString(), false, true, 2))


        // Cards are recycled, so old tags are cleared first; without this each bind would add one
        // more status tag.
        rootView.findViewById<FlowLayout>(R.id.fl_tag).removeAllViews()
        val item = FlowItem().apply {
            setText(data.statusName)
            textColor = ContextProvider.getContext().resources.getColor(R.color.UCColorGreen)
            setBackgroundResource(R.drawable.bg_rounded_line_green_green2)
        }
        rootView.findViewById<FlowLayout>(R.id.fl_tag).addFlowTag(item)

        // First recommendations show costs formatted to one decimal, while other recommendations
        // show whole counts; toInt truncates, so a cost of 3.7 appears as "3".
        if(data.isFirstRecommend) {
            rootView.findViewById<ATCMainSubtitleTextView>(R.id.tv_selected_count).setSubText(NumberUtils.formatUnitNumber(data.rec_cost.toString(), false, true, 1))
            rootView.findViewById<ATCMainSubtitleTextView>(R.id.tv_refreshed_count).setSubText(NumberUtils.formatUnitNumber(data.refresh_cost.toString(), false, true, 1))
        }else{
            rootView.findViewById<ATCMainSubtitleTextView>(R.id.tv_selected_count).setSubText(data.rec_cost.toInt().toString())
            rootView.findViewById<ATCMainSubtitleTextView>(R.id.tv_refreshed_count).setSubText(data.refresh_cost.toInt().toString())
        }

        rootView.findViewById<ATCMainSubtitleTextView>(R.id.tv_showed_count).setSubText(data.showCount)
        rootView.findViewById<ATCMainSubtitleTextView>(R.id.tv_clicked_count).setSubText(data.clickCount)

        rootView.findViewById<TextView>(R.id.tv_select_start_time).text = mContext.getString(R.string.car_recommend_start_date_, data.beginDate)
        // Set to VISIBLE on every bind so a recycled card never keeps an earlier hidden state.
        rootView.findViewById<TextView>(R.id.tv_refresh_start_time).visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.tv_refresh_start_time).text = mContext.getString(R.string.recommend_place_, data.recommendPlace)

        // The refresh-settings row is shown only for local recommendations.
        rootView.findViewById<LinearLayout>(R.id.ll_setting_refresh).visibility = if (data.isLocalRecommend) View.VISIBLE else View.GONE

        // Listeners are replaced on every bind so each one captures the current item, and taps
        // that ClickUtil.isMultiClick flags as repeated are dropped.
        rootView.findViewById<TextView>(R.id.tv_setting_refresh).setOnClickListener {
            if (!ClickUtil.isMultiClick()) {
                mController.onSetRefresh(data)
            }
        }
        rootView.findViewById<TextView>(R.id.tv_recommend_report).setOnClickListener {
            if (!ClickUtil.isMultiClick()) {
                mController.onRecommendReport(data)
            }
        }

        rootView.findViewById<TextView>(R.id.tv_cancel_recommend).setOnClickListener {
            if (!ClickUtil.isMultiClick()) {
                mController.onCancelRecommend(data)
            }
        }

        rootView.findViewById<RelativeLayout>(R.id.rl_car_info).setOnClickListener {
            if (!ClickUtil.isMultiClick()) {
                mController.onCarInfo(data)
            }
        }

        // The parameters row sends the same onRecommendReport call as the report button.
        rootView.findViewById<LinearLayout>(R.id.ll_cpd_params).setOnClickListener {
            if (!ClickUtil.isMultiClick()) {
                mController.onRecommendReport(data)
            }
        }

        // The unit suffix follows the same isFirstRecommend split as the cost values above, so
        // each title matches how its number is formatted.
        val textSuffix = if(data.isFirstRecommend) "金豆" else "次"

        rootView.findViewById<ATCMainSubtitleTextView>(R.id.tv_selected_count).setMainText("推荐消耗(${textSuffix})")

        rootView.findViewById<ATCMainSubtitleTextView>(R.id.tv_refreshed_count).setMainText("刷新消耗(${textSuffix})")
    }

}
