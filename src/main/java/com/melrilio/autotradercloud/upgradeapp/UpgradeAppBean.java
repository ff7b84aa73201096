/*
 * Holds the fields of the version check answer as read-only properties, with a few derived views:
 * the version prefixed for display, the force flag as a boolean, and an emptiness test over
 * version and url.
 */
package com.melrilio.autotradercloud.upgradeapp;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The server's answer to the check for a new version of the app.
 */
public class UpgradeAppBean implements Serializable {
    private String version;      // 版本名，如 5.2.0
    private String buildcode;    // 版本号
    private int updatetype;      // 1-升级 其他-通知
    private int isforce;         // 1-强制升级
    private String updatetext;   // 升级说明
    private String url;          // 安装包或下载页地址
    private String channel;      // 渠道

    public String getVersion() {
        return version;
    }

    /**
     * The version name with a leading "V", as the user sees it.
     */
    public String getVersionAddV() {
        if (TextUtils.isEmpty(version)) {
            return "";
        }
        // Example: "5.2.0" becomes "V5.2.0", while "v5.2.0" and "V5.2.0" are returned unchanged.
        // An empty or null version gives "".
        return version.startsWith("V") || version.startsWith("v") ? version : "V" + version;
    }

    public String getBuildcode() {
        return buildcode;
    }

    public int getUpdateType() {
        return updatetype;
    }

    public boolean isForce() {
        // Only the value 1 counts as forced. 0 or any other value does not.
        return isforce == 1;
    }

    public String getUpdatetext() {
        return updatetext;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The address the package is downloaded from.
     */
    public String getDownloadUrl() {
        // Returns the same url as getUrl.
        return url;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Whether the answer names no version to go to.
     */
    public boolean isEmpty() {
        // The answer is empty only when both fields are empty. A url without a version still
        // counts as an answer.
        return TextUtils.isEmpty(version) && TextUtils.isEmpty(url);
    }
}
