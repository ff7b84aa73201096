/*
 * Builds the check-report category list adapter from one CheckReportDelegate registered under view
 * type 1, which receives the report interface. The bottom area of the wrapping list adapter is
 * turned off with setShowBottom(false).
 */
package com.melrilio.autotradercloud.carmanage.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.carmanage.adapter.delegate.CheckReportDelegate;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportCategories;
import com.melrilio.autotradercloud.carmanage.view.CxlmCheckReportView;

import java.util.List;

public class CheckReportAdapter extends AbsWrapListAdapter<List<CheckReportCategories>> {

    public CheckReportAdapter(Context context, CxlmCheckReportView.CxlmCheckReportInterface checkReportInterface) {
        super(context);
        setShowBottom(false);
        delegatesManager.addDelegate(new CheckReportDelegate(context, checkReportInterface, 1));
    }
}
