/*
 * Holds one search-history entry: brand and series, each an id plus name.
 */
package com.melrilio.autotradercloud.purchase_manage.bean

/**
 * Entries with all five fields equal, cid included, compare equal.
 */
data class SearchHistoryBean(var brandid: Int, var brandname: String, var seriesid: Int, var seriesname: String, var cid: Int)
