/*
 * Lists what a selectable car row displays plus its check state, so the selection screen can bind
 * rows without depending on SelectCarListBean's own getters.
 */
package com.melrilio.autotradercloud.market.bean

import com.melrilio.autotradercloud.widget.flowlayout.FlowItem

interface SelectCarListCell {
    val carNameNew: CharSequence
    val priceNew: String
    val carParamsNew: String
    val imageUrlNew: String
    val tagsNew: MutableList<FlowItem>
    val infoIdNew: String
    val isDisableCheckNew: Boolean
    val isSelectedDisableNew: Boolean
    var isCheckedNew: Boolean
    /**
     * The car the row stands for.
     */
    val item: SelectCarListBean?
}
