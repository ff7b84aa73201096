/*
 * Builds the order list screen: a top bar, a status tab bar and a pull-to-refresh list whose
 * adapter receives the same controller. The controller supplies the current params; their
 * orderstatus decides which tab starts selected. The controller also receives tab changes and back
 * presses. Each tab's tag is an AuthCarModel STATUS value, so onTabChange receives an order status
 * rather than a tab position.
 */
package com.melrilio.autotradercloud.authcar.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.authcar.adapter.AuthCarOrderListAdapter;
import com.melrilio.autotradercloud.authcar.bean.AuthCarOrderBean;
import com.melrilio.autotradercloud.authcar.bean.AuthCarOrderParams;
import com.melrilio.autotradercloud.authcar.model.AuthCarModel;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

public class AuthCarOrderListView extends BaseWrapListView {

    private AuthCarOrderListInterface mController;

    @FindView(R.id.auth_car_tab_layout)
    private ATCTabFilterBar mTabFilterBar;
    private AuthCarOrderListAdapter mAdapter;
    @FindView(R.id.top_bar)
    private TopBar mTopBar;

    public AuthCarOrderListView(Context context, AuthCarOrderListInterface controller) {
        super(context, R.layout.activity_auth_car_order_list, controller);
        this.mController = controller;
        mAdapter = new AuthCarOrderListAdapter(context, mController);
    }

    @Override
    public void initView() {
        super.initView();
        // Adds a 10dp gap between items, converted to pixels for the screen density.
        refreshView.addItemSpace(mContext, UIUtil.dip2px(10), false, true);
        refreshView.setEmptyText(mContext.getString(R.string.no_order));
        // Any tab whose status equals this value starts selected. With the params default of 0, no
        // tab matches, and none is preselected here.
        int currentTab = mController.getListParams().orderstatus;
        // The order of these calls sets the tab order: intent, pay, change user, finished.
        mTabFilterBar.addTab(mContext.getString(R.string.intent_order), AuthCarModel.STATUS_INTENT_ORDER, AuthCarModel.STATUS_INTENT_ORDER == currentTab);
        mTabFilterBar.addTab(mContext.getString(R.string.pay_money), AuthCarModel.STATUS_PAY, AuthCarModel.STATUS_PAY == currentTab);
        mTabFilterBar.addTab(mContext.getString(R.string.change_user), AuthCarModel.STATUS_CHANGE_USER, AuthCarModel.STATUS_CHANGE_USER == currentTab);
        mTabFilterBar.addTab(mContext.getString(R.string.has_finish), AuthCarModel.STATUS_FINISHED, AuthCarModel.STATUS_FINISHED == currentTab);
        mTabFilterBar.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object tag) {
                if (mController != null) {
                    // The tag is the boxed STATUS int given to addTab, so the cast to Integer
                    // holds for these four tabs.
                    mController.onTabChange((Integer) tag);
                }
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object tag) {

            }
        });
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    /**
     * The header text lives in the adapter, so this method only forwards it. Nothing happens if
     * the adapter is absent.
     */
    public void setHeaderText(String headerText) {
        if (mAdapter != null) {
            mAdapter.setHeaderText(headerText);
        }
    }

    public void setCurrentTab(int pos) {
        mTabFilterBar.setCurrentItem(pos);
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return mAdapter;
    }

    /**
     * The contract the screen's controller implements. The adapter is given the controller too, so
     * item clicks and phone calls can reach it from rows.
     */
    public interface AuthCarOrderListInterface extends WrapListInterface {

        void back();

        void onItemClick(AuthCarOrderBean authCarOrderBean);

        void onTabChange(int status);

        void callNumber(String phone);

        AuthCarOrderParams getListParams();

        int getCurrentTab();
    }
}
