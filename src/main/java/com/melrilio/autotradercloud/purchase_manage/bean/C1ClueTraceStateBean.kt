package com.melrilio.autotradercloud.purchase_manage.bean

/**
 * @desc  线索状态bean
 */
data class C1ClueTraceStateBean(
        val statusid: Long,
        val name: String,
        val color: String
)
