/*
 * Hosts the personal car list fragment in the single-fragment layout and passes on the jump bean
 * the activity was opened with.
 */
package com.melrilio.autotradercloud.purchase_manage;

import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.purchase_manage.fragment.PersonalCarListFragment;

/**
 * 个人车源列表: hosts PersonalCarListFragment, handing it the jump bean (a JumSCBPersonalCarListBean
 * presets the brand, series and city filters).
 */
public class SCBPersonalCarListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        PersonalCarListFragment fragment = new PersonalCarListFragment();
        BaseJumpBean jumpBean = getIntentData();
        // setIntentData is only called with a non-null bean. Opened without one, the fragment
        // keeps its own default filters.
        if (jumpBean != null) {
            fragment.setIntentData(jumpBean);
        }
        // replace puts the fragment into the layout's container. Nothing is shown until this
        // commit.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_fragment, fragment)
                .commit();
    }
}
