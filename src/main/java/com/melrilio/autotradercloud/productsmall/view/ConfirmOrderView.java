/*
 * Shows the products of an order being confirmed in a list that never refreshes or pages. The
 * back, give-up and pay buttons hand their clicks to the controller given at construction. The pay
 * button starts disabled, and the controller turns it on through setCanPayStatus once paying is
 * allowed.
 */
package com.melrilio.autotradercloud.productsmall.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.productsmall.adapter.ConfirmOrderAdapter;

/**
 * 确认订单: the ordered products and the summary row, with buttons to pay or to give up.
 */
public class ConfirmOrderView extends BaseWrapListView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.btn_give_up)
    private Button mGiveUpBtn;
    @FindView(R.id.btn_to_buy)
    private Button mToBuyBtn;

    /**
     * Receives every click of the page; it is set before initView runs, and the listeners read it
     * only when a click arrives.
     */
    private final ConfirmOrderViewInterface mController;

    /**
     * No list listener is passed to the base view, because this list has no refresh or load-more
     * to report.
     */
    public ConfirmOrderView(Context context, ConfirmOrderViewInterface controller) {
        super(context, R.layout.activity_confirm_order, null);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // The order is fixed: no pull to refresh and no further pages.
        refreshView.setEnabled(false);
        // Together with the line above, this keeps the whole order on one screen: there is neither
        // pull to refresh nor a next page.
        refreshView.setLoadingMore(false);
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onBack();
            }
        });
        mGiveUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onGiveUpBuying();
            }
        });
        mToBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil reports as repeated are dropped, so a quick double tap
                // starts onToBuy only once.
                if (!ClickUtil.isMultiClick()) {
                    mController.onToBuy();
                }
            }
        });
        // Paying stays impossible until the controller calls setCanPayStatus(true).
        setCanPayStatus(false);
    }

    @Override
    public ConfirmOrderAdapter initAdapter() {
        return new ConfirmOrderAdapter(mContext);
    }

    /**
     * The cast relies on mAdapter being the ConfirmOrderAdapter built by initAdapter.
     */
    @Override
    public ConfirmOrderAdapter getAdapter() {
        return (ConfirmOrderAdapter) mAdapter;
    }

    public void setCanPayStatus(boolean canPay) {
        mToBuyBtn.setEnabled(canPay);
    }

    /**
     * Implemented by the page that owns this view; each method answers one button.
     */
    public interface ConfirmOrderViewInterface {
        void onBack();

        void onGiveUpBuying();

        void onToBuy();
    }
}
