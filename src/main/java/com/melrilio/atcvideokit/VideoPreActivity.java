/*
 * Plays a guide video full screen, taking its source and a first-view flag from extras copied out
 * of the caller's intent. On a first viewing the skip button stays hidden and back is ignored
 * until playback completes once. After that the video restarts, and the button, which finishes the
 * screen, stays visible.
 */
package com.melrilio.atcvideokit;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import com.melrilio.atclibrary.base.AHBaseActivity;
import com.melrilio.atclibrary.utils.StringUtils;

/**
 * 拍摄引导视频全屏播放；第一次看引导时要看完一遍才能跳过
 */
public class VideoPreActivity extends AHBaseActivity {

    private VideoView mVideoView;
    private View mSkipView;

    /**
     * 打开引导视频，intent 为拍摄页的 intent（key_show_guide_url、key_show_guide_first）
     */
    public static void open(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        Intent pre = new Intent(activity, VideoPreActivity.class);
        // Only these two extras are copied; everything else on the caller's intent is dropped.
        pre.putExtra("key_show_guide_url", intent.getStringExtra("key_show_guide_url"));
        pre.putExtra("key_show_guide_first", intent.getBooleanExtra("key_show_guide_first", false));
        activity.startActivity(pre);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_pre);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mSkipView = findViewById(R.id.tv_skip);
        mSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        boolean first = getIntent().getBooleanExtra("key_show_guide_first", false);
        // The skip view's visibility also gates the back key in onBackPressed.
        mSkipView.setVisibility(first ? View.GONE : View.VISIBLE);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is off so that completion fires and can reveal the skip button; the
                // completion listener then restarts playback manually.
                mp.setLooping(false);
                mp.start();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mSkipView.setVisibility(View.VISIBLE);
                mVideoView.start();
            }
        });
        String url = getIntent().getStringExtra("key_show_guide_url");
        if (!TextUtils.isEmpty(url)) {
            // http and https addresses are streamed as URIs, and any other string is treated as a
            // local file path.
            if (StringUtils.isHttpOrHttps(url)) {
                mVideoView.setVideoURI(Uri.parse(url));
            } else {
                mVideoView.setVideoPath(url);
            }
        } else {
            // With no URL nothing plays and completion never fires, so skip is shown at once to
            // avoid trapping the user.
            mSkipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while skip is hidden, that is, during a first viewing that has not yet
        // finished.
        if (mSkipView.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        }
    }
}
