/*
 * Runs the app's main-process start-up on top of the base class. Once the base work has run, it
 * hands each library the application context in turn and sets the default host for request urls.
 * It then registers two listeners for the app moving to or from the foreground. Last, it installs
 * a test that tells the web view which urls point into the app's own scheme.
 */
package com.melrilio.autotradercloud;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.ahnetwork.AHNetWork;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.AHBaseApplication;
import com.melrilio.atclibrary.utils.ToggleForegroundUtil;
import com.melrilio.autotradercloud.base.CrashHandler;
import com.melrilio.autotradercloud.base.js.NetworkJSEvent;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.user.analytics.UserAnalytics;

/**
 * The app's application. Besides what AHBaseApplication starts (context provider, foreground
 * tracking, location), it starts what the screens take as already there: the crash handler, the
 * application context of the network and ad libraries, the router that UCRouter builds on, and the
 * app-wide foreground listeners and the web pages' links into the app.
 */
public class ATCApplication extends AHBaseApplication {

    /**
     * Directory name the crash handler is given for its logs.
     */
    private static final String CRASH_LOG_DIR = "app_log";

    @Override
    protected void onCreateOnMainProcess() {
        // The base class work runs first, so what it starts is ready before any of the libraries
        // below is set up.
        super.onCreateOnMainProcess();
        CrashHandler.getInstance().init(CRASH_LOG_DIR);
        AHNetWork.init(this);
        // the models name most of their urls as bare paths on the dealer cloud host
        HttpUtil.setBaseUrl(HostHelp.HOST_DEALERCLOUD_API);
        AdvertSDKConfig.initContext(this);
        ARouter.init(this);
        ToggleForegroundUtil.registerToggleForegroundListener(UserAnalytics.analyticsListener);
        ToggleForegroundUtil.registerToggleForegroundListener(NetworkJSEvent.networkAlertListener);
        // a web page's links to the app's own screens (autotradercloud://app/...) go to SchemeActivity
        ATCWebView.setSchemeAddListener(new ATCWebView.SchemeAddListener() {
            @Override
            public boolean addScheme(String url) {
                // Returns true only for a non-null url that begins with the scheme host. Any other
                // url, and null, gives false.
                return url != null && url.startsWith(SchemeUtil.getSchemeHost(ATCApplication.this));
            }
        });
    }
}
