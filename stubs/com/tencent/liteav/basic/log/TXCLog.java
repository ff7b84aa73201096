/*
 * Stand-in for Tencent's LiteAV video SDK class of the same name (com.tencent.liteav:LiteAVSDK_Professional),
 * which ships only as native code that no JVM loads. Logs through android.util.Log.
 */
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
