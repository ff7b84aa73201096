/*
 * Shows one background-music entry with its thumbnail, name, duration and type, and lets the user
 * play, pause or pick it. Selection is not stored here: the item counts as selected when
 * MusicPlayManager's current URL equals this entry's URL. changeStateUI then shows the use button
 * and registers an observer held by weak reference, which keeps the play/stop icon in step with
 * the manager's state. setMusicMediaInfo must run before playMusic or a tap on the use button,
 * since both read mMusic. Picking the entry downloads it behind a progress dialog, then either
 * opens the cut screen or returns the file to the hosting Activity.
 */
package com.melrilio.atcvideokit.bgm.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atcvideokit.R;
import com.melrilio.atcvideokit.bgm.BGMCutActivity;
import com.melrilio.atcvideokit.bgm.BGMUtils;
import com.melrilio.atcvideokit.bgm.Music;
import com.melrilio.atcvideokit.bgm.download.DownloadManager;
import com.melrilio.atcvideokit.bgm.play.MusicPlayManager;
import com.melrilio.atcvideokit.bgm.play.MusicPlayState;
import com.melrilio.atcvideokit.bgm.play.MusicPlayStateObserver;
import com.melrilio.atcvideokit.utils.PermissionUtil;
import com.melrilio.atcvideokit.utils.ScreenUtils;
import com.melrilio.atcvideokit.view.alert.AHCustomProgressDialog;
import com.melrilio.atcvideokit.view.imageview.AHImageView;

import java.lang.ref.WeakReference;

/**
 * 音乐播放view，简单封装音乐播放与下载操作
 */
public class MusicPlayView extends LinearLayout {
    private static final String      TAG = "MusicPlayView";
    private Context                  mContext;
    private TextView                 typeTv;
    private TextView                 durationTv;
    private TextView                 musicNameTv;
    private FrameLayout              iconLayout;
    private AHImageView              thumbnailIv;
    private ImageView                stateIv;
    private Button                   useMusicBtn;
    private Music                    mMusic;
    private AHCustomProgressDialog   mDialog;
    /**
     * Kept for the view's lifetime so that the same observer instance is passed to both the
     * register and unregister calls.
     */
    private MusicPlayStateObserverWeak mMusicPlayStateObserver;

    public MusicPlayView(Context context) {
        super(context);
        initView();
    }

    public MusicPlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MusicPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mContext = getContext();
        // Inflated with this view as root, so the layout's children attach directly to this
        // LinearLayout.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_music_play, this);
        iconLayout = (FrameLayout) contentView.findViewById(R.id.layout_icon);
        thumbnailIv = (AHImageView) contentView.findViewById(R.id.iv_small_thumbnail);
        stateIv = (ImageView) contentView.findViewById(R.id.iv_play_status);
        musicNameTv = (TextView) contentView.findViewById(R.id.tv_music_name);
        typeTv = (TextView) contentView.findViewById(R.id.tv_music_type);
        durationTv = (TextView) contentView.findViewById(R.id.tv_music_duration);
        useMusicBtn = (Button) contentView.findViewById(R.id.btn_use);
        useMusicBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the view's context to be an Activity. Without write-storage
                // permission the user only gets a tip to grant it, and no download starts.
                if (!PermissionUtil.hasPermissons((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionUtil.tipSetPermission(mContext);
                } else {
                    downloadMusic();
                }
            }
        });
        // The observer holds this view through a weak reference, so the singleton manager's
        // observer list does not keep the view alive by itself.
        mMusicPlayStateObserver = new MusicPlayStateObserverWeak(MusicPlayView.this);

    }

    /**
     * 下载音乐文件
     */
    private void downloadMusic() {

        // A new dialog is built for each download, and mDialog points at the latest one; the
        // listener callbacks check it before touching it.
        mDialog = new AHCustomProgressDialog(mContext);
        mDialog.setMessage(getResources().getString(R.string.bgm_list_music_download_progress_tip));
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        // Fires on any dismissal, including the dismiss calls in onSucceed and onFailed, so
        // DownloadManager.stop() runs when a download ends as well as when the user cancels with
        // back.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DownloadManager.getInstance().stop();
            }
        });
        mDialog.showProgressView(true);
        mDialog.show();
        DownloadManager.getInstance().download(mMusic.getMusicurl(), new DownloadManager.MusicDownloadListener() {

            @Override
            public void onProgress(String url, int progress, float speed, float totalSize) {
                // Progress is dropped once the dialog is gone, so a late callback after a cancel
                // does not update a closed dialog.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.setProgress(progress);
                }
            }

            @Override
            public void onSucceed(final String localPath) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (mContext != null) {
                    // The pause is queued to run on the UI thread through this view's post, rather
                    // than being called directly from the download callback.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            //关闭音乐
                            MusicPlayManager.getInstance().pauseMusic();
                        }
                    });
                    // Duration is in seconds. For example, 20 s gives 20000 ms, which is over
                    // 15000, so the cut screen opens with request code 200; exactly 15 s gives
                    // 15000, so the whole track is returned at once.
                    if (mMusic.getDuration() * 1000 > 15000) {//时长>15s
                        Intent intent = new Intent(mContext, BGMCutActivity.class);
                        intent.putExtra("music_local_path", localPath);
                        intent.putExtra("music", mMusic);
                        ((Activity) mContext).startActivityForResult(intent, 200);
                    } else {
                        // The result spans the full track, from 0 to the duration in milliseconds,
                        // and finishing the Activity hands it back to the caller.
                        Intent intent = new Intent();
                        intent.putExtra("bgm_result_url", localPath);
                        intent.putExtra("bgm_starttime", 0);
                        intent.putExtra("bgm_endtime", mMusic.getDuration() * 1000);
                        intent.putExtra("bgm_smalll_thumbnail", mMusic.getSmallimg());
                        intent.putExtra("music", mMusic);
                        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                        ((Activity) mContext).finish();
                    }
                }

            }

            @Override
            public void onFailed(String url, int errorCode) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (mContext != null) {
                    // The error code is not used; every failure shows the same toast.
                    ToastUtil.show(R.string.bgm_list_music_download_error_tip);
                }
            }

        });

    }


    /**
     * Picks the network thumbnail, or the default drawable when there is no small image URL. It
     * then derives the icon and button state from the manager, so a reused view reflects whatever
     * is playing now.
     */
    public void setMusicMediaInfo(Music musicInfo) {
        mMusic = musicInfo;
        //加载默认图标
        if (mMusic == null || TextUtils.isEmpty(mMusic.getSmallimg())) {
            thumbnailIv.setImageResource(R.drawable.icon_bgm_item_thumbnail_default);
        } else {
            thumbnailIv.setImageUrl(mMusic.getSmallimg());
        }
        //是否正在播放
        changeStateUI(isInReadyOrPlayingState(), isHandItemMusic());
        musicNameTv.setText(mMusic.getMusicname());
        durationTv.setText(BGMUtils.formatSecondTime(musicInfo.getDuration()));
        typeTv.setText(mMusic.getTypename());

    }

    /**
     * 改变播放状态
     *
     * @param isPlaying  是否正在播放
     * @param isSelected 是否选中item
     */
    private void changeStateUI(boolean isPlaying, boolean isSelected) {
        // Stop icon while preparing or playing, play icon otherwise.
        if (isPlaying) {
            stateIv.setImageResource(R.drawable.icon_bgm_item_state_stop);
        } else {
            stateIv.setImageResource(R.drawable.icon_bgm_item_state_play);
        }
        if (isSelected) {
            // Registered each time the item is shown as selected; the observer unregisters itself
            // on STATE_IDLE.
            registerPlayStateListener();
            // Margins change only when visibility switches: the icon sits 10 dp from the bottom
            // with the button shown and 15 dp without it. The cast requires iconLayout's parent to
            // be a RelativeLayout.
            if (useMusicBtn.getVisibility() != VISIBLE) {
                useMusicBtn.setVisibility(VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconLayout.getLayoutParams();
                layoutParams.bottomMargin = ScreenUtils.dpToPxInt(mContext, 10);
                iconLayout.setLayoutParams(layoutParams);
            }
        } else {
            if (useMusicBtn.getVisibility() == VISIBLE) {
                useMusicBtn.setVisibility(GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconLayout.getLayoutParams();
                layoutParams.bottomMargin = ScreenUtils.dpToPxInt(mContext, 15);
                iconLayout.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 当前item是否被选中
     *
     * @return
     */
    private boolean isHandItemMusic() {
        // Matches by music URL, so any entry with the same URL as the current one counts as
        // selected.
        if (MusicPlayManager.getInstance().getCurrentPlayMusic() != null
                && MusicPlayManager.getInstance().getCurrentPlayMusic().equals(mMusic.getMusicurl())) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 是否正在播放或者准备播放
     *
     * @return
     */
    private boolean isInReadyOrPlayingState() {
        // Same URL match as isHandItemMusic, and in addition the manager must be preparing or
        // playing.
        if (MusicPlayManager.getInstance().getCurrentPlayMusic() != null
                && MusicPlayManager.getInstance().getCurrentPlayMusic().equals(mMusic.getMusicurl())
                && MusicPlayManager.getInstance().isInReadyOrPlayingState()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 注册状态监听
     */
    private void registerPlayStateListener() {
        MusicPlayManager.getInstance().registerPlayStateObserver(mMusicPlayStateObserver);
    }

    /**
     * 注销状态监听
     */
    private void unregisterPlayStateListener() {
        MusicPlayManager.getInstance().unregisterPlayStateObserver(mMusicPlayStateObserver);
    }

    /**
     * 音乐播放弱引用对象
     */
    private static class MusicPlayStateObserverWeak implements MusicPlayStateObserver {

        WeakReference<MusicPlayView> mPlayViewWeakReference;

        public MusicPlayStateObserverWeak(MusicPlayView playView) {
            mPlayViewWeakReference = new WeakReference<MusicPlayView>(playView);
        }

        /**
         * Drops the event once the view has been collected, or when the manager's current URL is
         * not this view's entry, so only the current item reacts.
         */
        @Override
        public void updateState(int state, String url) {
            if (mPlayViewWeakReference == null || mPlayViewWeakReference.get() == null) {
                return;
            }
            if (MusicPlayManager.getInstance().getCurrentPlayMusic() != null
                    && MusicPlayManager.getInstance().getCurrentPlayMusic().equals(mPlayViewWeakReference.get().mMusic.getMusicurl())) {
                switch (state) {
                    // An error shows a toast and the play icon while keeping the item selected,
                    // with the use button still visible.
                    case MusicPlayState.STATE_ERROR:
                        ToastUtil.show(R.string.bgm_list_play_error_tip);
                        mPlayViewWeakReference.get().changeStateUI(false, true);
                        break;
                    case MusicPlayState.STATE_IDLE:
                        // On idle the observer removes itself and the item collapses back to
                        // unselected.
                        mPlayViewWeakReference.get().unregisterPlayStateListener();
                        mPlayViewWeakReference.get().changeStateUI(false, false);
                        break;
                    case MusicPlayState.STATE_PREPARING:
                    // Preparing already shows the stop icon, so the icon changes as soon as
                    // playback is requested.
                    case MusicPlayState.STATE_PREPARED:
                    case MusicPlayState.STATE_PLAYING:
                        mPlayViewWeakReference.get().changeStateUI(true, true);
                        break;
                    case MusicPlayState.STATE_PAUSED:
                    case MusicPlayState.STATE_PLAYBACK_COMPLETED:
                        mPlayViewWeakReference.get().changeStateUI(false, true);
                        break;
                }
            }
        }

    }


    /**
     * 播放音乐
     */
    public void playMusic() {

        // Three paths: this entry is current and playing or paused after returning from the cut
        // screen (restart); it is current otherwise (toggle pause and resume); or anything else
        // (stop whatever plays and start this one).
        if (MusicPlayManager.getInstance().getCurrentPlayMusic() != null
                && MusicPlayManager.getInstance().getCurrentPlayMusic().equals(mMusic.getMusicurl())
                && (MusicPlayManager.getInstance().isPlaying() || MusicPlayManager.getInstance().isPaused())) {//正在播放或者暂停
            //从音乐裁剪页面返回，对音乐进行重新选择了区间
            if (mMusic.getMusicurl().equals(MusicPlayManager.getInstance().getLastCutMusicUrl())) {
                // After a return from the cut screen, the track is stopped and started again
                // rather than resumed.
                MusicPlayManager.getInstance().stopMusic();
                //播放音乐
                changeStateUI(true, true);
                registerPlayStateListener();
                MusicPlayManager.getInstance().playMusic(getContext(), mMusic.getMusicurl(), true);
            } else {
                if (MusicPlayManager.getInstance().isPlaying()) {//如果当前音乐正在播放
                    //暂停当前音乐
                    MusicPlayManager.getInstance().pauseMusic();
                    //改变按钮图标
                    changeStateUI(false, true);
                } else if (MusicPlayManager.getInstance().isPaused()) {
                    //重新开始播放音乐
                    MusicPlayManager.getInstance().resumeMusic();
                    //播放音乐
                    changeStateUI(true, true);
                }
            }
        } else {//其他音乐在播放
            // Covers a different current track, no current track, or this track in a state other
            // than playing or paused, such as idle or error.
            MusicPlayManager.getInstance().stopMusic();
            //播放音乐
            changeStateUI(true, true);
            registerPlayStateListener();
            MusicPlayManager.getInstance().playMusic(getContext(), mMusic.getMusicurl(), true);
        }
        // Cleared after every tap, so the restart path runs at most once after the last-cut URL is
        // set.
        MusicPlayManager.getInstance().setLastCutMusicUrl(null);
    }
}
