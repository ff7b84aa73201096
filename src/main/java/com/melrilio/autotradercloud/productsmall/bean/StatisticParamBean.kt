/*
 * A mutable holder of the values ProductsmallAnalytics reads, where each Int defaults to 0 and
 * recomprds defaults to null, and the reporting code treats both defaults as absent.
 */
package com.melrilio.autotradercloud.productsmall.bean

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class StatisticParamBean {
    var mInfoidParam: Int = 0
    var mIsDraftParam: Int = 0
    var mBuyTypeParam: Int = 0
    var mResultType: Int = 0

    /**
     * The annotation lists the constants below as the expected values, but the compiler does not
     * restrict which Int can be assigned.
     */
    @StatisticSource
    var mSourceParam: Int = 0
    var recomprds: ArrayList<ProductsParams>? = null

    @Retention(AnnotationRetention.RUNTIME)
    annotation class StatisticSource {
        companion object {
            const val OTHER = 0
            const val RELEASE_CAR = 1
            const val CAR_DETAIL = 2
            const val MARKET_MANAGE = 3
        }
    }

    /**
     * GsonUtil serializes this into the recomprds JSON with the fields prdtype and min.
     */
    class ProductsParams(var prdtype: Int, var min: Int)
}
