/*
 * Stand-in for Tencent's LiteAV video SDK class of the same name (com.tencent.liteav:LiteAVSDK_Professional),
 * which ships only as native code that no JVM loads. The SDK renders camera or video frames into
 * this view; here it is a plain, empty frame layout.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Chooses the decoder for rendered video; the stand-in decodes nothing.
     */
    public void enableHardwareDecode(boolean enable) {
    }

    /**
     * Frees the rendering surface; the stand-in has none.
     */
    public void onDestroy() {
        removeAllViews();
    }
}
