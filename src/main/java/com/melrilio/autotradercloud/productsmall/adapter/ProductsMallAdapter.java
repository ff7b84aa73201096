/*
 * Shows mall products through one ProductsMallDelegate registered under type 1. The delegate is
 * given the caller's ProductsMallAdapterInterface, whose onClickAdd receives the tapped ImageView,
 * the group and child positions and the product.
 */
package com.melrilio.autotradercloud.productsmall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.productsmall.adapter.delegate.ProductsMallDelegate;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;

import java.util.List;

public class ProductsMallAdapter extends AbsWrapListAdapter<List<ProductsBean>> {
    public ProductsMallAdapter(Context context, ProductsMallAdapterInterface productsMallAdapterInterface) {
        super(context);
        delegatesManager.addDelegate(new ProductsMallDelegate(context, 1, productsMallAdapterInterface));
    }

    public interface ProductsMallAdapterInterface {
        void onClickAdd(ImageView imageView, int groupPosition, int childPosition, ProductsBean bean);
    }
}
