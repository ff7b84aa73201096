/*
 * Stand-in for Tencent's LiteAV video SDK class of the same name (com.tencent.liteav:LiteAVSDK_Professional),
 * which ships only as native code that no JVM loads. One recorded clip: its file and length.
 */
package com.tencent.ugc;

public class PartInfo {

    String path;
    int duration;

    PartInfo(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }
}
