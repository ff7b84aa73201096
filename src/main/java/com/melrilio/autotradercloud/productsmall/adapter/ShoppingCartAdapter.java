/*
 * Renders cart entries through two delegates that share the cart screen's callback interface.
 * ShoppingCartDelegate is registered under type 0 and ShoppingCartSetMealDelegate under type 1,
 * the same values as ShoppingCartType.ORDIANARY and SETMEAL.
 */
package com.melrilio.autotradercloud.productsmall.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.productsmall.adapter.delegate.ShoppingCartDelegate;
import com.melrilio.autotradercloud.productsmall.adapter.delegate.ShoppingCartSetMealDelegate;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;
import com.melrilio.autotradercloud.productsmall.view.ShoppingCartView;

import java.util.List;

public class ShoppingCartAdapter extends AbsWrapListAdapter<List<ProductsBean>> {
    public ShoppingCartAdapter(Context context, ShoppingCartView.ShoppingCartViewInterface shoppingCartViewInterface) {
        super(context);
        delegatesManager.addDelegate(new ShoppingCartDelegate(context, 0, shoppingCartViewInterface));
        delegatesManager.addDelegate(new ShoppingCartSetMealDelegate(context, 1, shoppingCartViewInterface));
    }
}
