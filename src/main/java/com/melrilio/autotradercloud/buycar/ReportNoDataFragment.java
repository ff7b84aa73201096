/*
 * Fragment shown in place of the report page when the page says the report should not be shown; it
 * builds ReportNoDataView from the inflater and container and returns that view's root.
 */
package com.melrilio.autotradercloud.buycar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.buycar.view.ReportNoDataView;

/**
 * 零参汽车
 */

public class ReportNoDataFragment extends BaseFragment {

    private ReportNoDataView mView;

    /**
     * Factory with no arguments, so the fragment carries no bundle.
     */
    public static ReportNoDataFragment newInstance() {
        return new ReportNoDataFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new ReportNoDataView(inflater, container);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
