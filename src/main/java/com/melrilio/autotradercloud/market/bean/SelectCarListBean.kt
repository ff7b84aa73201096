/*
 * Turns a CarInfoBean car record into a selectable list row: getters build display strings, some
 * with inline font markup, and the SelectCarListCell properties forward to them. isChecked holds
 * the row's selection state through isCheckedNew, and a nonzero betterrecommendtype marks the row
 * as not checkable.
 */
package com.melrilio.autotradercloud.market.bean

import com.calbedor.ahkit.utils.EmptyUtil
import com.melrilio.atclibrary.provider.ContextProvider
import com.melrilio.atclibrary.utils.ATCEmptyUtil
import com.melrilio.atclibrary.utils.NumberUtils
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean
import com.melrilio.autotradercloud.util.DateFormatUtils
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem

class SelectCarListBean : CarInfoBean(), SelectCarListCell {
    var isChecked = false

    override fun getInfoId(): String {
        return String.format("ID:%s", this.infoid)
    }

    override fun getCarName(): CharSequence = if (ATCEmptyUtil.isEmpty(carname)) "" else carname

    val carParams: String
        get() {
        val stringBuilder = StringBuilder()

        // A blank registration date, or one containing 1900-01-01, shows 未上牌; otherwise
        // getDateyyyyMMddHHmmss2 parses it, it is reformatted and 上牌 is appended.
        stringBuilder.append(if (ATCEmptyUtil.isEmpty(registedate) || registedate.contains("1900-01-01")) {
            "未上牌"
        } else {
            DateFormatUtils.formatDateyyyyMMdd(
                DateFormatUtils.getDateyyyyMMddHHmmss2(
                    registedate
                )
            ) + "上牌"
        })

        // Mileage is an Int, converted to Double for EmptyUtil.isEmpty; both branches add the same
        // grey separator before the mileage text.
        if (EmptyUtil.isEmpty(mileage.toDouble())) {
            stringBuilder.append("<font color='#eeeeee'> | </font>").append("未填写公里数")
        } else {
            stringBuilder.append("<font color='#eeeeee'> | </font>")
            // The formatted value is labelled 万公里 without any scaling here.
            stringBuilder.append(NumberUtils.formatStripZeroRoundPrice(mileage)).append("万公里")
        }
        return stringBuilder.toString()
    }

    /**
     * Rebuilt on every read, so it always holds exactly one tag, made from marketPromoteName.
     */
    val tags: MutableList<FlowItem>
        get() {
        val tags = mutableListOf<FlowItem>()
        tags.add(addTags(marketPromoteName))
        return tags
    }

    /**
     * Reads the tag colour through the context from ContextProvider.
     */
    fun addTags(text: String): FlowItem = FlowItem().apply {
        setText(text)
        textSize = 10
        textColor = ContextProvider.getContext().resources.getColor(R.color.UCColorGreen)
        backgroundResource = R.drawable.bg_rounded_line_green_green2
    }

    override fun getPrice(): String {
        val price =
            String.format(
                "网销价：%s万",
                NumberUtils.formatStripZeroPrice(this@SelectCarListBean.price)
            )
        return "<font color='#F9712C'>$price</font>"
    }

    val isDisableCheck: Boolean get() = betterrecommendtype != 0

    override val carNameNew: CharSequence get() = getCarName()
    override val priceNew: String get() = getPrice()
    override val carParamsNew: String get() = carParams
    override val imageUrlNew: String get() = getImageUrl() ?: ""
    override val tagsNew: MutableList<FlowItem> get() = tags
    override val infoIdNew: String get() = getInfoId()
    override val isDisableCheckNew: Boolean get() = isDisableCheck
    /**
     * Fixed at false for this class.
     */
    override val isSelectedDisableNew: Boolean get() = false
    override var isCheckedNew: Boolean
        get() = isChecked
        set(value) {
            isChecked = value
        }
    /**
     * Returns this row, non-null, narrowing the interface's nullable item.
     */
    override val item: SelectCarListBean get() = this
}
