/*
 * Shows a title and body text passed in as a JumpGeneralExplainBean, with a close icon that
 * finishes the activity.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpGeneralExplainBean;

public class GeneralExplainActivity extends BaseActivity {
    private TopBar mTopBar;
    private TextView mContentTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain);
        mTopBar = (TopBar) findViewById(R.id.business_TB);
        mContentTV = (TextView) findViewById(R.id.content_TV);

        // Hides the top bar's bottom line and adds the close icon on the right.
        mTopBar.setBottomLineVisibility(View.GONE);
        mTopBar.addRightFunction(R.drawable.icon_black_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Intent data of any other type keeps the layout's default texts. An empty title or
        // content likewise leaves that view unchanged.
        if (getIntentData() != null && getIntentData() instanceof JumpGeneralExplainBean) {
            JumpGeneralExplainBean jumpBean = (JumpGeneralExplainBean) getIntentData();
            if (!TextUtils.isEmpty(jumpBean.getTitle())) {
                mTopBar.setTitle(jumpBean.getTitle());
            }
            if (!TextUtils.isEmpty(jumpBean.getContent())) {
                mContentTV.setText(jumpBean.getContent());
            }

        }
    }
}
