package com.melrilio.atcvideokit.base;

import android.os.Build;

/**
 * 视频接口公用的请求参数
 */
public class NetConstant {

    /**
     * 请求里的 autohomeua：系统、系统版本、机型
     */
    public static final String USER_AGENT = "Android\t" + Build.VERSION.RELEASE + "\t" + Build.MODEL;
}
