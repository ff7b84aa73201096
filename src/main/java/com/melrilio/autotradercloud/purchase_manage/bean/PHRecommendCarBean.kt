/*
 * Holds one recommended car listing and turns it into a display label. When fromsource is 1 the
 * label is a localized auction status picked by ttpstatus; otherwise it is a wholesale-price
 * string built from saledealerprice. The label is recomputed, and its strings fetched through
 * ContextProvider, each time statusName is read.
 */
package com.melrilio.autotradercloud.purchase_manage.bean

import com.melrilio.atclibrary.provider.ContextProvider
import com.melrilio.atclibrary.utils.NumberUtils
import com.melrilio.autotradercloud.R

data class PHRecommendCarBean(
    val infoid: Int,
    val carname: String,
    val imageurl: String,
    val registedate: String,
    val mileage: Float,
    val cid: Int,
    val cityname: String,
    val price: Float,
    //车商价格
    val saledealerprice: Float,
    //上传时间
    val publicdate: String,
    // 竞价状态：1. 竞价中 2未开始
    val ttpstatus: Int,
    // 车辆来源，1 时按竞价状态显示
    val fromsource: Int,
) {

    /**
     * 竞价状态
     */
    val statusName: String
        get() = if (fromsource == 1) {
            // Status 3 and any value not listed here both give the auction-ended string.
            when (ttpstatus) {
                1 -> ContextProvider.getContext().getString(R.string.auction_ing);
                2 -> ContextProvider.getContext().getString(R.string.auction_no_start)
                3 -> ContextProvider.getContext().getString(R.string.auction_end)
                else -> ContextProvider.getContext().getString(R.string.auction_end)
            }
        } else {
            // ttpstatus is ignored on this branch; saledealerprice is converted to text, formatted
            // by NumberUtils.formatUnitNumber, and the result fills the wholesale_price_ format
            // string.
            ContextProvider.getContext()
                .getString(
                    R.string.wholesale_price_, NumberUtils.formatUnitNumber(
                        saledealerprice.toString(),
                        false,
                        true,
                        2
                    )
                );
        }
}
