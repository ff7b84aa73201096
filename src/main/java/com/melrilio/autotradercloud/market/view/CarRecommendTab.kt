/*
 * Lists the recommendation filter-bar tabs, pairing each tag value with its label.
 */
package com.melrilio.autotradercloud.market.view

/**
 *  Description：车辆推荐Tab枚举
 */
enum class CarRecommendTab(val value: Int, val tabName: String) {
    RECOMMEND_STATUS(0, "推荐状态"),
    RECOMMEND_TYPE(1, "推荐类型"),
    RECOMMEND_MORE(2, "更多筛选")
}
