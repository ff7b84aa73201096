/*
 * Creates a list adapter whose rows are drawn by two delegates, ProductsPayDelegate and
 * ProductsPayFooterDelegate, registered on the inherited delegatesManager. Both receive the same
 * context and ProductsPayViewInterface listener.
 */
package com.melrilio.autotradercloud.productsmall.adapter

import android.content.Context

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter
import com.melrilio.autotradercloud.productsmall.adapter.delegate.ProductsPayDelegate
import com.melrilio.autotradercloud.productsmall.adapter.delegate.ProductsPayFooterDelegate
import com.melrilio.autotradercloud.productsmall.view.ProductsPayView

class ProductsPayAdapter(
    context: Context,
    listener: ProductsPayView.ProductsPayViewInterface,
) : AbsWrapListAdapter<List<*>>(context) {
    init {
        delegatesManager.addDelegate(ProductsPayDelegate(mContext, listener))
        delegatesManager.addDelegate(ProductsPayFooterDelegate(mContext, listener))

    }

}
