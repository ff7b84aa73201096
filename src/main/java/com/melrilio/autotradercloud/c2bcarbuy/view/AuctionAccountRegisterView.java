/*
 * Hosts the auction account registration screen. Its top bar back press goes to the controller,
 * and its right-side drawer is wrapped in a DrawerLayoutManager that callers get from
 * getDrawerLayoutManager.
 */
package com.melrilio.autotradercloud.c2bcarbuy.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

public class AuctionAccountRegisterView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.sliding_layout_right)
    private FrameLayout mRightLayout;
    private DrawerLayoutManager mDrawerLayoutManager;

    private AuctionAccountRegisterInterface mController;

    public AuctionAccountRegisterView(Context context, AuctionAccountRegisterInterface controller) {
        super(context, R.layout.activity_auction_account_register);
        mController = controller;
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each click rather than at setup, so the listener is always attached
                // but does nothing without a controller.
                if (ATCEmptyUtil.isEmpty(mController)) {
                    return;
                }
                mController.back();
            }
        });

        initDrawerLayout();
    }

    private void initDrawerLayout() {
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
    }

    /**
     * Returns null until initView has run, because the manager is only created in
     * initDrawerLayout.
     */
    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    public interface AuctionAccountRegisterInterface {
        void back();
    }
}
