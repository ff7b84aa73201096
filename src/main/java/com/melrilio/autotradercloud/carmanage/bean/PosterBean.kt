/*
 * Holds one poster template as parsed from the poster list response, with a default for every
 * field.
 */
package com.melrilio.autotradercloud.carmanage.bean

/**
 * Since every parameter has a default, Kotlin also generates a no-argument constructor; imgcount
 * and offtype default to 1, other numbers to 0.
 */
data class PosterBean constructor(
        val width: Int = 0,
        val height: Int = 0,
        val editphone: Int = 0,
        val editprice: Int = 0,
        val imgcount: Int = 1,
        val offtype: Int = 1,
        val postercode: String = "",
        val postername: String = "",
        val posterthumb: String = "",
        val posterurl: String = "",
        val sharepvareaid: String = "",
        val shareurl: String = "",
        val ratemin: Int = 0,
        val ratemax: Int = 0,
        val pricemin: Int = 0,
        val pricemaxrate: Int = 0
)
