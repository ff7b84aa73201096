/*
 * Hosts a new ChanceMarketFragment inside root_layout each time the activity is created, replacing
 * any fragment already there.
 */
package com.melrilio.autotradercloud.customer;

import android.os.Bundle;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;

public class ChanceMarketActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chance_market);

        ChanceMarketFragment chanceMarketFragment = new ChanceMarketFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.root_layout, chanceMarketFragment).commit();

    }

    /**
     * Without the super call, no activity or fragment state is saved, so recreation always starts
     * from the fresh fragment built in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存Activity状态
    }

}
