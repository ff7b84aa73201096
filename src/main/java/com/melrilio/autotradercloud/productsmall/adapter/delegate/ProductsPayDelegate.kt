/*
 * Binds each product row whose producttype is above zero to an ATCInputView that shows the product
 * name and an editable count stepper. When the user changes the stepper, the new count is written
 * back into the bound ProductsBean and reported to the ProductsPayViewInterface listener. Binding
 * detaches the stepper listener, pushes the bean's values in, and only then reattaches it, so
 * values set during binding are not reported as user edits.
 */
package com.melrilio.autotradercloud.productsmall.adapter.delegate

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melrilio.ahuikit.inputview.ATCInputView
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate
import com.melrilio.ahuikit.stepper.AHStepperView
import com.melrilio.atclibrary.utils.UIUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean
import com.melrilio.autotradercloud.productsmall.view.ProductsPayView

class ProductsPayDelegate(context: Context, val mListener: ProductsPayView.ProductsPayViewInterface) : AbsAdapterDelegate<List<ProductsBean>>(context, 0) {

    override fun isForViewType(items: List<ProductsBean>, position: Int): Boolean {
        // Only rows with producttype above zero match here; rows with exactly 0 go to
        // ProductsPayFooterDelegate.
        return items[position].producttype > 0
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_products_pay, null)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(items: List<ProductsBean>, position: Int, holder: RecyclerView.ViewHolder) {
        if (holder is ViewHolder) {
            val bean = items[position]
            holder.setData(bean)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holders are reused across rows, so the listener reads this field when it fires rather
         * than capturing a bean when it is created.
         */
        var productsBean: ProductsBean? = null

        /**
         * The Float is truncated to Int, so 2.7 becomes a count of 2. The bean in the adapter's
         * list is changed directly, so the list holds the new count.
         */
        var changeListener: AHStepperView.AHOnValueChangeListener = object : AHStepperView.AHOnValueChangeListener {
            override fun onValueChange(value: Float) {
                if (productsBean != null && mListener != null) {
                    productsBean!!.count = value.toInt()
                    mListener.onProductCountChange(productsBean)
                }
            }
        }

        init {
            // Runs once per holder creation, not per bind, so every row's title gets the same
            // fixed 120dp width, converted to pixels.
            itemView.findViewById<ATCInputView>(R.id.product_IV).titleView.layoutParams.width = UIUtil.dip2px(120f)
        }

        fun setData(productsBean: ProductsBean) {
            this.productsBean = productsBean
            // Without this, the setValue call below would fire onValueChange and report the bound
            // count as a user change.
            itemView.findViewById<ATCInputView>(R.id.product_IV).stepperView.setAHOnValueChangeListener(null)
            // When isMuchbuy is false, both the step buttons and direct editing are disabled,
            // which keeps the count fixed.
            itemView.findViewById<ATCInputView>(R.id.product_IV).stepperView.setByStepEnable(productsBean.isMuchbuy)
            itemView.findViewById<ATCInputView>(R.id.product_IV).stepperView.setEditEnable(productsBean.isMuchbuy)
            itemView.findViewById<ATCInputView>(R.id.product_IV).stepperView.setValue(productsBean.count)
            itemView.findViewById<ATCInputView>(R.id.product_IV).setTitle(productsBean.productname)
            itemView.findViewById<ATCInputView>(R.id.product_IV).setValue(productsBean.count.toString())
            // verify is a one-shot flag: show the error once, then reset it
            if (productsBean.verify) {
                // Because the flag is cleared here, a later rebind of the same bean, such as after
                // scrolling, hides the error again.
                productsBean.verify = false
                itemView.findViewById<ATCInputView>(R.id.product_IV).setErrorVisible(true)
                itemView.findViewById<ATCInputView>(R.id.product_IV).setError("兑换次数不能少于" + productsBean.minCount + "次，否则无法满足当前推广需要")
            } else {
                itemView.findViewById<ATCInputView>(R.id.product_IV).setErrorVisible(false)
            }
            // Reattached last, so only stepper changes made after binding reach mListener.
            itemView.findViewById<ATCInputView>(R.id.product_IV).stepperView.setAHOnValueChangeListener(changeListener)
        }
    }
}
