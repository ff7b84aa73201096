/* Stand-in for Umeng's share SDK (com.umeng.socialize), which no registry serves: only the members the app calls; WeChat sharing goes through the served WeChat open SDK. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
