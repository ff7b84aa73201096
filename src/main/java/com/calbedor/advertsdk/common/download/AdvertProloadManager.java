/*
 * Schedules a preload run: AdvertPreloadFileUtil.clearCache runs at once on the calling thread,
 * and after delayTime milliseconds a Handler on that thread's Looper runs clearKeepPreloadCache
 * and then the preload request.
 */
package com.calbedor.advertsdk.common.download;

import android.os.Handler;

import com.calbedor.advertsdk.common.util.L;

public class AdvertProloadManager {
    /**
     * 执行预加载请求（延时执行）
     */
    public static void executeAdvertProload(int delayTime) {

        L.v(L.TAG, "clear broken cache files before perload advert");
        AdvertPreloadFileUtil.clearCache();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                L.v(L.TAG, "start perload advert");
                AdvertPreloadFileUtil.clearKeepPreloadCache();
                AdvertPreloadRequest.preloadRequest();
            }
        }, delayTime);
    }
}
