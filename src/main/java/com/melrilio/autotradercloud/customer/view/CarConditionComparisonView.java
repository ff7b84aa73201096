/*
 * Shows a car-condition comparison grid under a top bar and sends the back button to a listener
 * supplied by the owner. The constructor inflates the layout, stores the listener and then calls
 * initView, which configures the table. setData builds an adapter from the row data, column widths
 * and focus cars, and setTitle updates the bar.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.complextable.ComplexTableView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.customer.adapter.CarConditionComparisonAdapter;
import com.melrilio.autotradercloud.customer.bean.FocusCarBean;

import java.util.List;

/**
 * 车源条件对比
 */

public class CarConditionComparisonView extends BaseView {

    private CarConditionComparisonViewListener mController;

    @FindView(R.id.complextable)
    private ComplexTableView mComplexTable;
    @FindView(R.id.topbar)
    private TopBar           mTopBar;

    public CarConditionComparisonView(Context context, CarConditionComparisonViewListener controller) {
        super(context, R.layout.activity_car_condition_comparison);
        this.mController = controller;
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so a null listener makes the back
                // button do nothing.
                if (mController == null) {
                    return;
                }
                mController.onBack();
            }
        });

        mComplexTable.setIsShowHeader(false);
        mComplexTable.setIsAutoLandScapeWidth(false);
        // The border width is given in dp and converted to pixels, 0.5dp here.
        mComplexTable.setGridBorderWidth(UIUtil.dip2px(.5f));
    }

    public void setData(List<String[]> data, int[] widths, List<FocusCarBean> focusCars) {
        // Every call creates a new adapter that replaces the old one, so calling this again
        // rebuilds the whole table instead of adding rows.
        CarConditionComparisonAdapter adapter = new CarConditionComparisonAdapter(mContext, mComplexTable);
        adapter.setData(data, widths, focusCars);
        mComplexTable.setAdapter(adapter);
    }

    public void setTitle(String title) {
        // A null or empty title is ignored, and the current title stays on screen.
        if (ATCEmptyUtil.isEmpty(title)) {
            return;
        }
        mTopBar.setTitle(title);
    }

    public interface CarConditionComparisonViewListener {
        void onBack();
    }

}
