/*
 * Keeps static state for the network module: the Application passed to init, a weak reference to
 * its application context, and an optional image-loading listener. init must be called before
 * getApplicationContext can return anything but null.
 */
package com.calbedor.ahnetwork;

import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

public class AHNetWork {

    private static ImageLoaderRequestListener mImageLoaderRequestListener;

    private static Application mApplication;
    private static WeakReference<Context> mReference;

    public static void init(Application app) {
        mApplication = app;
        mApplication.getApplicationContext();
    }

    public static Application getApplication() {
        return mApplication;
    }

    /**
     * Builds the weak reference on the first call after init; a call made before init returns null
     * without caching anything, so later calls still work.
     */
    public static Context getApplicationContext() {
        if (mReference == null) {
            if (mApplication == null) {
                return null;
            }
            mReference = new WeakReference<Context>(mApplication.getApplicationContext());
        }
        // The reference is weak, so this can return null if the context has been cleared.
        return mReference.get();
    }

    public static ImageLoaderRequestListener getImageLoaderRequestListener() {
        return mImageLoaderRequestListener;
    }

    public static void setImageLoaderRequestListener(ImageLoaderRequestListener listener) {
        AHNetWork.mImageLoaderRequestListener = listener;
    }

    /**
     * 图片加载回调
     */
    public interface ImageLoaderRequestListener {

        String https2HttpUrl(String url);

        void errorAnalytics(String callerClassName);
    }
}
