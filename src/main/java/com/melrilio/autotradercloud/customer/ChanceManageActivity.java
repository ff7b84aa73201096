/*
 * Opens the clue management screen only when launched with a JumpNewClueBean. The bean goes to a
 * new ChanceManageFragment through setIntentData before the fragment is placed in root_layout,
 * because the fragment reads it while building its view. A missing bean or one of another type
 * finishes the activity at once.
 */
package com.melrilio.autotradercloud.customer;

import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.customer.bean.JumpNewClueBean;

public class ChanceManageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chance_manage);

        BaseJumpBean baseJumpBean = getIntentData();
        if (baseJumpBean != null && baseJumpBean instanceof JumpNewClueBean) {
            JumpNewClueBean jumpBean = (JumpNewClueBean) baseJumpBean;
            ChanceManageFragment chanceManageFragment = new ChanceManageFragment();
            chanceManageFragment.setIntentData(jumpBean);
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.root_layout, chanceManageFragment).commit();
        } else {
            finish();
        }
    }
}
