package com.melrilio.autotradercloud.purchase_manage.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson bean: linkman, linkmobile, isboutique and dealerid also read their alternate JSON keys, so
 * one class parses payloads that name these fields differently. A zero type falls back to
 * infotype, so setting type to 0 cannot override it. isBoutique is true only when isboutique is
 * exactly 1; any other value, including an unexpected code, reads as non-boutique.
 */
data class SCBCarInfoBean(
    var infoid: Long,// 车辆信息Id
    var carname: String,//车名
    var imageurl: String,//封面
    var registedate: String,//车龄
    var mileage: Double,//表显里程,万公里
    var pid: Int,//省ID
    var cid: Int,//市ID
    var cityname: String,//城市
    var price: Double,//车商价
    @SerializedName(value = "linkman", alternate = ["fromdealername"])
    var linkman: String,//联系人
    @SerializedName(value = "linkmobile", alternate = ["phone"])
    var linkmobile: String,//电话
    var saledealerprice: Double,//零售价
    var publicdate: String,//上牌时间
    @SerializedName(value = "isboutique", alternate = ["boutiqueid"])
    var isboutique: Int, //精品标记,0非精品 1精品
    var infotype: Int,
    var licensenumber: String,//车牌
    var star : String,//车辆评分
    var frameworkscore : Int,//车辆框架分
    var endtime : String,//截止时间
    var systime : String,//当前时间
    var tab_point : String,//标签说明
    var key_point : String,//关键说明
    @SerializedName(value = "dealerid", alternate = ["fromdealerid"])
    var dealerid: String,//发车商家ID
    var ttpstatus: Int,//车况实拍1已提交，0未提交
    var fromsource: Int,//报价来源 2自动发车，3采购
    var is_arround: Int,//是否周边 0其他 1竞收车
    var todealerid: Int //举牌商家 />0&&!=0 被举牌 =-1举牌
) {

    //1: scb  2: 本地  3: 外部；未设置时取 infotype
    @SCBBlockType
    var type: Int = 0
        get() = if (field == 0) infotype  else field

    //精品
    val isBoutique: Boolean
        get() = isboutique == 1

}
