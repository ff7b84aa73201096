/*
 * Builds the budget-change list screen on BaseWrapListView, which does the paging and the rows
 * through the controller. On top of that it adds a back button, a shown header and an empty text.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.market.bean.PriorityTopBudgetInfoBean;

/**
 * The record of the priority-top budget changes, a page at a time, with a header that counts
 * them.
 */
public class PriorityTopBudgetListView extends BaseWrapListView<PriorityTopBudgetInfoBean, PriorityTopBudgetCellView> {

    @FindView(R.id.topbar)
    private TopBar mTopBar;

    /**
     * The same controller is handed to the base class for the list and kept here for onBack; it
     * may be null, so every call checks it first.
     */
    private final PriorityTopBudgetListInterface mController;

    public PriorityTopBudgetListView(Context context, PriorityTopBudgetListInterface controller) {
        super(context, R.layout.activity_priority_top_budget_list, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
        // Turns on the adapter's header row, which shows how many changes there are.
        getAdapter().setShowHeader(true);
        // Shown in place of the list when there is no record.
        setListEmptyText("暂无预算修改记录");
    }

    public interface PriorityTopBudgetListInterface extends WrapListInterface {
        void onBack();
    }
}
