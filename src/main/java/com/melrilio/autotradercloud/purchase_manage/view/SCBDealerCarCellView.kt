/*
 * Renders one dealer car listing card from a SCBCarInfoBean, with its layout and tracking
 * depending on sellType. The layout is inflated once at construction, and setCardData then fills
 * the image, title, info line, prices, contact name and recommendation, and sets the click
 * handlers on each bind. Set sellType before setCardData, because it decides whether a tag goes in
 * front of the title, whether the divider shows, the bottom height and which analytics event
 * fires. The bound controller is kept only when it is a RecentAskListInterface, and it opens car
 * details.
 */
package com.melrilio.autotradercloud.purchase_manage.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.calbedor.ahkit.utils.EmptyUtil
import com.calbedor.ahkit.utils.ImageLoader
import com.melrilio.atclibrary.provider.ContextProvider
import com.melrilio.atclibrary.utils.NumberUtils
import com.melrilio.atclibrary.utils.UIUtil
import com.melrilio.atclibrary.utils.dp2Px
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseActivity
import com.melrilio.autotradercloud.base.BaseWrapListView
import com.melrilio.autotradercloud.bench.BenchNewFragment
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics
import com.melrilio.autotradercloud.purchase_manage.analytics.PurchaseManageAnalytics
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarSellType
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseModel
import com.melrilio.autotradercloud.util.DateFormatUtils
import com.melrilio.autotradercloud.util.TextViewUtil
import com.melrilio.autotradercloud.widget.adpater.AbsCardView
import kotlinx.android.synthetic.main.item_ph_dealer_car.view.*

open class SCBDealerCarCellView(context: Context) : AbsCardView<SCBCarInfoBean>(context) {

    // The default is list mode. TYPE_CELL_SCB and TYPE_CELL_MAIN add the title tag and the
    // divider, and TYPE_CELL_MAIN also hides the contact name and sets the bottom height.
    var sellType = SCBCarSellType.TYPE_CELL_LIST
    // This is kept across binds, so a later controller of another type leaves the earlier one in
    // place. If it stays null, clicking the top container does nothing.
    private var mController: RecentAskListView.RecentAskListInterface? = null

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.item_ph_dealer_car, this, true)
        setBackgroundResource(R.drawable.public_white_selector)
        setPadding(dp2Px(10), dp2Px(10), dp2Px(10), dp2Px(10))

        // Assigning flags leaves the strike-through as the only paint flag on tv_price2, so that
        // price is always drawn crossed out.
        rootView.tv_price2.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun setCardData(viewHolder: RecyclerView.ViewHolder?, controller: BaseWrapListView.WrapListInterface?, data: SCBCarInfoBean?) {
        // The controller is stored before the null check on data, so it is kept even when data is
        // null.
        if (controller is RecentAskListView.RecentAskListInterface) {
            mController = controller
        }
        // With null data the card keeps whatever it showed from its previous bind.
        if (data == null) {
            return
        }

        ImageLoader.display(mContext, data.imageurl, rootView.iv_car_image)
        // A new small bold tag view is built on each bind and passed to TextViewUtil together with
        // its label.
        if (sellType == SCBCarSellType.TYPE_CELL_SCB || sellType == SCBCarSellType.TYPE_CELL_MAIN) {
            val tvCarSource = TextView(mContext)
            tvCarSource.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tvCarSource.setPadding(UIUtil.dip2px(4f), UIUtil.dip2px(2f), UIUtil.dip2px(4f), UIUtil.dip2px(2f))
            tvCarSource.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            tvCarSource.setTextColor(mContext.resources.getColor(R.color.UCColorBlue))
            tvCarSource.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvCarSource.setBackgroundDrawable(UIUtil.getRectangleDrawable(1f
                    , mContext.resources.getColor(R.color.UCColor28)
                    , UIUtil.dip2px(1f)
                    , mContext.resources.getColor(R.color.UCColor29)))
            TextViewUtil.setContentAndTag(rootView.rootView.tv_car_name, data.carname, tvCarSource, "商家车源")
            rootView.rootView.v_line.visibility = View.VISIBLE
        } else {
            rootView.rootView.tv_car_name.text = data.carname
            rootView.rootView.v_line.visibility = View.GONE

            // The boutique flag is used only outside SCB and MAIN modes, and those modes leave
            // tv_around_car untouched.
            rootView.tv_around_car.visibility = if (data.isBoutique) View.VISIBLE else View.GONE
        }

        if (sellType == SCBCarSellType.TYPE_CELL_MAIN) {
            // The height is only raised here and is never reset when the same view is later bound
            // in another mode.
            rootView.rootView.rl_bottom_container.layoutParams.height = UIUtil.dip2px(34f)
        }

        // The info line is built as registration date, mileage, then city if present, with light
        // grey bars between them. Html.fromHtml turns the tags into styled text.
        val builder = StringBuilder()
        builder.append("")
                .append(if (!EmptyUtil.isEmpty(data.registedate) && !data.registedate.contains("1900")) {
                    DateFormatUtils.formatDateyyyyMM(DateFormatUtils.getDateyyyyMMddHHmmss(data.registedate))
                } else {
                    "未上牌"
                })
                .append("<font color='#eeeeee'>&nbsp;|&nbsp;</font>")
                .append(if (EmptyUtil.isEmpty(data.mileage))
                    "暂无公里数"
                else
                    ContextProvider.getContext().getString(R.string.mileage_unit_1f, NumberUtils.formatUnitNumber(data.mileage.toString(), false, true, 2)))
        if (!EmptyUtil.isEmpty(data.cityname)) {
            builder.append("<font color='#eeeeee'>&nbsp;|&nbsp;</font>")
                    .append(data.cityname)
        }
        // The string holds font tags and &nbsp; entities, so it goes through Html.fromHtml rather
        // than being set as plain text.
        rootView.tv_car_info.text = Html.fromHtml(builder.toString())

        // The wholesale price is shown beside the struck-through price from data.price.
        rootView.tv_price.text = mContext.getString(R.string.wholesale_price_, NumberUtils.formatPrice2(data.saledealerprice))

        rootView.tv_price2.text = mContext.getString(R.string._wan, NumberUtils.formatPrice2(data.price))

        // The contact name shows only when it is non-empty and the mode is not MAIN.
        if (EmptyUtil.isEmpty(data.linkman) || sellType == SCBCarSellType.TYPE_CELL_MAIN) {
            rootView.tv_dealer_name.visibility = View.GONE
        } else {
            rootView.tv_dealer_name.visibility = View.VISIBLE
            rootView.tv_dealer_name.text = data.linkman
        }

        // The text is set even when the view is hidden, so an empty key_point still clears any old
        // text.
        rootView.tv_recommend_reason.visibility = if (EmptyUtil.isEmpty(data.key_point)) View.GONE else View.VISIBLE
        rootView.tv_recommend_reason.text = data.key_point

        if (data != null) {
            // The listener is replaced on each bind and captures the current data. It acts only
            // when the context is a BaseActivity, and it logs analytics only in SCB or MAIN mode.
            rootView.ucb_buy.setOnClickListener {
                if (context is BaseActivity) {
                    PurchaseModel.onDealerAskCallPhone(context as BaseActivity, data)
                    if (sellType == SCBCarSellType.TYPE_CELL_SCB) {
                        PurchaseManageAnalytics.C_APP_CZY_SCBHOME_DEALCARSOURCE_GRABIMMEDIA(context, 0)
                    } else if (sellType == SCBCarSellType.TYPE_CELL_MAIN) {
                        BenchAnalytics.C_APP_CZY_HOME_LOOKFORCARINFO_BUTTON(context, (BenchNewFragment::getPageName).toString(), 1)
                    }
                }
            }
        }

        if (data != null) {
            // Opening details goes through the stored controller, which does nothing while that
            // controller is null.
            rootView.rl_top_container.setOnClickListener {
                mController?.goCarDetail(data)
            }
        }
    }

    // This forces a blue background and a fixed label. A later setCardData in list mode sets
    // visibility from isBoutique instead.
    fun setAroundCarVisible(visible: Boolean) {
        rootView.tv_around_car.visibility = if (visible) View.VISIBLE else View.GONE
        rootView.tv_around_car.setBackgroundColor(mContext.resources.getColor(R.color.UCColorBlue))
        rootView.tv_around_car.text = "周边车源"
    }

}
