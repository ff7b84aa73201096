/*
 * A product-purchase screen view that connects a list adapter, a top bar, a consent checkbox, a
 * submit button and a flow of agreement links to a ProductsPayViewInterface listener. The init
 * block calls initView, which sets up the refresh list and the handlers, and user actions are
 * passed to the listener instead of being handled here. showAgreement fills the flow layout from
 * products that have agreement text and hides the consent row when none do. showReadWarn shows a
 * lazily built arrow popup anchored at the checkbox, and any change to the checkbox dismisses it.
 */
package com.melrilio.autotradercloud.productsmall.view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.melrilio.ahuikit.TopBar
import com.melrilio.ahuikit.UCButton
import com.melrilio.ahuikit.popwindow.UCArrowPopWindow
import com.melrilio.ahuikit.utils.UCUIResUtil
import com.melrilio.atclibrary.utils.UIUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseWrapListView
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.productsmall.adapter.ProductsPayAdapter
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean
import com.melrilio.autotradercloud.widget.adpater.AbsCardView
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout

class ProductsPayView(context: Context, mListener: ProductsPayViewInterface) : BaseWrapListView<Any, AbsCardView<Any>>(context, R.layout.activity_products_pay, mListener) {
    var mListener: ProductsPayViewInterface = mListener
    var productsBean: ProductsBean? = null

    /**
     * Because the popup is lazy, it is built on its first show or dismiss, and toggling the
     * checkbox for the first time creates it just to dismiss it.
     */
    val ucArrowPopWindow: UCArrowPopWindow by lazy {
        UCArrowPopWindow(mContext).apply {
            setShowCloseIcon(false)
            setPopTextSize(UIUtil.dip2px(14f))
            isOutsideTouchable = false
            setShowGravity(Gravity.TOP)
        }
    }

    /**
     * This block runs after the property initializers above, so mListener is already assigned when
     * initView uses it.
     */
    init {
        initView()
    }

    override fun initView() {
        iniRefreshView(ProductsPayAdapter(mContext, mListener))
        rootView.findViewById<TopBar>(R.id.topBar).setBackListener {
            mListener.onBack()
        }
        rootView.findViewById<CheckBox>(R.id.consent_CB).setOnCheckedChangeListener { _, _ ->
            ucArrowPopWindow.dismiss()
        }
        rootView.findViewById<UCButton>(R.id.submit_BT).setOnClickListener {
            mListener.onSubmit()
        }
        // The tag holds the agreementurl set in showAgreement and is opened as a web page, while
        // items with no tag do nothing.
        rootView.findViewById<FlowLayout>(R.id.flowLayout).setOnTagClickListener {
            if (it != null && it.tag != null) {
                JumpPageController.goOrdinaryWebActivity(mContext, it.tag.toString(), null)
            }
        }
    }

    fun showAgreement(dataList: List<ProductsBean>?) {
        var isShow = false
        // A null list leaves any existing tags in place but still hides the consent row, because
        // isShow stays false.
        if (dataList != null) {
            // The layout is cleared before it is filled again, so repeated calls do not duplicate
            // the tags.
            rootView.findViewById<FlowLayout>(R.id.flowLayout).removeAllViews()
            for (item in dataList) {
                if (!TextUtils.isEmpty(item.agreement)) {
                    isShow = true
                    val flowItem = FlowItem().apply {
                        text = item.agreement
                        textSize = UCUIResUtil.getAttrDp(mContext,
                            R.attr.ucui_font_10).toInt()
                        textColor = UCUIResUtil.getAttrColor(mContext,
                            R.attr.ucui_color_1)
                        setBackgroundResource(R.color.transparent)
                        tag = item.agreementurl
                    }
                    rootView.findViewById<FlowLayout>(R.id.flowLayout).addFlowTag(flowItem)
                }
            }
        }
        // For example, with two products where only one has agreement text "A", one tag is added
        // and the row shows, but if both are empty the row is hidden.
        rootView.findViewById<LinearLayout>(R.id.consent_LL).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun showReadWarn() {
        // Touches outside are set not to close the popup, so it stays until the checkbox changes.
        ucArrowPopWindow.show(rootView.findViewById<CheckBox>(R.id.consent_CB), "请先阅读并同意才能继续")
    }

    /**
     * The same object is passed to ProductsPayAdapter, so an implementation serves both this view
     * and its list.
     */
    interface ProductsPayViewInterface : BaseWrapListView.WrapListInterface {
        fun goRecharge()
        fun onBack()
        fun onSubmit()
        fun onProductCountChange(bean: ProductsBean?)
    }
}
