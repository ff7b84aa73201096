/*
 * Holds brand and series ids and names plus a Long cid; ids start at 0 and names at null until
 * set.
 */
package com.melrilio.autotradercloud.purchase_manage.bean

import com.melrilio.atclibrary.base.BaseJumpBean

class JumSCBPersonalCarListBean : BaseJumpBean() {
     var seriesId = 0
     var cid:Long = 0
     var brandId = 0
     var brandName: String? = null
     var seriesName: String? = null
}
