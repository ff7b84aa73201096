/*
 * Tabs of the market-online filter bar, each pairing a position with its label.
 */
package com.melrilio.autotradercloud.purchase_manage.view

/**
 * 市场在线列表筛选项
 */
enum class MarketOnlineListTab(val value: Int, val tabName: String) {
    TAB_TYPE(0, "天天拍车"),
    TAB_ORDER(1, "默认排序"),
    TAB_MORE(2, "更多筛选")
}
