/*
 * Adapter for the page where cars waiting to be bound are picked. Its one delegate renders
 * WaitingBindingCarsBean rows.
 */
package com.melrilio.autotradercloud.car_video.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.car_video.adapter.delegate.WaitingBindingCarsSelectDelegate;
import com.melrilio.autotradercloud.car_video.bean.WaitingBindingCarsBean;
import com.melrilio.autotradercloud.car_video.view.WaitingBindingCarsSelectView;

import java.util.List;

/**
 * Description: 待绑定车源选择页面适配器
 */

public class WaitingBindingCarsSelectAdapter
        extends AbsWrapListAdapter<List<WaitingBindingCarsBean>> {

    public WaitingBindingCarsSelectAdapter(Context context,
            WaitingBindingCarsSelectView.WaitingBindingCarsViewSelectListener controllerListener) {
        super(context);
        // Registers the single delegate under view type 1 and hands it the controller listener, so
        // row interactions reach the page's view layer.
        delegatesManager.addDelegate(new WaitingBindingCarsSelectDelegate(context, 1, controllerListener));
    }

}
