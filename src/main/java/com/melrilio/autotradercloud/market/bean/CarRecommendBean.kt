/*
 * Wraps one recommended car listing and turns its two status codes, betterrecommendtype and
 * betterdisrecommendtype, into display text: status, recommendation label, begin date, view and
 * click counts, and recommended regions. Every derived value is recomputed on each read from the
 * mutable fields. The label and region getters read dealer info from UserModel. The begin date
 * getter reads string resources through ContextProvider, so an app context must be available when
 * it is read.
 */
package com.melrilio.autotradercloud.market.bean

import com.melrilio.atclibrary.provider.ContextProvider
import com.melrilio.atclibrary.utils.ATCEmptyUtil
import com.melrilio.atclibrary.utils.NumberUtils
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.user.model.UserModel
import com.melrilio.autotradercloud.util.DateFormatUtils

data class CarRecommendBean(
    var infoid: Int,
    var brandid: Int,
    var seriesid: Int,
    var specid: Int,
    var carname: String,
    var registedate: String,
    var mileage: Double,
    var price: Double,
    var carimage: String,
    var linkmanid: Int,
    var betterrecommendtype: Int,
    var betterdisrecommendtype: Int,
    var has_refresh: Int,       // 1 为刷新中
    var rfcpid: Int,           //刷新分城市
    var refresh_cost: Double,  //刷新最后一次的花费
    var rec_begin: String,
    var recpids: String,
    var recpnames: String = "",

    var rec_cost: Double,
    var rec_pv: Int,
    var rec_show: Int,
    var rftime: String
) {

    // 是否为 车商 自主推荐
    val isLocalRecommend: Boolean
        get() = ( betterrecommendtype == 10 || betterrecommendtype == 11
            || betterrecommendtype == 12 || betterrecommendtype == 50 || betterrecommendtype == 51 || betterrecommendtype == 52)

    // 是否为 电商 推荐渠道
    fun isRemoteRecommend(): Boolean {
        // True only for disrecommend codes 10, 11, 16, 17 or 18; any other value, including 0,
        // counts as not remote.
        return betterdisrecommendtype == 10 || betterdisrecommendtype == 11 || betterdisrecommendtype == 16
            || betterdisrecommendtype == 17 || betterdisrecommendtype == 18
    }

    // 是否单纯只是车商自主推荐
    fun isOnlyLocalRecommend(): Boolean {
        // A listing with a local code but any of the remote codes counts as mixed and returns
        // false.
        return isLocalRecommend && !isRemoteRecommend()
    }

    /**
     * 获取状态
     */
    val statusName: String
        get() {
            // Refreshing wins over every recommend code, so has_refresh 1 with betterrecommendtype
            // 10 still shows 刷新中.
            if (has_refresh == 1) {
                return "刷新中"
            } else {
                // Branches are tried in order, so when the two codes fall in different groups the
                // earlier label wins, e.g. betterrecommendtype 12 with betterdisrecommendtype 10
                // gives 推荐中; codes outside all groups give an empty string.
                return when {
                    betterrecommendtype == 10 || betterrecommendtype == 50 || betterdisrecommendtype == 10 || betterdisrecommendtype == 16 -> //		推荐中
                        "推荐中"
                    betterrecommendtype == 11 || betterrecommendtype == 51 || betterdisrecommendtype == 11 || betterdisrecommendtype == 17 -> //		待推荐
                        "待推荐"
                    betterrecommendtype == 12 || betterrecommendtype == 52 || betterdisrecommendtype == 18 -> //		预设推荐
                        "预设推荐"
                    else -> ""
                }
            }
        }

    //是否是预设置状态
    fun isPreStatus(): Boolean {
        return betterrecommendtype == 12 || betterrecommendtype == 52 || betterdisrecommendtype == 18
    }

    //是否是待推荐状态
    fun isWaitRecommend(): Boolean {
        return betterrecommendtype == 11 || betterrecommendtype == 51 || betterdisrecommendtype == 11 || betterdisrecommendtype == 17
    }

    //获取推荐的名字
    val recommendType: String
        get() {
        val dealerInfo = UserModel.getDealerInfo()
        // Dealers that fail isBusinessProductsGrayDealer never get a label, whatever the codes.
        if (!dealerInfo.isBusinessProductsGrayDealer()) {
            return ""
        }
        return when {
            // Top is checked before first, so betterrecommendtype 10 with betterdisrecommendtype
            // 16 yields 置顶推荐.
            isTopRecommend() -> {
                "置顶推荐"
            }
            isFirstRecommend -> {
                "优先推荐"
            }
            else -> {
                ""
            }
        }
    }

     private fun isTopRecommend(): Boolean {
        return betterrecommendtype == 10 || betterrecommendtype == 11 ||
                betterrecommendtype == 12 || betterdisrecommendtype == 10 || betterdisrecommendtype == 11
    }

    val isFirstRecommend: Boolean
        get() = (betterrecommendtype == 50 || betterrecommendtype == 51 ||
                betterrecommendtype == 52 || betterdisrecommendtype == 16 || betterdisrecommendtype == 17 || betterdisrecommendtype == 18)

    /**
     * 获取开始推荐时间
     */
    val beginDate: String
        get() {
        return when {
            // Preset status shows fixed resource text and ignores rec_begin entirely.
            isPreStatus() -> {
                ContextProvider.getContext().resources.getString(R.string.car_pass_check_time)
            }
            // Waiting listings with a non-empty rec_begin fall through and have their date parsed
            // like any other.
            isWaitRecommend() && ATCEmptyUtil.isEmpty(rec_begin) -> {
                ContextProvider.getContext().resources.getString(R.string.no_begin)
            }
            else -> {
                // rec_begin is parsed with seconds and reformatted to minute precision; a null
                // result or any thrown exception yields an empty string.
                try {
                    DateFormatUtils.formatDateyyyyMMddHHmm(DateFormatUtils.getDateyyyyMMddHHmmss(rec_begin))
                        ?: ""
                } catch (e: Exception) {
                    ""
                }
            }

        }
    }

    /**
     * 浏览量
     */
    val showCount: String
        get() {
        return NumberUtils.formatUnitNumber(rec_show.toString(), true, true, 2)
    }

    /**
     * 点击量
     */
    val clickCount: String
        get() {
        return NumberUtils.formatUnitNumber(rec_pv.toString(), true, true, 2)
    }

    /**
     * 推荐地域
     */
    val recommendPlace: String
        get() {
        // With no region names, local recommendations fall back to the dealer's cname and others
        // show nothing.
        if (ATCEmptyUtil.isEmpty(recpnames)) {
            return if (isLocalRecommend) {
                UserModel.getDealerInfo().cname ?: ""
            } else {
                ""
            }
        }
        // Splitting into a set drops repeated names while keeping their first-seen order.
        val mutableSetOf = recpnames.split(",").toMutableSet()
        return if (isLocalRecommend) {
            val dealerInfo = UserModel.getDealerInfo()
            // The dealer city goes first; adding the rest skips a duplicate of it, so cname A with
            // recpnames "B,A" gives "A、B".
            val localSet = mutableSetOf(dealerInfo.cname)
            localSet.addAll(mutableSetOf)
            localSet.joinToString("、")
        } else {
            mutableSetOf.joinToString("、")
        }
    }

}
