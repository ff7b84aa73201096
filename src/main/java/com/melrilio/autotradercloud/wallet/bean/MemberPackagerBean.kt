/*
 * Mutable package record whose fields start at zero or null until filled, with a nested Child type
 * for each product in the package.
 */
package com.melrilio.autotradercloud.wallet.bean

/**
 * 套餐Bean
 */
class MemberPackagerBean {

    var vstype: Int = 0
    var groupid: Int = 0
    var groupname: String? = null
    var price: Float = 0.toFloat()
    var gold: Int = 0
    var effectivetime: Int = 0
    var introduce_str: String? = null
    var isgroup = 0
    var pc_icon: String? = null
    var pc_introduce: String? = null
    var app_icon: String?= null
    var pc_content: String? = null

    /**
     * The product list is held both as parsed Child objects and as the separate string below, and
     * nothing in this class keeps the two in step.
     */
    var product_list: List<Child>? = null

    var product_list_str: String? = null

    /**
     * 套餐包含的商品
     */
    class Child {
        var groupid: Int = 0
        var producttype: Int = 0
        var productid: Int = 0
        var times: Int = 0
        var productname: String? = null
    }
}
