/* Stand-in for Umeng's share SDK (com.umeng.socialize), which no registry serves: only the members the app calls; WeChat sharing goes through the served WeChat open SDK. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, SMS, EMAIL;

    public boolean isWeixin() {
        return this == WEIXIN || this == WEIXIN_CIRCLE || this == WEIXIN_FAVORITE;
    }
}
