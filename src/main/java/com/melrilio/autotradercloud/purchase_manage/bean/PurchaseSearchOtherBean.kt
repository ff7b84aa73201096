/*
 * Pairs a mutable title with a mutable integer type.
 */
package com.melrilio.autotradercloud.purchase_manage.bean

data class PurchaseSearchOtherBean(var title: String, var type: Int)
