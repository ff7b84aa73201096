/*
 * Offers two ways out of a failed scan, each recorded with its own analytics event. The top bar's
 * back and the system back both go through close, so every close is recorded the same way. Scan
 * again records its own event, opens the scanner and finishes this page.
 */
package com.melrilio.autotradercloud.user;

import android.os.Bundle;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.user.analytics.ScanLoginAnalytics;

/**
 * 扫码失败: the scanned code is no login code; the user scans again or closes the page.
 */
public class ScanLoginFailedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login_failed);
        ((TopBar) findViewById(R.id.topBar)).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        findViewById(R.id.scan_again_BT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanLoginAnalytics.C_APP_CZY_INDEX_SCAN_AGAIN(ScanLoginFailedActivity.this);
                // This page finishes after opening the scanner, so leaving the scanner does not
                // return here.
                JumpPageController.goScanQRCode(ScanLoginFailedActivity.this);
                finish();
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        close();
    }

    /**
     * Both back paths end here, so the close event is recorded once per close before the page
     * finishes.
     */
    private void close() {
        ScanLoginAnalytics.C_APP_CZY_INDEX_SCAN_FAIL_CLOSE(this);
        finish();
    }
}
