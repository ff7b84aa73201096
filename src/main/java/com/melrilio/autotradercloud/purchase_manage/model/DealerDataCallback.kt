/*
 * Stores a dealer car list response in the search result held by the shared Ref, then passes that
 * result to the outer callback's success.
 */
package com.melrilio.autotradercloud.purchase_manage.model

import com.melrilio.autotradercloud.base.bean.BaseWrapList
import com.melrilio.autotradercloud.base.httpNew.ApiException
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.purchase_manage.bean.PurchaseSearchBean
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean

import kotlin.jvm.internal.Ref

class DealerDataCallback(
        private val result: Ref.ObjectRef<PurchaseSearchBean>,
        private val callback: ResponseCallback<PurchaseSearchBean?>)
    : ResponseCallback<BaseWrapList<SCBCarInfoBean>?> {

    override fun success(dealerCarList: BaseWrapList<SCBCarInfoBean>?) {
        // A null response keeps whatever dealer list the result already had.
        if (null != dealerCarList) {
            result.element.dealercarlist = dealerCarList
        }
        callback.success(result.element)
    }

    /**
     * A failed request also ends in success, and the result it carries is unchanged.
     */
    override fun failed(requestCode: Int, exception: ApiException?) {
        callback.success(result.element)
    }
}
