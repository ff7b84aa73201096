/*
 * Filter tabs of the personal car list, each pairing a position with its label.
 */
package com.melrilio.autotradercloud.purchase_manage.view

/**
 * 个人车源筛选项
 */
enum class PersonalCarListTab(val value: Int, val tabName: String) {
    TAB_CAR_TIME(0, "全部车源"),
    TAB_CAR_BRAND(1, "品牌车型"),
    TAB_CITY(2, "城市"),
    TAB_MORE(3, "更多筛选")
}
