/*
 * Process-wide SDK settings and shared services held in static fields. initContext stores the
 * application context and registers an activity lifecycle callback, which records each resumed
 * activity as the current one. Every other helper reaches the system through getContext, which
 * throws until initContext has run. The image loader and GIF manager are built lazily with
 * defaults unless the host app installs its own through the setters.
 */
package com.calbedor.advertsdk.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.calbedor.advertsdk.common.gif.DefaultGifManager;
import com.calbedor.advertsdk.common.gif.IGifManager;
import com.calbedor.advertsdk.common.ui.INightMask;
import com.calbedor.advertsdk.common.universalimageloader.DefaultImageLoader;
import com.calbedor.advertsdk.common.universalimageloader.IImageLoader;
import com.calbedor.advertsdk.common.view.AdvertCommonDialog;
import com.calbedor.advertsdk.common.view.AdvertCommonToast;
import com.calbedor.advertsdk.common.view.base.AdvertViewClickListener;
import com.calbedor.advertsdk.common.visibility.AdvertActivityCallback;
import com.calbedor.advertsdk.common.web.view.ADErrorView;

import java.lang.ref.WeakReference;

public final class AdvertSDKConfig {

    public static ILogReporter sILogReporter;

    public static AdvertCommonDialog.IDialog sDialog;

    public static AdvertCommonToast.IToast sToast;

    public static boolean isSingleReport = true;

    public static INightMask sINightMask;

    public static ADErrorView.IErrorContentView sErrorContentView;

    public static AdvertViewClickListener sAdvertViewClickListener;


    /**
     * Scheme and host of the ad server; a test or debug build points it at another server.
     */
    public static String sAdServerHost = "https://adproxy.example";

    public static String sAppId;


    public static String sAppVersion;

    public static String sUserAgent;

    public static String sPkgName;

    public static boolean sDebug;

    public static boolean sEnableGpsCityToCityWhenNull = true;

    /**
     * Held weakly, so a stored activity does not outlive its own lifecycle because of this field.
     */
    private static WeakReference<Activity> currentActivity;

    /**
     * A null argument is ignored, so the previous activity stays stored until it is collected.
     */
    public static void setCurrentActivity(Activity activity) {
        if (activity != null) {
            currentActivity = new WeakReference<Activity>(activity);
        }
    }

    public static Activity getCurrentActivity() {
        if (currentActivity == null) {
            return null;
        } else {
            return currentActivity.get();
        }
    }

    private static Context sContext;

    /**
     * Only the application context is kept, so an activity passed here is not retained.
     */
    public static void initContext(Context context) {
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null
                    && applicationContext != sContext) {
                sContext = applicationContext;
                if (applicationContext instanceof Application) {
                    ((Application) applicationContext)
                            .registerActivityLifecycleCallbacks(new AdvertActivityCallback() {
                                @Override
                                public void onActivityResumed(Activity activity) {
                                    AdvertSDKConfig.setCurrentActivity(activity);
                                }
                            });
                }
            }
        }
    }

    /**
     * Throws RuntimeException when initContext has not been called.
     */
    public static Context getContext() {
        if (sContext == null) {
            throw new RuntimeException("lose application context, please call "
                    + "AdvertSDKConfig.initContext(Context context) in your Application.class");
        }
        return sContext;
    }

    private static IImageLoader sImageLoader;

    /**
     * Reads sContext directly, so the default loader is built with whatever context is stored at
     * that moment.
     */
    public static IImageLoader getImageLoader() {
        if (sImageLoader == null) {
            sImageLoader = new DefaultImageLoader(sContext);
        }
        return sImageLoader;
    }

    /**
     * Passing null makes the next getImageLoader call build a new default loader.
     */
    public static void setImageLoader(IImageLoader mILoader) {
        AdvertSDKConfig.sImageLoader = mILoader;
    }

    private static IGifManager sGifManager;

    public static IGifManager getGifManager() {
        if (sGifManager == null) {
            sGifManager = new DefaultGifManager();
        }
        return sGifManager;
    }

    /**
     * Passing null makes the next getGifManager call build a new DefaultGifManager.
     */
    public static void setGifManager(IGifManager gifManager) {
        AdvertSDKConfig.sGifManager = gifManager;
    }

}
