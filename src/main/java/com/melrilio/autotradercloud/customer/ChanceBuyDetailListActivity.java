/*
 * Hosts ChanceBuyDetailListFragment: it inflates activity_chance_buy_details and puts a new
 * fragment, given no arguments, into root_layout.
 */
package com.melrilio.autotradercloud.customer;

import android.os.Bundle;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;

public class ChanceBuyDetailListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chance_buy_details);
        ChanceBuyDetailListFragment chanceBuyDetailListFragment = new ChanceBuyDetailListFragment();
        getSupportFragmentManager().beginTransaction().
                replace(R.id.root_layout, chanceBuyDetailListFragment).commit();
    }

}
