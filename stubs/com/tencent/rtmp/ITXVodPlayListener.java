/*
 * Stand-in for Tencent's LiteAV video SDK class of the same name (com.tencent.liteav:LiteAVSDK_Professional),
 * which ships only as native code that no JVM loads. Player event callback.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {

    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
