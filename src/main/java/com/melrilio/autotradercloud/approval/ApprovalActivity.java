/*
 * Hosts the approval screen: after base creation it sets the approval layout and places a new
 * ApprovalFragment into the layout's frame container.
 */
package com.melrilio.autotradercloud.approval;

import android.os.Bundle;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;

public class ApprovalActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_approval_FrameLayout, new ApprovalFragment()).commit();
    }
}
