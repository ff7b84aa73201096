/*
 * Wraps an AudioPlayerView in a popup that spans the full width and is as tall as its content, so
 * audio can be played over a screen. The view's close button dismisses the popup, and any
 * dismissal releases the view's player. Source and listener calls are passed through to the view.
 */
package com.melrilio.autotradercloud.widget.audioplay;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class AudioPlayerPopupWindow extends PopupWindow {
    private Context mContext;
    private AudioPlayerView mAudioPlayerView;

    public AudioPlayerPopupWindow(Context context) {
        this.mContext = context;
        mAudioPlayerView = new AudioPlayerView(context);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(mAudioPlayerView);

        mAudioPlayerView.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // This runs on every dismissal, not only those started by the close button, so the player
        // and timer are freed however the popup goes away.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                mAudioPlayerView.release();
            }
        });
    }

    public Context getContext() {
        return mContext;
    }

    public void initSource(String url) {
        if (mAudioPlayerView != null) mAudioPlayerView.initSource(url);
    }

    public void setPlayStatusChangeListener(PlayStatusListener pl) {
        if (mAudioPlayerView != null) mAudioPlayerView.setPlayStatusListener(pl);
    }
}
