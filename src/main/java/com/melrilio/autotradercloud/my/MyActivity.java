/*
 * Shows MyFragment as a full page, in the same user layout and container as the account info page.
 */
package com.melrilio.autotradercloud.my;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;

/**
 * 我的 as a page of its own: holds the MyFragment.
 */
public class MyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // Only a first creation adds the fragment. A saved state means the fragment manager
        // restores the existing one, and adding another would duplicate it.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.layout_root, new MyFragment());
            transaction.commit();
        }
    }
}
