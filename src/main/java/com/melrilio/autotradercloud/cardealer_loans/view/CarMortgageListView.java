/*
 * Shows a list of car mortgages with row dividers and an empty-state message, under a top bar
 * whose back button calls the controller's onBack. Rows are filled by CarMortgageListAdapter,
 * which receives the same controller.
 */
package com.melrilio.autotradercloud.cardealer_loans.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.cardealer_loans.adapter.CarMortgageListAdapter;
import com.melrilio.autotradercloud.cardealer_loans.bean.CarMortgageListBean;

public class CarMortgageListView extends BaseWrapListView {

    private CarMortgageListInterface mController;

    @FindView(R.id.topbar)
    private TopBar mTopBar;

    public CarMortgageListView(Context context, final CarMortgageListInterface controller) {
        super(context, R.layout.activity_car_mortgage_list, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView so the base setup is done before the injected top bar gets its
        // listener.
        intTopBar();
        refreshView.addItemDecoration(mContext, true, true, mContext.getResources
                ().getDrawable(R.drawable.divider_list_v));

        getRefreshView().setEmptyText(mContext.getString(R.string.empty_car_mortgage));
    }


    private void intTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check makes a back tap do nothing when the view was built without a
                // controller.
                if (null != mController) {
                    mController.onBack();
                }
            }
        });
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new CarMortgageListAdapter(mContext, mController);
    }

    /**
     * Extends WrapListInterface with the back callback and a row callback that takes the tapped
     * CarMortgageListBean.
     */
    public interface CarMortgageListInterface extends WrapListInterface {
        void onBack();

        void itemClick(CarMortgageListBean item);
    }
}
