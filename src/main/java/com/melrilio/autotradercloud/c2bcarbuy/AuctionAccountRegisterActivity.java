/*
 * Hosts the auction register web fragment inside its own view. The fragment is created with source
 * 1. Once registration is done, something calls registerSuccess(), which returns
 * RESULT_REGISTER_SUCCESS and closes the page. Back closes the page without a result.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.os.Bundle;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.c2bcarbuy.view.AuctionAccountRegisterView;
import com.melrilio.ahuikit.DrawerLayoutManager;

/**
 * Registers the dealer on the auction platform through the register web page
 * (MyInfoWebShowFragment with source 1). A finished register returns RESULT_REGISTER_SUCCESS, on
 * which the my info page reloads.
 */
public class AuctionAccountRegisterActivity extends BaseActivity implements AuctionAccountRegisterView.AuctionAccountRegisterInterface {

    /**
     * The result code the my info page reloads on after a register.
     */
    public static final int RESULT_REGISTER_SUCCESS = 1;

    private AuctionAccountRegisterView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new AuctionAccountRegisterView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // replace() keeps a single register fragment in the content area, even if onCreate runs
        // again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_register_content, MyInfoWebShowFragment.newInstance(1))
                .commit();
    }

    /**
     * Passes on the view's drawer manager to whoever asks this activity for it.
     */
    public DrawerLayoutManager getDrawerLayoutManager() {
        return mView.getDrawerLayoutManager();
    }

    /**
     * Called by the register page once the register is done.
     */
    public void registerSuccess() {
        // The code 1 is set before finish() so the caller sees it.
        setResult(RESULT_REGISTER_SUCCESS);
        finish();
    }

    @Override
    public void back() {
        finish();
    }
}
