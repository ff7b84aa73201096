/*
 * Hosts SCBMyCarFragment in the single-fragment layout. The fragment gets no arguments.
 */
package com.melrilio.autotradercloud.purchase_manage;

import android.os.Bundle;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.purchase_manage.fragment.SCBMyCarFragment;

/**
 * 收车宝-我的: hosts SCBMyCarFragment (recent asks and my bids).
 */
public class SCBMyCarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // replace puts a new fragment into the layout's container each time the activity is
        // created.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_fragment, new SCBMyCarFragment())
                .commit();
    }
}
