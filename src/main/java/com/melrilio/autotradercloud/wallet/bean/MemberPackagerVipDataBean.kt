/*
 * Mutable record of two float amounts and type and group ids and names; the names default to empty
 * strings, not null.
 */
package com.melrilio.autotradercloud.wallet.bean

/**
 * 套餐数据Bean
 */
class MemberPackagerVipDataBean {
    var mendgold: Float = 0f
    var remain: Float = 0f
    var vstype: Int = 0
    var vsname: String = ""
    var groupid: Int = 0
    var groupname: String = ""
}
