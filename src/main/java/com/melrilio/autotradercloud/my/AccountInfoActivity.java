/*
 * Hosts AccountInfoFragment in the layout_root container of the shared user layout, so the
 * fragment does all the work.
 */
package com.melrilio.autotradercloud.my;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;

/**
 * 账号信息页面: holds the AccountInfoFragment.
 */
public class AccountInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // On recreation the fragment manager brings back the fragment it already had; adding one
        // again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.layout_root, new AccountInfoFragment());
            transaction.commit();
        }
    }
}
