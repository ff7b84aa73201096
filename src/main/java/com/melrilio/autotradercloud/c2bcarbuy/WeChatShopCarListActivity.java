/*
 * Shows WeChatShopCarListFragment full-screen, passing a page index from intent parameter 0 that
 * defaults to 0.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.os.Bundle;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;

public class WeChatShopCarListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        int pageIndex = 0;
        if (getIntentData() != null) {
            // Parameter 0 must be a boxed Integer; a null or non-integer value fails the cast or
            // the unboxing.
            pageIndex = (int) getIntentData().getParam(0);
        }

        Bundle bundle = new Bundle();
        // The key is BiddingCarFragment's constant.
        bundle.putInt(BiddingCarFragment.PAGE_INDEX_KEY, pageIndex);
        WeChatShopCarListFragment carListFragment = new WeChatShopCarListFragment();
        carListFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_fragment, carListFragment)
                .commit();
    }
}
