/*
 * Shows a list of car mortgage info records under a top bar whose middle holds a search bar that
 * works only as a button. Tapping that bar calls the controller's goSearch, the back button calls
 * onBack, and tapping a row passes its bean to itemClick. Rows are filled by
 * CarMortgageInfoAdapter, which receives the same controller, and are separated by a divider
 * drawable.
 */
package com.melrilio.autotradercloud.cardealer_loans.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.cardealer_loans.adapter.CarMortgageInfoAdapter;
import com.melrilio.autotradercloud.cardealer_loans.bean.CarMortgageInfoBean;
import com.melrilio.autotradercloud.widget.ATCSearchBar;

import java.util.List;

public class CarMortgageInfoView extends BaseWrapListView {

    private CarMortgageInfoInterface mController;

    @FindView(R.id.topbar)
    private TopBar mTopBar;

    public CarMortgageInfoView(Context context, final CarMortgageInfoInterface controller) {
        super(context, R.layout.activity_car_mortgage_info, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        initSearchBar();
        refreshView.addItemDecoration(mContext, true, true, mContext.getResources
                ().getDrawable(R.drawable.divider_list_v));

        getRefreshView().setEmptyText(mContext.getString(R.string.empty_car_mortgage_info));
        getRefreshView().setOnItemClickListener(new AHRefreshLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // The click data is the tapped row's CarMortgageInfoBean.
                if (mController != null && data instanceof CarMortgageInfoBean) {
                    // Clicks whose data is not a CarMortgageInfoBean are dropped by the check
                    // above, so this cast cannot fail.
                    mController.itemClick((CarMortgageInfoBean) data);
                }
            }
        });
    }

    private void initSearchBar() {
        // Built in code rather than taken from the layout, then placed between the top bar's left
        // and right views.
        ATCSearchBar searchBar = new ATCSearchBar(mContext);
        searchBar.setBackgroundColor(mContext.getResources().getColor(R.color.aColorGray6));
        searchBar.setShowRightButton(false);
        searchBar.setHintText(mContext.getString(R.string.car_dealer_search_hint));
        searchBar.setContentPadding(0, 0, UIUtil.dip2px(15), 0);
        // Fills the width at a fixed 45dp height and is centered in its parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(mContext, 45));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        searchBar.setLayoutParams(params);
        // Not focusable, so a tap neither focuses the field nor opens the keyboard; clickable, so
        // the tap reaches the listener below and is handed to goSearch instead of editing text
        // here.
        searchBar.getInputEditText().setFocusable(false);
        searchBar.getInputEditText().setClickable(true);
        searchBar.getInputEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mController) {
                    mController.goSearch();
                }
            }
        });
        mTopBar.setBetweenLeftRightView(searchBar);
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mController) {
                    mController.onBack();
                }
            }
        });
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // Receives the same controller as the view.
        return new CarMortgageInfoAdapter(mContext, mController);
    }


    /**
     * Adds top-bar and row callbacks to WrapListInterface, the controller type the base list view
     * is built with.
     */
    public interface CarMortgageInfoInterface extends WrapListInterface {
        void onBack();

        void goSearch();

        void itemClick(CarMortgageInfoBean item);
    }
}
