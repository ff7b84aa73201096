/*
 * Copies the person list of a finished search into the given result and adds one to the response
 * counter. It then hands the source, the new count, the result and the outer callback to
 * PurchaseSearchModel.setSearchData.
 */
package com.melrilio.autotradercloud.purchase_manage.model

import com.melrilio.autotradercloud.base.httpNew.ApiException
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.purchase_manage.bean.PurchaseSearchBean
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseSearchView

import kotlin.jvm.internal.Ref

class SearchPersonCallback(
        private val count: Ref.IntRef,
        private val result: PurchaseSearchBean,
        private val source: PurchaseSearchView.SEARCH_RESULT_SOURCE,
        private val callback: ResponseCallback<PurchaseSearchBean?>)
    : ResponseCallback<PurchaseSearchBean> {

    override fun success(t: PurchaseSearchBean) {
        count.element++
        result.personlist = t.personlist
        PurchaseSearchModel.setSearchData(source, count.element, result, callback)
    }

    /**
     * A failure neither counts nor forwards anything.
     */
    override fun failed(requestCode: Int, exception: ApiException?) {}
}
