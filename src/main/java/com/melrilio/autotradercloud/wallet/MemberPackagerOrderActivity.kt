/*
 * Native order screen for one member package. onCreate builds the view, takes the package from the
 * jump bean and asks for the wallet balance. onSubmit sends the package type and the balance
 * switch to create the order; the reply's paytype decides whether the purchase is done at once or
 * goes on to the pay page. The pay page's result comes back through onActivityResult, and both
 * paths end in paySuccess, which broadcasts, closes the page and returns RESULT_OK.
 */
package com.melrilio.autotradercloud.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.widget.Switch
import com.google.gson.JsonObject
import com.melrilio.atclibrary.base.BaseJumpBean
import com.melrilio.atclibrary.provider.ContextProvider
import com.melrilio.atclibrary.utils.ClickUtil
import com.melrilio.atclibrary.utils.ToastUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseActivity
import com.melrilio.autotradercloud.base.httpNew.ApiException
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.wallet.bean.MemberPackagerBean
import com.melrilio.autotradercloud.wallet.model.VipModel
import com.melrilio.autotradercloud.wallet.model.WalletModel
import com.melrilio.autotradercloud.wallet.view.MemberPackagerOrderView

/**
 * 会员套餐订单页: the chosen package (param 0) and the wallet balance that may pay part of it.
 * Submitting creates the order; what is left is paid by the payer on the pay page, and only a
 * paid order is reported (ACTION_MEMBER_PACKAGER_PAY) as bought.
 */
class MemberPackagerOrderActivity : BaseActivity(), MemberPackagerOrderView.MemberPackagerOrderViewController {

    companion object {
        /**
         * Action of the local broadcast sent by paySuccess; receivers registered with
         * LocalBroadcastManager in this process can listen for it to learn that a package was
         * bought.
         */
        val ACTION_MEMBER_PACKAGER_PAY = "action_member_packager_pay"
    }

    private lateinit var mView: MemberPackagerOrderView
    private var mMemberPackagerBean: MemberPackagerBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mView = MemberPackagerOrderView(this, this)
        setContentView(mView)
        val jumpBean: BaseJumpBean? = getIntentData()
        // A missing param 0, or one of another type, leaves the bean null: the view shows no
        // package and onSubmit returns at once.
        mMemberPackagerBean = jumpBean?.getParam(0) as? MemberPackagerBean
        mMemberPackagerBean?.let { mView.setMemeberPackagerInfo(it) }
        // The view is told in both cases; a failed request passes null to setBalance.
        WalletModel.getWalletInfo(requestTag, object : ResponseCallback<WalletInfoBean> {
            override fun success(bean: WalletInfoBean?) {
                mView.setBalance(bean)
            }

            override fun failed(code: Int, e: ApiException?) {
                mView.setBalance(null)
            }
        })
    }

    override fun onSubmit() {
        val bean = mMemberPackagerBean ?: return
        // A quick second tap creates no second order.
        if (ClickUtil.isMultiClick()) {
            return
        }
        // The switch is looked up by id in the view; if it is absent the balance is not used and 0
        // is sent.
        val useBalance = mView.rootView.findViewById<Switch>(R.id.availableBalance_SW)?.isChecked == true
        mView.showLoading()
        VipModel.createrDealerPackagerOrder(requestTag, bean.vstype, if (useBalance) 1 else 0, object : ResponseCallback<JsonObject> {
            override fun success(json: JsonObject?) {
                // Loading is dismissed first so that every reply, even an empty one, ends the
                // loading state; a null body then does nothing more.
                mView.dismissLoading()
                if (json == null) {
                    return
                }
                // A reply without paytype is treated as 1, the pay page; a missing msg or orderno
                // becomes an empty string.
                val payType = if (json.has("paytype")) json.get("paytype").asInt else 1
                val msg = if (json.has("msg")) json.get("msg").asString else ""
                val orderNo = if (json.has("orderno")) json.get("orderno").asString else ""
                // Any paytype other than 0 and 1 only shows msg as a toast and keeps the page
                // open.
                when (payType) {
                    // Paid in full from the balance.
                    0 -> paySuccess()
                    // The rest is paid on the pay page, which reports back here.
                    1 -> JumpPageController.goMemberPackagerPayActivity(this@MemberPackagerOrderActivity, msg, orderNo,
                            MemberPackagerPayActivity.REQUEST_CODE)
                    else -> ToastUtil.show(msg)
                }
            }

            override fun failed(code: Int, e: ApiException?) {
                mView.dismissLoading()
                ToastUtil.show(e.toString())
            }
        })
    }

    override fun onShowAgreement() {
        JumpPageController.goOrdinaryWebActivity(this, VipModel.MEMBER_PACKCGER_AGREEMENT, null)
    }

    override fun onBack() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the pay page whose state extra is true counts as paid; a cancel
        // or a missing extra leaves the order page open for another try.
        if (requestCode == MemberPackagerPayActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK
                && data?.getBooleanExtra(MemberPackagerPayActivity.KET_STATE, false) == true) {
            paySuccess()
        }
    }

    private fun paySuccess() {
        // The broadcast goes through the context from ContextProvider rather than this activity,
        // which finishes right after.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(Intent(ACTION_MEMBER_PACKAGER_PAY))
        ToastUtil.show("购买成功")
        setResult(Activity.RESULT_OK)
        finish()
    }
}
