package com.melrilio.autotradercloud.purchase_manage.bean

/**
 *
 * 车辆来源：报价:3 自动发车:2 采购车源:4/5
 * SCB : 2 scb+地处车 todealerid==本地car.dealerid && isbrand!=0 && fromDealerId != dealerid (待自主报价)
 * 本地 :1 todealerid==0,bid==0,isbrand=0 && fromDealerId == dealerid && type==3(待一口价)
 * 外部 :3 todealerid==本地car.dealerid && 周边车: isbrand==0 && fromDealerId != dealerid (待自主报价)
 */
enum class SCBCarSellType {

    /** 报价列表所有车辆    */
    TYPE_CELL_LIST,

    /** s车吧手动标记车辆（默认不展开，条件：todealerid==本地car.dealerid && isbrand!=0 && fromDealerId != dealerid）    */
    TYPE_CELL_SCB,

    /** 默认展开本地车辆和部分周边车 todealerid==0,bid==0,isbrand=0 && fromDealerId == dealerid)  */
    TYPE_CELL_MAIN

}
