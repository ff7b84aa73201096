/*
 * Builds the tip-off list adapter by registering a single CarTipOffsDelegate under view type 1
 * with the inherited delegatesManager. The delegate is given the list view interface.
 */
package com.melrilio.autotradercloud.carmanage.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.carmanage.adapter.delegate.CarTipOffsDelegate;
import com.melrilio.autotradercloud.carmanage.bean.CarTipOffsBean;
import com.melrilio.autotradercloud.carmanage.view.CarTipOffsListView;

import java.util.List;

/**
 * 车辆爆料列表adapter
 */

public class CarTipOffsListAdapter extends AbsWrapListAdapter<List<CarTipOffsBean>> {

    public CarTipOffsListAdapter(Context context, CarTipOffsListView.CarTipOffsListViewInterface listViewInterface) {
        super(context);
        delegatesManager.addDelegate(new CarTipOffsDelegate(context, 1, listViewInterface));
    }

}
