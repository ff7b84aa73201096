/* Stand-in for Umeng's share SDK (com.umeng.socialize), which no registry serves: only the members the app calls; WeChat sharing goes through the served WeChat open SDK. */
package com.umeng.socialize;

public class PlatformConfig {
    private static String sWeixinAppId;
    private static String sWeixinSecret;

    public static void setWeixin(String appId, String appSecret) {
        sWeixinAppId = appId;
        sWeixinSecret = appSecret;
    }

    public static String getWeixinAppId() {
        return sWeixinAppId;
    }

    public static String getWeixinSecret() {
        return sWeixinSecret;
    }
}
