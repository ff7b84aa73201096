/*
 * Hosts BiddingCarFragment in a plain fragment layout. It copies the jump bean's tab index and the
 * whole bean into the fragment's arguments.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpBidingCarBean;
import com.melrilio.autotradercloud.purchase_manage.fragment.SCBAuctionFragment;

/**
 * Hosts BiddingCarFragment; a JumpBidingCarBean gives the first tab (its index) and the brand,
 * series and city filters of the auction list.
 */
public class BiddingCarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        Bundle bundle = new Bundle();
        BaseJumpBean bean = getIntentData();
        // Without a JumpBidingCarBean the bundle stays empty, so the fragment opens tab 0 with an
        // unfiltered auction list.
        if (bean instanceof JumpBidingCarBean) {
            JumpBidingCarBean bidingCarBean = (JumpBidingCarBean) bean;
            bundle.putInt(BiddingCarFragment.PAGE_INDEX_KEY, bidingCarBean.getIndex());
            // The bean itself is stored under the auction list's filter key, and
            // BiddingCarFragment later hands it on from there.
            bundle.putSerializable(SCBAuctionFragment.Companion.getKEY_FILTER(), bidingCarBean);
        }
        BiddingCarFragment fragment = new BiddingCarFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_fragment, fragment).commit();
    }
}
