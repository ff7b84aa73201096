/*
 * Mutable record of one series in a city with its counts; numbers start at 0 and the strings start
 * empty rather than null.
 */
package com.melrilio.autotradercloud.purchase_manage.bean

class LocalMarketBean {
    var seriesid = 0
    var seriesname: String = ""
    var seriespic: String = ""
    var seriesidorder = 0
    var interest_nums = 0
    var onsale = 0
    var cityid = 0
}
