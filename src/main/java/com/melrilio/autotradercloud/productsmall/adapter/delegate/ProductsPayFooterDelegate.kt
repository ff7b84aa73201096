/*
 * Renders the summary row, whose producttype is 0, showing the usable gold beans, the order price,
 * an optional discount line and an error line. It also forwards taps on the recharge text to the
 * listener's goRecharge. The click handler is wired once per holder, while the texts are refreshed
 * on every bind.
 */
package com.melrilio.autotradercloud.productsmall.adapter.delegate

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate
import com.melrilio.atclibrary.utils.NumberUtils
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean
import com.melrilio.autotradercloud.productsmall.view.ProductsPayView

class ProductsPayFooterDelegate(context: Context, val mListener: ProductsPayView.ProductsPayViewInterface) : AbsAdapterDelegate<List<ProductsBean>>(context, -1) {
    override fun isForViewType(items: List<ProductsBean>, position: Int): Boolean {
        // Exactly 0 matches here, which complements ProductsPayDelegate's test of greater than 0.
        return items[position].producttype == 0
    }

    override fun onBindViewHolder(items: List<ProductsBean>, position: Int, holder: RecyclerView.ViewHolder) {
        if (holder is ViewHolder) {
            holder.setData(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_products_pay_footer, null)
        return ViewHolder(view)
    }

    inner class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        init {
            // Attached once at creation. It does not depend on the bound bean, so the handler
            // stays correct when the holder is reused.
            view.findViewById<TextView>(R.id.goRecharge_TV).setOnClickListener {
                if (mListener != null) {
                    mListener.goRecharge()
                }
            }
        }

        fun setData(productsBean: ProductsBean) {
            // Both amounts go through NumberUtils.formatPrice2, with the gold bean unit appended
            // as literal text.
            view.findViewById<TextView>(R.id.spendableGoldBean_TV).text = NumberUtils.formatPrice2(productsBean.usableGoldBeans) + "金豆"
            view.findViewById<TextView>(R.id.shouldPayGoldBean_TV).text = NumberUtils.formatPrice2(productsBean.orderPrice) + "金豆"
            // The discount line appears only for a positive discount; zero or a negative value
            // sets it to GONE, so it takes no space.
            if (productsBean.discountsPrice > 0) {
                view.findViewById<TextView>(R.id.discountsGoldBean_TV).visibility = View.VISIBLE
                // The formatted discount is passed into the discounts_gold_bean string resource
                // rather than being concatenated.
                view.findViewById<TextView>(R.id.discountsGoldBean_TV).text = mContext.getString(R.string.discounts_gold_bean, NumberUtils.formatPrice2(productsBean.discountsPrice))
            } else {
                view.findViewById<TextView>(R.id.discountsGoldBean_TV).visibility = View.GONE
            }
            // verify is a one-shot flag: show the error once, then reset it
            if (productsBean.verify) {
                // Cleared on display, as in the product rows, so the error line shows only on the
                // first bind after verify is set.
                productsBean.verify = false
                view.findViewById<TextView>(R.id.error_TV).visibility = View.VISIBLE
            } else {
                view.findViewById<TextView>(R.id.error_TV).visibility = View.GONE
            }
        }
    }
}
