/*
 * Base Application that runs its setup only in the app's main process and passes memory-pressure
 * signals to Glide's cache.
 */
package com.melrilio.atclibrary.base;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.melrilio.atclibrary.location.LocationUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.atclibrary.utils.ToggleForegroundUtil;

public class AHBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Other processes of the app skip onCreateOnMainProcess entirely.
        if (SystemUtil.isMainProcess(this)) {
            onCreateOnMainProcess();
        }
    }

    /**
     * 仅在主进程中执行的初始化
     */
    protected void onCreateOnMainProcess() {
        // Sets up ContextProvider first, then foreground tracking and location. An override that
        // does not call super skips all three.
        ContextProvider.init(this);
        registerActivityLifecycleCallbacks(ToggleForegroundUtil.activityLifecycleCallbacks);
        //初始化定位
        LocationUtil.init(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees Glide's in-memory cache. onTrimMemory passes the level through so Glide decides
        // how much to drop.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).trimMemory(level);
    }

}
