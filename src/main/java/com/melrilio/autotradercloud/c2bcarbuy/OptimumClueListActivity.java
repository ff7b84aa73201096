/*
 * Opens the optimum clue list when the intent carries a JumpOptimumClueListBean. The bean's state
 * is handed to a new OptimumClueListFragment placed in the activity_fragment container. Any other
 * bean closes the activity at once.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpOptimumClueListBean;

/**
 * @Title: OptimumClueListActivity
 */
public class OptimumClueListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        BaseJumpBean bean = getIntentData();
        if (bean instanceof JumpOptimumClueListBean) {
            JumpOptimumClueListBean optimumClueListBean = (JumpOptimumClueListBean) bean;
            OptimumClueListFragment fragment = new OptimumClueListFragment();
            Bundle bundle = new Bundle();
            // OptimumClueListFragment reads this key in its initData and sends the value as the
            // list's state filter.
            bundle.putInt(BiddingCarFragment.PAGE_INDEX_KEY, optimumClueListBean.getState());
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_fragment, fragment).commit();
        } else {
            finish();
        }
    }
}
