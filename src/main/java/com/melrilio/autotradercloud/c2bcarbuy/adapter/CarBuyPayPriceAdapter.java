/*
 * Builds the list adapter for pay-price car cards. It registers a MyPayPriceCardDelegate, passing
 * it 1 and the view's callback interface so that each card can report user actions.
 */
package com.melrilio.autotradercloud.c2bcarbuy.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.c2bcarbuy.adapter.delegate.MyPayPriceCardDelegate;
import com.melrilio.autotradercloud.c2bcarbuy.bean.MyPayPriceCarBean;
import com.melrilio.autotradercloud.c2bcarbuy.view.CarBuyPayPriceView;

import java.util.List;

public class CarBuyPayPriceAdapter extends AbsWrapListAdapter<List<MyPayPriceCarBean>> {


    public CarBuyPayPriceAdapter(Context context, CarBuyPayPriceView.CarBuyPayPriceInterface callback) {
        super(context);
        // The delegate is added in the constructor, so it is registered before the adapter binds
        // any data.
        delegatesManager.addDelegate(new MyPayPriceCardDelegate(context, 1, callback));
    }

}
