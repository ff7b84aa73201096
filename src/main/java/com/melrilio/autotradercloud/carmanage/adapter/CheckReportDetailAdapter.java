/*
 * Builds the check-report detail list from two delegates registered with the inherited
 * delegatesManager. A title delegate is registered under TYPE_TITLE. An item delegate, which also
 * receives the detail view interface, is registered under TYPE_ITEM. Rows arrive as
 * BaseDelegateBean wrappers around CheckReportGroup, and the wrapping adapter's bottom area is
 * switched off.
 */
package com.melrilio.autotradercloud.carmanage.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.carmanage.adapter.delegate.CheckReportDetailDelegate;
import com.melrilio.autotradercloud.carmanage.adapter.delegate.CheckReportDetailTitleDelegate;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportGroup;
import com.melrilio.autotradercloud.carmanage.view.CheckReportDetailView;

import java.util.List;

/**
 * 检测报告详情列表adapter
 */

public class CheckReportDetailAdapter extends AbsWrapListAdapter<List<BaseDelegateBean<CheckReportGroup>>> {

    /**
     * These constants are the view-type keys the two delegates are registered under. The two
     * values must stay distinct so that title and item rows go to different delegates.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;

    public CheckReportDetailAdapter(Context context, CheckReportDetailView.CheckReportDetailViewInterface checkReportDetailViewInterface) {
        super(context);
        setShowBottom(false);
        delegatesManager.addDelegate(new CheckReportDetailTitleDelegate(context, TYPE_TITLE));
        delegatesManager.addDelegate(new CheckReportDetailDelegate(context, checkReportDetailViewInterface, TYPE_ITEM));
    }

}
