/*
 * Binds confirm-order rows for a list of ProductsBean through two delegates added to the inherited
 * delegatesManager. Ordinary product rows are registered under ITEM_TYPE_COMMON, and the
 * order-amount row under ITEM_TYPE_ORDER_AMOUNT.
 */
package com.melrilio.autotradercloud.productsmall.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.productsmall.ProductsMallConstant;
import com.melrilio.autotradercloud.productsmall.adapter.delegate.ConfirmOrderBottomDelegate;
import com.melrilio.autotradercloud.productsmall.adapter.delegate.ConfirmOrderDelegate;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;

import java.util.List;

public class ConfirmOrderAdapter extends AbsWrapListAdapter<List<ProductsBean>> {
    public ConfirmOrderAdapter(Context context) {
        super(context);
        delegatesManager.addDelegate(new ConfirmOrderDelegate(context, ProductsMallConstant.ITEM_TYPE_COMMON));
        delegatesManager.addDelegate(new ConfirmOrderBottomDelegate(context, ProductsMallConstant.ITEM_TYPE_ORDER_AMOUNT));
    }
}
