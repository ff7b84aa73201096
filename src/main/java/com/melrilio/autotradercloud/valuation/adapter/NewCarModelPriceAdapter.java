/*
 * Shows a list of new-car price rows through the shared wrap-list adapter, with one delegate
 * registered under view type 1 that renders every item.
 */
package com.melrilio.autotradercloud.valuation.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.valuation.adapter.delegate.NewCarModelPriceDelegate;
import com.melrilio.autotradercloud.valuation.bean.NewCarPriceBean;

import java.util.List;

public class NewCarModelPriceAdapter extends AbsWrapListAdapter<List<NewCarPriceBean.Item>> {

    public NewCarModelPriceAdapter(Context context) {
        super(context);
        delegatesManager.addDelegate(new NewCarModelPriceDelegate(context, 1));
    }
}
