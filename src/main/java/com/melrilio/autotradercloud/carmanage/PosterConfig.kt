/*
 * Mutable holder whose defaults draw no offer, show the sales adviser, hide the fuzzy price and
 * show prices in yuan. Because it is sent as JSON, renaming a property changes the keys the poster
 * page reads.
 */
package com.melrilio.autotradercloud.carmanage

/**
 * The settings a poster is drawn with, sent to the poster page as JSON: the offer type of the
 * template (0 none, 1 a price, 2 a discount) and its value, whether the sales adviser and a
 * fuzzy price show, and the price unit (0 yuan, 1 ten thousand yuan).
 */
class PosterConfig {
    var offtype: Int = 0
    var offtypevalue: Double = 0.0
    var showsaler: Int = 1
    var fuzzyprice: Int = 0
    var unit: Int = 0
}
