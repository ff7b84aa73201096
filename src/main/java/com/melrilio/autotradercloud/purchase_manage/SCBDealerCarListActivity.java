/*
 * Hosts the dealer car list fragment in the single-fragment layout and passes on the jump bean the
 * activity was opened with.
 */
package com.melrilio.autotradercloud.purchase_manage;

import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.purchase_manage.fragment.SCBDealerCarListFragment;

/**
 * 同行车源列表: hosts SCBDealerCarListFragment, handing it the jump bean (a JumPHDealerCarListBean
 * presets the brand, series and city filters).
 */
public class SCBDealerCarListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        SCBDealerCarListFragment fragment = new SCBDealerCarListFragment();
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
