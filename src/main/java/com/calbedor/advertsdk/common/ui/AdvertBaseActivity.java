/*
 * SDK pages extend this so that each one registers itself on creation.
 */
package com.calbedor.advertsdk.common.ui;

import android.app.Activity;
import android.os.Bundle;

import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

/**
 * Base of the SDK's own pages (landing browser, download browser, dialogs).
 */
public class AdvertBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the platform's own setup and before any subclass code that follows its super
        // call.
        AdvertSDKConfig.initContext(this);
    }
}
