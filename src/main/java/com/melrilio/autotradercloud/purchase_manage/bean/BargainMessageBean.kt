/*
 * Holds a car count and an optional list of cars, each carrying only a title.
 */
package com.melrilio.autotradercloud.purchase_manage.bean

class BargainMessageBean{
    var car_count:Int = 0
    var list:List<CarInfo>?= null

    class CarInfo{
        var cartitle : String = ""/*车型名称*/
    }
}
