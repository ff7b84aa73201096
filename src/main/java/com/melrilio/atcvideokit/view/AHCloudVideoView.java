/*
 * Subclass of the Tencent TXCloudVideoView that only forwards the code and XML constructors.
 */
package com.melrilio.atcvideokit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * @Description 视频view
 */
public class AHCloudVideoView extends TXCloudVideoView {

    public AHCloudVideoView(Context context) {
        super(context);
    }

    public AHCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
