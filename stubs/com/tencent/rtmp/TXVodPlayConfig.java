/*
 * Stand-in for Tencent's LiteAV video SDK class of the same name (com.tencent.liteav:LiteAVSDK_Professional),
 * which ships only as native code that no JVM loads. Holds the cache settings given to the player.
 */
package com.tencent.rtmp;

public class TXVodPlayConfig {

    private String mCacheFolderPath;
    private int mMaxCacheItems;

    public void setCacheFolderPath(String path) {
        mCacheFolderPath = path;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        mMaxCacheItems = maxCacheItems;
    }
}
