/*
 * Lets the user pick a 15-second window in one track by dragging a thumb over a 0–100 slider. It
 * previews the track through the shared MusicPlayManager and returns the chosen start and end in
 * ms, along with the path and the Music object. The thumb width is set after the first layout.
 * Each release of the thumb converts its tick to a start time, which is stored and used as the
 * seek target.
 */
package com.melrilio.atcvideokit.bgm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.melrilio.atclibrary.base.AHBaseActivity;
import com.melrilio.atcvideokit.R;
import com.melrilio.atcvideokit.bgm.play.MusicPlayManager;
import com.melrilio.atcvideokit.bgm.view.MusicSlidingView;

/**
 * 背景音乐剪切页：在整首音乐上拖动一段 15 秒的区间，试听后把区间作为结果返回
 */
public class BGMCutActivity extends AHBaseActivity {

    /**
     * 剪切区间的长度（ms）
     */
    public static final int CUT_DURATION = 15000;
    /**
     * The slider reports positions from 0 to TICK_COUNT; getStartTime maps them linearly onto the
     * startable range.
     */
    private static final int TICK_COUNT = 100;

    private String mLocalPath;
    private Music mMusic;
    private int mDuration;
    private int mStartTime;
    private MusicSlidingView mSlidingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgm_cut);
        mLocalPath = getIntent().getStringExtra("music_local_path");
        mMusic = (Music) getIntent().getSerializableExtra("music");
        // getDuration is multiplied by 1000 to get ms. A missing Music object gives 0, which hides
        // the thumb resize and pins the start at 0.
        mDuration = mMusic != null ? mMusic.getDuration() * 1000 : 0;

        ((TextView) findViewById(R.id.tv_music_name)).setText(mMusic != null ? mMusic.getMusicname() : "");
        ((TextView) findViewById(R.id.tv_music_duration)).setText(BGMUtils.formatMsecTime(mDuration));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        mSlidingView = (MusicSlidingView) findViewById(R.id.music_sliding_view);
        mSlidingView.setSeekTipText(BGMUtils.formatMsecTime(0));
        mSlidingView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the width is computed once from the first
                // real layout.
                mSlidingView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The thumb covers the share of the track that the cut takes.
                if (mDuration > 0) {
                    // The long cast keeps the product from overflowing int. For a width of 1000
                    // px: a 60000 ms track gives 1000*15000/60000 = 250 px, and a 10000 ms track
                    // gives min(15000, 10000)/10000, that is, the full 1000 px.
                    mSlidingView.setThumbWidth((int) ((long) mSlidingView.getWidth() * Math.min(CUT_DURATION, mDuration) / mDuration));
                    mSlidingView.requestLayout();
                }
            }
        });
        mSlidingView.setOnMusicRangeChangeListener(new MusicSlidingView.OnMusicRangeChangeListener() {
            @Override
            public void onKeyDown() {
            }

            @Override
            public void onKeyUp(int index) {
                // Only release commits the start and seeks playback; onSeekChange merely updates
                // the tip text while dragging.
                mStartTime = getStartTime(index);
                mSlidingView.setSeekTipText(BGMUtils.formatMsecTime(mStartTime));
                MusicPlayManager.getInstance().seekTo(mStartTime);
            }

            @Override
            public void onSeekChange(int index) {
                mSlidingView.setSeekTipText(BGMUtils.formatMsecTime(getStartTime(index)));
            }
        });
        MusicPlayManager.getInstance().playMusic(this, mLocalPath, true);
    }

    /**
     * 滑块位置（0~100）对应的起始时间
     */
    private int getStartTime(int index) {
        // For a 60000 ms track the range is 45000, so index 50 gives 45000*50/100 = 22500 ms.
        // Tracks of 15000 ms or less have range 0, so the start is always 0. The index is clamped
        // to 0..100, and the long cast avoids overflow.
        int range = Math.max(0, mDuration - CUT_DURATION);
        return (int) ((long) range * Math.max(0, Math.min(index, TICK_COUNT)) / TICK_COUNT);
    }

    private void confirm() {
        MusicPlayManager.getInstance().pauseMusic();
        Intent intent = new Intent();
        intent.putExtra("bgm_result_url", mLocalPath);
        intent.putExtra("bgm_starttime", mStartTime);
        // The end is capped at the track length. A start of 45000 in a 60000 ms track ends at
        // 60000, and a 10000 ms track starting at 0 ends at 10000.
        intent.putExtra("bgm_endtime", Math.min(mStartTime + CUT_DURATION, mDuration));
        intent.putExtra("bgm_smalll_thumbnail", mMusic != null ? mMusic.getSmallimg() : null);
        intent.putExtra("music", mMusic);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops the shared player sounding while the screen is in the background.
        MusicPlayManager.getInstance().pauseMusic();
    }
}
