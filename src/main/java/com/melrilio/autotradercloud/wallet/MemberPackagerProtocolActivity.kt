/*
 * Agreement web page built on BaseWebActivity. initData reads the renewal flag, adds it to the
 * agreement address as isrenewal and loads the page; for a renewal, the back button posts the
 * think-it-over call before leaving.
 */
package com.melrilio.autotradercloud.wallet

import com.melrilio.atclibrary.base.BaseJumpBean
import com.melrilio.autotradercloud.base.js.bean.JSUrl
import com.melrilio.autotradercloud.wallet.model.VipModel
import com.melrilio.autotradercloud.web.BaseWebActivity

/**
 * 套餐协议页: the member package agreement; param 0 tells a renewal (shown when the package is
 * due) from a first purchase. Leaving a renewal's agreement unconfirmed is reported as "think
 * about it", so the reminder comes back later.
 */
class MemberPackagerProtocolActivity : BaseWebActivity() {

    private var mIsRenewal = false

    override fun initData() {
        super.initData()
        val jumpBean: BaseJumpBean? = getIntentData()
        // A missing or non-boolean param 0 counts as a first purchase, so isrenewal=0 is sent.
        mIsRenewal = jumpBean?.getParam(0) as? Boolean ?: false
        val url = JSUrl(VipModel.MEMBER_PACKCGER_AGREEMENT)
        url.addParams("isrenewal", if (mIsRenewal) 1 else 0)
        loadUrl(url.url)
    }

    override fun onBackClick() {
        if (mIsRenewal) {
            // Sent with no callback, so the page closes without waiting for the reply.
            VipModel.postMemberPackagerProtocolThink(requestTag, null)
        }
        super.onBackClick()
    }
}
