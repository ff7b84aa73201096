/*
 * Carries car rows and a multiple-choice flag to SelectCarListActivity, which the init block sets
 * as the jump target on construction.
 */
package com.melrilio.autotradercloud.market.bean

import com.melrilio.atclibrary.base.BaseJumpBean
import com.melrilio.autotradercloud.market.SelectCarListActivity

class JumpSelectCarListBean : BaseJumpBean() {
    var selectCarListBeans: ArrayList<SelectCarListBean>? = null
    var multipleChoice: Boolean = false

    init {
        setWhichActivity(SelectCarListActivity::class.java)
    }
}
