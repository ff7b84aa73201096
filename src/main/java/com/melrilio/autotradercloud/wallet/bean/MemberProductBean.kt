/*
 * Mutable product record with integer id, type and count, plus a nullable unit and name.
 */
package com.melrilio.autotradercloud.wallet.bean

/**
 * 商品Bean
 */
class MemberProductBean {
    var productid: Int = 0
    var producttype: Int = 0
    var times: Int = 0
    var unit: String? = null
    var productname: String? = null

}
