package com.melrilio.autotradercloud.purchase_manage.bean

//市场分析 在线卖家
data class MarketOnlineBean(
        val carname: String,
        val cityname: String,
        val dealername: String,
        val firstdate: String,
        val mileage: Double,
        val price: Double,
        val publishdate: String
)
