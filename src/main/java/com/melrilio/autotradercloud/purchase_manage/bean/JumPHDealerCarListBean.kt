/*
 * Holds mutable series, brand and cid values, with names defaulting to null and ids to 0.
 */
package com.melrilio.autotradercloud.purchase_manage.bean

import com.melrilio.atclibrary.base.BaseJumpBean

/**
 * @desc 商家车源列表页跳转参数
 */

class JumPHDealerCarListBean : BaseJumpBean() {
    var seriesName: String? = null//车型名称
    var seriesId: Int = 0//车型id
    var brandId: Int = 0//品牌id
    var brandName: String? = null//品牌名称
    var cid: Long = 0
}
