/*
 * Stand-in for Tencent's LiteAV video SDK class of the same name (com.tencent.liteav:LiteAVSDK_Professional),
 * which ships only as native code that no JVM loads. Event and render-mode codes that the player
 * stand-in reports and takes.
 */
package com.tencent.rtmp;

public class TXLiveConstants {

    /**
     * Event codes are the stub's own numbers, not the SDK's.
     */
    public static final int PLAY_EVT_PLAY_BEGIN = 1;
    public static final int PLAY_EVT_PLAY_LOADING = 2;
    public static final int PLAY_EVT_PLAY_END = 3;
    public static final int PLAY_ERR_NET_DISCONNECT = -1;

    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;
}
