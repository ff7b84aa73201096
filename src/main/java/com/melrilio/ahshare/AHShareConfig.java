/*
 * Holds one shared instance whose construction initialises UMShareAPI with a context, and lets
 * callers chain setWeixin to register the app id and secret with Umeng's PlatformConfig.
 */
package com.melrilio.ahshare;

import android.content.Context;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

/**
 * 分享配置
 */
public class AHShareConfig {
    private static AHShareConfig mShareConfig;

    public AHShareConfig(Context context) {
        if (context != null) {
            UMShareAPI.get(context);
        }
    }

    /**
     * Later calls return the first instance and ignore their context; a null first context skips
     * the UMShareAPI call.
     */
    public static AHShareConfig getInstance(Context context) {
        if (mShareConfig == null) {
            mShareConfig = new AHShareConfig(context);
        }
        return mShareConfig;
    }

    /**
     * 设置微信配置
     *
     * @param appId
     * @param appSecret
     * @return
     */
    public AHShareConfig setWeixin(String appId, String appSecret) {
        PlatformConfig.setWeixin(appId, appSecret);
        return mShareConfig;
    }
}
