/*
 * Inflates the fixed no-report placeholder layout into the given parent; it has no fields,
 * listeners or state to initialize.
 */
package com.melrilio.autotradercloud.buycar.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

/**
 * 描述：暂无报告
 */
public class ReportNoDataView extends BaseView {

    public ReportNoDataView(LayoutInflater inflater, ViewGroup viewGroup) {
        super(inflater, viewGroup, R.layout.fragment_report_no_data);
    }

    @Override
    public void initView() {
    }

}
