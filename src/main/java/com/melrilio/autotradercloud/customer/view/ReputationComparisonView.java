/*
 * Screen that shows a reputation comparison in a ComplexTableView, with a top bar whose back
 * button calls HedgingRatioComparisonViewListener. initView, run from the constructor, configures
 * the table once. Each setData call builds a new ReputationComparisonAdapter from the row arrays,
 * title depths and titles, and installs it in place of any earlier adapter.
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
import com.melrilio.autotradercloud.customer.adapter.ReputationComparisonAdapter;

import java.util.List;

public class ReputationComparisonView extends BaseView {
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.complextable)
    private ComplexTableView mComplexTable;

    private HedgingRatioComparisonViewListener mController;

    public ReputationComparisonView(Context context, HedgingRatioComparisonViewListener controller) {
        super(context, R.layout.activity_reputation_comparison);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) return;
                mController.onBack();
            }
        });

        // The table draws no header and does not auto-size its width for landscape, and its grid
        // lines are half a dp thick.
        mComplexTable.setIsShowHeader(false);
        mComplexTable.setIsAutoLandScapeWidth(false);
        mComplexTable.setGridBorderWidth(UIUtil.dip2px(0.5f));
    }

    public void setData(List<String[]> listIndex, int[] titleDepth, String[] titleList) {
        // A new adapter is made on each call, so no data from an earlier call carries over.
        ReputationComparisonAdapter adapter = new ReputationComparisonAdapter(mContext);
        adapter.setData(listIndex, titleDepth, titleList);
        mComplexTable.setAdapter(adapter);
    }

    public void setTitle(String title) {
        // A null or empty title leaves the current top bar title unchanged.
        if (ATCEmptyUtil.isEmpty(title)) return;
        mTopBar.setTitle(title);
    }

    public interface HedgingRatioComparisonViewListener {
        void onBack();
    }
}
