/*
 * Shows a payment list built from the products passed in plus one trailing footer bean, and keeps
 * the footer's totals and usable gold beans current. onCreate copies the products, appends the
 * footer, loads gold beans through onRefresh and registers a local receiver, which onDestroy
 * unregisters. A count change recomputes the totals. onSubmit checks consent and balance before
 * handing the products to JumpPageController.goConfirmOrder, and a recharge result reloads the
 * gold beans.
 */
package com.melrilio.autotradercloud.productsmall

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.melrilio.atclibrary.base.BaseJumpBean
import com.melrilio.atclibrary.utils.ClickUtil
import com.melrilio.atclibrary.utils.ToastUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseActivity
import com.melrilio.autotradercloud.base.bean.BaseWrapList
import com.melrilio.autotradercloud.base.httpNew.ApiException
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean
import com.melrilio.autotradercloud.productsmall.bean.StatisticParamBean
import com.melrilio.autotradercloud.productsmall.view.ProductsPayView
import com.melrilio.autotradercloud.util.ArithUtil
import com.melrilio.autotradercloud.wallet.GoldBeansInfoBean
import com.melrilio.autotradercloud.wallet.model.WalletModel

/**
 * 商品支付: the products to buy (param 0) with their counts, and a footer with the gold beans that
 * can be spent, the price and the discount. Paying goes through the order confirmation, where the
 * payer confirms with an SMS code; a confirmed purchase closes this page with RESULT_OK.
 */
class ProductsPayActivity : BaseActivity(), ProductsPayView.ProductsPayViewInterface {

    companion object {
        val REQUEST_CODE = 10086
        /**
         * REQUEST_RECHARGE is the only request code onActivityResult acts on.
         */
        private val REQUEST_RECHARGE = 10087
    }

    private lateinit var mView: ProductsPayView
    private val mProducts = ArrayList<ProductsBean>()
    /**
     * A single footer bean holds the totals, the usable gold beans and the verify flag, and is
     * appended last in the list data.
     */
    private val mFooter = ProductsBean()
    private var mStatisticParamBean: StatisticParamBean? = null

    /**
     * Any broadcast with the purchase-success action closes this page with RESULT_OK; the intent's
     * contents are never read.
     */
    private val mPurchaseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mView = ProductsPayView(this, this)
        setContentView(mView)
        val jumpBean: BaseJumpBean? = getIntentData()
        (jumpBean?.getParam(0) as? List<*>)?.filterIsInstance<ProductsBean>()?.let { mProducts.addAll(it) }
        mStatisticParamBean = jumpBean?.getParam(1) as? StatisticParamBean
        // Registered here and removed in onDestroy, so the receiver lives exactly as long as the
        // activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mPurchaseReceiver,
                IntentFilter(ProductsMallConstant.ACTION_SUCCESSFUL_PRODUCT_PURCHASE))
        // producttype 0 marks the footer row.
        mFooter.producttype = 0
        val list = BaseWrapList<Any>()
        // A new list holding the same bean objects, so a bean changed through the list is the very
        // object updateFooter reads.
        list.data = ArrayList<Any>(mProducts)
        list.data.add(mFooter)
        mView.setDataSource(list)
        mView.setHashMore(false)
        mView.showAgreement(mProducts)
        // Totals are computed before the gold bean request returns; usableGoldBeans keeps its
        // default until that request succeeds.
        updateFooter()
        onRefresh()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPurchaseReceiver)
        super.onDestroy()
    }

    /**
     * Sums each product's orderPrice and discountsPrice with ArithUtil.add; for example, prices 30
     * and 20.5 with discounts 5 and 0 give 50.5 and 5.
     */
    private fun updateFooter() {
        var orderPrice = 0.0
        var discounts = 0.0
        for (bean in mProducts) {
            orderPrice = ArithUtil.add(orderPrice, bean.orderPrice)
            discounts = ArithUtil.add(discounts, bean.discountsPrice)
        }
        mFooter.orderPrice = orderPrice
        mFooter.discountsPrice = discounts
        mView.notifyDataSetChanged()
    }

    override fun onRefresh() {
        WalletModel.getGoldBeansInfo(requestTag, object : ResponseCallback<GoldBeansInfoBean> {
            override fun success(bean: GoldBeansInfoBean?) {
                mView.clearStatus()
                // A null body still clears the loading status but keeps the previous
                // usableGoldBeans.
                if (bean != null) {
                    mFooter.usableGoldBeans = bean.usableCount
                    mView.notifyDataSetChanged()
                }
            }

            override fun failed(code: Int, e: ApiException?) {
                mView.clearStatus()
                // A failure only shows a toast; the footer keeps its last gold bean count.
                ToastUtil.show("获取金豆信息失败")
            }
        })
    }

    override fun onLoadMore() {
        // All products arrive with the page, so paging just reports that nothing more exists.
        mView.setHashMore(false)
    }

    override fun goRecharge() {
        if (ClickUtil.isMultiClick()) {
            return
        }
        // Without statistics from the caller, a fresh StatisticParamBean is sent instead of null.
        JumpPageController.goBuyGoldBeansWebActivity(this, REQUEST_RECHARGE, mStatisticParamBean ?: StatisticParamBean(), null)
    }

    override fun onBack() {
        finish()
    }

    override fun onProductCountChange(bean: ProductsBean?) {
        updateFooter()
    }

    override fun onSubmit() {
        // A repeat tap or an empty product list makes submitting do nothing.
        if (ClickUtil.isMultiClick() || mProducts.isEmpty()) {
            return
        }
        // A missing consent layout counts as not shown, which skips the checkbox test; a shown
        // layout without a checked box stops here with a warning.
        val consentShown = mView.rootView.findViewById<LinearLayout>(R.id.consent_LL)?.visibility == View.VISIBLE
        if (consentShown && mView.rootView.findViewById<CheckBox>(R.id.consent_CB)?.isChecked != true) {
            mView.showReadWarn()
            return
        }
        // Not enough gold beans: the footer shows its error and nothing is bought.
        if (mFooter.usableGoldBeans < mFooter.orderPrice) {
            // For example, 40 usable against a 50.5 total sets verify, while equal amounts pass
            // through.
            mFooter.verify = true
            mView.notifyDataSetChanged()
            return
        }
        // Reached only when consent was given or not shown, and usableGoldBeans is at least
        // orderPrice.
        JumpPageController.goConfirmOrder(this, mFooter.usableGoldBeans, mFooter.orderPrice, mProducts)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_RECHARGE) {
            // The gold bean count is reloaded whatever resultCode the recharge page returns.
            onRefresh()
        }
    }
}
