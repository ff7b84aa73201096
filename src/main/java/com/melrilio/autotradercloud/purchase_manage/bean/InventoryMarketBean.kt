/*
 * Holds buyer-interest and inventory figures for a car series in a city, along with max count and
 * width values.
 */
package com.melrilio.autotradercloud.purchase_manage.bean

/**
 * Description :  库存车型市场分析 bean
 */

class InventoryMarketBean {

    var buycar: Int = 0
    var buycarMaxCount: Int = 0
    var buycarMaxWidth:Int = 0
    var cityid: Int = 0
    var inventorycars: Int = 0
    var inventorycarsMaxCount: Int = 0
    var inventorycarsMaxWidth:Int = 0
    var seriesid: Int = 0
    var toptype: Int = 0
    var seriesname: String = ""

    /**
     * The getter ignores the backing field, so assignments have no effect; for example,
     * inventorycars = 5 always reads as "本店库存5辆".
     */
    var inventorycarsStr: String = ""
        get() = "本店库存" + inventorycars + "辆"
    var buycarStr: String = ""
        get() = "" + buycar + "人想买"
}
