/*
 * Mutable holder for a product name with a float count and unit.
 */
package com.melrilio.autotradercloud.wallet.bean

/**
 * 套餐介绍Bean
 */
class MemberIntroduceBean {


    var productname: String? = null
    var times: Float = 0f
    var unit: String? = null
}
