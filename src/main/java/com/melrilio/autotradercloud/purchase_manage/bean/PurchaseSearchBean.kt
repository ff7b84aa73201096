/*
 * Groups the three wrapped result lists from one purchase search: C1ClueBean person clues and two
 * SCBCarInfoBean car lists.
 */
package com.melrilio.autotradercloud.purchase_manage.bean

import com.melrilio.autotradercloud.base.bean.BaseWrapList
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueBean

data class PurchaseSearchBean(
    var personlist: BaseWrapList<C1ClueBean>,
    var ttpcarlist: BaseWrapList<SCBCarInfoBean>,
    var dealercarlist: BaseWrapList<SCBCarInfoBean>
)
