package com.melrilio.autotradercloud.market.bean

/**
 * Field names and integer codes mirror the server payload, so renaming a property or changing a
 * code's meaning breaks decoding; see each field's note for its code values.
 */
data class CarRecommendHistoryBean(
    val carname: String,//车型名称
    val cartype: Int,//新车旧车（0：新车  1 ：旧车）
    val currentday: Int,//当前Cpc推荐已推荐天数
    val drcleffectdate: String,//推荐时间
    val drclpid: Int,//推荐产品ID
    val drclpv: Int,//当前Cpc推荐人气
    val drcltime: String,//上传时间或认证通过时间
    val fromtype: Int,//车辆来源
    val infoid: Int,
    val isovertime: Int,//推荐是否过期：1过期 0不过期
    val ispublic: Int,//是否上架
    val isqpdel: Int,//是否全拍删除
    val isselled: Int,//是否售出
    val linkmanid: Int,//建店通知联系人ID
    val memberid: Int, //商家ID
    val membername: String,//商家名称
    val mileage: Int,//行驶里程
    val needrecdays: Int,//购买天数
    val price: Int,//价格
    val publicdate: String,//上架时间
    val pv: Int,//总人气
    val recommendcycle: Int,//推荐周期
    val rectype: Int,//推荐类型（1:抢购 3:赠送）
    val registedate: String,//首次上牌
    val show: Int,//显示
    val sourcepic: String,//图片地址
    val statue: Int,//车辆状态（1正常上架，4待检，5被退，8过期，9删除）
    val usedrecdays: Int,//当前Cpc已推荐天数(已过期订单该字段显示推荐总天数)
)
