/*
 * Has no layout. It reads the scan result from the jump bean, opens one of two pages, and finishes
 * itself in both cases.
 */
package com.melrilio.autotradercloud.user;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.user.bean.JumpScanResultBean;

/**
 * Checks a scanned code: a login code (an address with the "clid" and "c" parameters) opens the
 * scan login page, any other code the scan-failed page.
 */
public class ScanLoginChenkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpScanResultBean bean = getIntentData();
        // The result is null when the bean or its scan result is missing. Such a result, like an
        // empty one, goes straight to the failed page.
        String result = bean != null && bean.scanResultBean != null ? bean.scanResultBean.result : null;
        String clid = null;
        String c = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                Uri uri = Uri.parse(result.trim());
                // Android's Uri throws on getQueryParameter for an opaque URI such as "mailto:x".
                // Only hierarchical ones are read, and other codes leave clid and c null.
                if (uri.isHierarchical()) {
                    clid = uri.getQueryParameter("clid");
                    c = uri.getQueryParameter("c");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(clid) && !TextUtils.isEmpty(c)) {
            JumpPageController.goScanLoginActivity(this, clid, c);
        } else {
            JumpPageController.goScanLoginFailedActivity(this);
        }
        // Finishes in both branches so that back from the next page skips this one.
        finish();
    }
}
