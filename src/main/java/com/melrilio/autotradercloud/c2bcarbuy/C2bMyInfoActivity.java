/*
 * Hosts the C2B my-info screen. It inflates the layout and places a CarBuyMyInfoFragment, built
 * from the jump bean's page source, into fl_myinfo_content. The top bar's back control finishes
 * the activity.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.os.Bundle;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpC2bMyInfoBean;

public class C2bMyInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c2b_my_info);
        BaseJumpBean baseJumpBean = getIntentData();
        // Without a JumpC2bMyInfoBean no fragment is added and the container stays empty, while
        // the back control still works.
        if (baseJumpBean != null && baseJumpBean instanceof JumpC2bMyInfoBean) {
            JumpC2bMyInfoBean jumpC2bMyInfoBean = (JumpC2bMyInfoBean) baseJumpBean;
            CarBuyMyInfoFragment fragment = CarBuyMyInfoFragment.newInstance(jumpC2bMyInfoBean.getPageSource());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_myinfo_content, fragment).commit();
        }
        TopBar topBar = (TopBar) findViewById(R.id.topBar_c2b);
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C2bMyInfoActivity.this.finish();
            }
        });
    }
}
