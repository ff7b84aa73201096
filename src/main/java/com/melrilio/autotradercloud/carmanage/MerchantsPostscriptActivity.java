/*
 * Shows a merchant postscript text in a self-scrolling TextView under a top bar whose back button
 * closes the screen. The text comes from a JumpMerchantsPostscriptBean passed as intent data. If
 * the data is missing or of any other type, the view keeps its layout default.
 */
package com.melrilio.autotradercloud.carmanage;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.carmanage.bean.JumpMerchantsPostscriptBean;

public class MerchantsPostscriptActivity extends BaseActivity {

    private TopBar mTopBar;
    private TextView mContentTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_postscript);
        mTopBar = findViewById(R.id.merchants_postscript_top_bar);
        mContentTV = findViewById(R.id.content_TV);
        // ScrollingMovementMethod lets the TextView scroll long text by itself, without a
        // ScrollView.
        mContentTV.setMovementMethod(ScrollingMovementMethod.getInstance());

        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The instanceof test already rejects null, so the cast below cannot fail.
        if (getIntentData() != null && getIntentData() instanceof JumpMerchantsPostscriptBean) {
            mContentTV.setText(((JumpMerchantsPostscriptBean) getIntentData()).content);
        }
    }
}
