package com.melrilio.autotradercloud.purchase_manage.bean

/**
 * Data class without defaults, so every field must be supplied on construction.
 */
data class PHDealerCarBean(
    var infoid: Int,
    var carname: String, //名称
    var imageurl: String, //图片
    var registedate: String, //上牌时间
    var mileage: Double, //里程
    var cid: Int,
    var cityname: String, //城市
    var price: Double, //商家价
    var saledealerprice: Double, //报价
    var publicdate: String, //发布时间
    var ttpstatus: Int, //浏览、关注量等
    var fromsource: Int, //个人或经纪人
    var is_arround: Int, //是否我地域发布
    var licensenumber: String //车牌号
)
