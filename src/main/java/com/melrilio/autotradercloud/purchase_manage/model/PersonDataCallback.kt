/*
 * Stores a person clue list response in the personlist of the search result held by the shared
 * Ref, then passes that result to the outer callback's success.
 */
package com.melrilio.autotradercloud.purchase_manage.model

import com.melrilio.autotradercloud.base.bean.BaseWrapList
import com.melrilio.autotradercloud.base.httpNew.ApiException
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueBean
import com.melrilio.autotradercloud.purchase_manage.bean.PurchaseSearchBean

import kotlin.jvm.internal.Ref

class PersonDataCallback(
        private val result: Ref.ObjectRef<PurchaseSearchBean>,
        private val callback: ResponseCallback<PurchaseSearchBean?>)
    : ResponseCallback<BaseWrapList<C1ClueBean>?> {

    override fun success(t: BaseWrapList<C1ClueBean>?) {
        // A null response keeps any person list already stored.
        if (null != t) {
            result.element.personlist = t
        }
        callback.success(result.element)
    }

    /**
     * A failure is reported as success too, with the result left as it was.
     */
    override fun failed(requestCode: Int, exception: ApiException?) {
        callback.success(result.element)
    }
}
