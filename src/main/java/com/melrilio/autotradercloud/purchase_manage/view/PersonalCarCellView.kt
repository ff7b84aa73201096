/*
 * Renders one personal-car clue as a card and wires its two buttons. setCardData fills the title,
 * with a small badge when the clue is new, then an HTML info line, a flow of tags, the
 * distribution time, the number, and the call and trace states. Last it sets click listeners that
 * capture the bound clue. The class is open, and the controller field is protected for subclasses.
 */
package com.melrilio.autotradercloud.purchase_manage.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.calbedor.ahkit.utils.EmptyUtil
import com.melrilio.ahuikit.RoundBackgroundColorSpan
import com.melrilio.ahuikit.UCButton
import com.melrilio.atclibrary.provider.ContextProvider
import com.melrilio.atclibrary.utils.NumberUtils
import com.melrilio.atclibrary.utils.UIUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseWrapListView
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueBean
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarSellType
import com.melrilio.autotradercloud.customer.model.ClueModel
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.util.DateFormatUtils
import com.melrilio.autotradercloud.widget.adpater.AbsCardView
import com.melrilio.autotradercloud.widget.dialog.DialogUtils
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout

/**
 * 个人车源view
 */
open class PersonalCarCellView(context: Context) : AbsCardView<C1ClueBean>(context) {

    //控制类
    protected var mController: PersonalCarListView.PersonalCarListInterface? = null

    var sellType: SCBCarSellType = SCBCarSellType.TYPE_CELL_LIST

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.item_personal_car, this, true)
        setBackgroundResource(R.drawable.public_white_selector)
    }

    override fun setCardData(viewHolder: RecyclerView.ViewHolder?, controller: BaseWrapListView.WrapListInterface?, data: C1ClueBean?) {
        // Stored only when it has the personal-car type; otherwise the earlier controller stays.
        if (controller is PersonalCarListView.PersonalCarListInterface) {
            mController = controller
        }
        data?.let {
            rootView.let { rootView ->
                //车系车型名称
                var carName = ""
                // The brand name is used only when series and spec are both empty; otherwise the
                // two are joined with a space, so series "A" with an empty spec yields "A ".
                if (EmptyUtil.isEmpty(it.seriesname) && EmptyUtil.isEmpty(it.specname)) {
                    carName += it.brandname
                } else {
                    carName = "${it.seriesname} ${it.specname}"
                }
                if (it.isNew) {
                    // The span covers indexes 0 to 2, exactly the two-character prefix, so only
                    // that prefix gets the rounded badge built from the red colour and its 0.1 and
                    // 0.3 alpha variants.
                    val str = "新上$carName"
                    val spanStr = SpannableString(str)
                    val color = mContext.resources.getColor(R.color.UCColorRed)
                    val colorSpan = RoundBackgroundColorSpan(UIUtil.getAlphaColor(0.1f, color), color, 1)
                    colorSpan.setPaddingLR(3)
                    colorSpan.setTextPadding(5)
                    colorSpan.setTextSize(10)
                    colorSpan.setBgLineColor(UIUtil.getAlphaColor(0.3f, color))
                    spanStr.setSpan(colorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    rootView.rootView.findViewById<TextView>(R.id.tv_car_name).text = spanStr
                } else {
                    rootView.rootView.findViewById<TextView>(R.id.tv_car_name).text = carName
                }

                val sb = StringBuilder()
                // Empty dates and dates containing "1900" show as unregistered; any other value is
                // parsed and reformatted by DateFormatUtils, then followed by the car city and the
                // registration suffix.
                val time = if (EmptyUtil.isEmpty(it.registrationtime)) "未上牌" else if (it.registrationtime.contains("1900")) "未上牌" else "${
                    DateFormatUtils.formatDateyyyyMM(DateFormatUtils.getDateyyyyMMddHHmmss(it.registrationtime))
                } ${it.carcityname}上牌"
                sb.append(time)
                        .append("<font color='#eeeeee'>&nbsp;|&nbsp;</font>")
                        .append(if (it.mileage == 0.0) "暂无公里数" else ContextProvider.getContext().getString(R.string.mileage_unit_1f,
                                NumberUtils.formatUnitNumber(it.mileage.toString(), false, true, 2)))
                        .append("<font color='#eeeeee'>&nbsp;|&nbsp;</font>")
                // The last part reads as the sale location when cname is present, else it is a
                // placeholder.
                if (!EmptyUtil.isEmpty(it.cname)) {
                    sb.append("卖")
                            .append(it.cname)
                } else {
                    sb.append("暂无所在地")
                }
                rootView.findViewById<TextView>(R.id.tv_car_info).text = Html.fromHtml(sb.toString())
                //车源标签
                if (!EmptyUtil.isEmpty(it.tagname)) {
                    rootView.findViewById<FlowLayout>(R.id.fl_car_tags).visibility = View.VISIBLE
                    // Cleared first so a reused card does not pile tags from an earlier bind on
                    // top of the new ones; "a,b" adds two tags.
                    rootView.findViewById<FlowLayout>(R.id.fl_car_tags).removeAllViews()
                    it.tagname.split(",").forEach { element ->
                        val tag = FlowItem()
                        tag.text = element
                        tag.textColor = ContextProvider.getContext().resources.getColor(R.color.UCColorGray4)
                        tag.setBackgroundResource(R.drawable.bg_rec_line_gray)
                        rootView.findViewById<FlowLayout>(R.id.fl_car_tags).addFlowTag(tag)
                    }
                } else {
                    rootView.findViewById<FlowLayout>(R.id.fl_car_tags).visibility = View.GONE
                }
                //派发时间
                rootView.findViewById<TextView>(R.id.tv_distribute_time).text = if (EmptyUtil.isEmpty(it.distributiontime)) "暂无派发时间" else "${it.distributiontime} 派发"
                //编号
                rootView.findViewById<TextView>(R.id.tv_number).text = String.format("编号：%s", it.dclsid)
                // The colour is set only when one is given, so otherwise a reused card keeps its
                // previous text colour; the string must be in a form Color.parseColor accepts,
                // such as #RRGGBB.
                rootView.findViewById<TextView>(R.id.tv_call_status).text = it.callstatusname
                if (!EmptyUtil.isEmpty(it.callstatuscolor)) {
                    rootView.findViewById<TextView>(R.id.tv_call_status).setTextColor(Color.parseColor(it.callstatuscolor))
                }
                rootView.findViewById<TextView>(R.id.tv_trace_status).text = it.statusname
                //跟进
                rootView.findViewById<UCButton>(R.id.ucb_trace).setOnClickListener {
                    // Listeners are set again on each bind, so they always act on the clue bound
                    // last.
                    JumpPageController.goFollowPersonalCarWebActivity(mContext, data)
                }
                //联系客户
                rootView.findViewById<UCButton>(R.id.ucb_contact_customer).setOnClickListener {
                    // Statuses 3 and 4 only show an information dialog; any other status binds a
                    // number for the clue id, which requires the card's context to be an Activity
                    // because of the cast.
                    when (data.callstatus) {
                        3 -> {
                            DialogUtils.showConfirm(mContext, "该线索已失效", "知道了", null)
                        }
                        4 -> {//该线索申诉成功
                            DialogUtils.showConfirm(mContext, "该线索申诉成功，已开通免单服务", "知道了", null)
                        }
                        else -> {//绑定小号
                            ClueModel.bindingSmallNumber(mContext as Activity, data.dclsid.toLong())
                        }
                    }

                }
            }
        }
    }
}
