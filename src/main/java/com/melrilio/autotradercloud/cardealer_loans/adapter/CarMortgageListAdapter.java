/*
 * Adapter for the mortgaged-car list of one application. It has a gray, left-aligned, size-12
 * header that starts hidden until CarMortgageListActivity turns it on after a non-empty load.
 */
package com.melrilio.autotradercloud.cardealer_loans.adapter;

import android.content.Context;
import android.view.Gravity;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.cardealer_loans.adapter.delegate.CarMortgageListDelegate;
import com.melrilio.autotradercloud.cardealer_loans.bean.CarMortgageListBean;
import com.melrilio.autotradercloud.cardealer_loans.view.CarMortgageListView;

import java.util.List;

/**
 * 抵押车列表
 */
public class CarMortgageListAdapter extends AbsWrapListAdapter<List<CarMortgageListBean>> {

    public CarMortgageListAdapter(Context context, CarMortgageListView.CarMortgageListInterface carMortgageListInterface) {
        super(context);
        setHeaderTextColor(context.getResources().getColor(R.color.ColorGray1));
        setHeaderTextGravity(Gravity.LEFT);
        setHeaderTextSize(12);
        // The delegate receives the interface, so row taps reach the activity's itemClick.
        delegatesManager.addDelegate(new CarMortgageListDelegate(context, carMortgageListInterface, 0));
    }
}
