/*
 * Drives one VideoPlayView through the fragment lifecycle and the pager's visibility hint.
 * Becoming visible starts playback, losing visibility tears the player down, pause and resume only
 * pause and resume a stream that has started, and destroying the view resets everything.
 * mIsStarted separates a stream that was never loaded from one that is loaded. Every player event
 * and button is forwarded to OnVideoPlayListener with the current VideoDataCell, while the like
 * toggle posts to VideoModel itself. setData must run before onCreateView, which hands the data to
 * the view only once.
 */
package com.melrilio.autotradercloud.car_video;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atclibrary.utils.ATCNetworkUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_video.bean.VideoDataCell;
import com.melrilio.autotradercloud.car_video.model.VideoModel;
import com.melrilio.autotradercloud.car_video.view.VideoPlayView;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

/**
 * One video of the player (AHVideoPlayActivity) or of the vertical flip pager (VideosFlipActivity).
 * It plays while visible to the user and stops when it leaves the screen. Off Wi-Fi it first asks,
 * once per host, whether to go on; the host keeps that answer through the listener.
 */
public class VideoPlayFragment extends BaseFragment implements VideoPlayView.VideoPlayViewListener {

    /**
     * Null before onCreateView and after onDestroyView; every entry point checks it.
     */
    private VideoPlayView mView;
    private VideoDataCell mVideoDataCell;
    private OnVideoPlayListener mListener;
    /**
     * Written both by the host and by setUserVisibleHint, because the hint can arrive before the
     * view exists. onResume then starts the video.
     */
    private boolean mIsVisibleToUser;
    /**
     * True once startPlay ran, so a tap resumes the loaded stream instead of loading it again.
     */
    private boolean mIsStarted;
    /**
     * Blocks a second like request while one is in flight, so repeated taps cannot toggle twice on
     * the same state.
     */
    private boolean mIsLiking;

    public void setData(VideoDataCell videoDataCell) {
        mVideoDataCell = videoDataCell;
    }

    /**
     * Lets the host mark the current page visible before the view exists; onResume acts on it
     * later.
     */
    public void setIsVisibleToUser(boolean isVisibleToUser) {
        mIsVisibleToUser = isVisibleToUser;
    }

    public void setOnVideoPlayListener(OnVideoPlayListener listener) {
        mListener = listener;
    }

    /**
     * The cover of the video, once loaded; null before.
     */
    public Bitmap getBitMap() {
        return mView == null ? null : mView.getCurBitMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = new VideoPlayView(inflater, container, this);
        // The data reaches the view only here, so a later setData does not redraw an existing
        // view.
        mView.setVideoData(mVideoDataCell);
        return mView.getRootView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // Before the view exists only the flag is kept; onResume starts playback once the view is
        // there.
        if (mView == null) {
            return;
        }
        if (isVisibleToUser) {
            startPlay();
        } else {
            // Leaving the screen destroys the player rather than pausing it, and the next
            // visibility starts from scratch.
            stopPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages that are resumed but not visible, such as off-screen pager neighbours, stay idle.
        if (mView == null || !mIsVisibleToUser) {
            return;
        }
        // A stream that was paused resumes in place; otherwise it goes through startPlay and its
        // Wi-Fi check.
        if (mIsStarted) {
            mView.play();
        } else {
            startPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a started, playing stream is paused, so the view's player is never touched before
        // it has loaded.
        if (mView != null && mIsStarted && mView.isPlaying()) {
            mView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        if (mView != null) {
            // The view is released and nulled, so late callbacks such as a like response or a
            // dialog answer see null and skip the UI work.
            mView.onDestroy();
            mView = null;
        }
        // Reset so that a recreated view starts playback again instead of calling play on a player
        // that does not exist.
        mIsStarted = false;
        super.onDestroyView();
    }

    private void stopPlay() {
        // A no-op unless a stream has started. Callers have already checked mView.
        if (mIsStarted) {
            mView.onDestroyPlay();
            // Shows the play button again so that a tap can restart the stream.
            mView.setPlayBTVisibility(true);
            mIsStarted = false;
        }
    }

    /**
     * Off Wi-Fi, and while the host still asks, the user confirms first: "是" plays and stops the
     * question for this host, "否" cancels the playing.
     */
    private void startPlay() {
        // Returns at once if there is no view, no data or an active stream, so repeated visibility
        // hints do not reload the video.
        if (mView == null || mVideoDataCell == null || mIsStarted) {
            return;
        }
        // The question needs an activity and is asked only off Wi-Fi and only while the listener
        // says to ask. With no listener the video plays without asking.
        if (getActivity() != null && !ATCNetworkUtil.isWifi(getActivity())
                && mListener != null && mListener.isShow4GDialog()) {
            DialogUtils.showConfirm(getActivity(), "您处于非wifi环境，是否继续观看视频？", "是", "否", new IConfirmCallback() {
                @Override
                public void sure() {
                    if (mListener != null) {
                        // The host records the answer before playback, so the next fragment of the
                        // same host skips the question.
                        mListener.setIsShow4GDialog(false);
                    }
                    // doStartPlay checks the view again, since it may have been destroyed while
                    // the dialog was open.
                    doStartPlay();
                }

                @Override
                public void cancel() {
                    // mIsStarted stays false, so a later tap or visibility change asks again.
                    if (mListener != null) {
                        mListener.onCancelPlay(mVideoDataCell);
                    }
                }
            });
            return;
        }
        doStartPlay();
    }

    private void doStartPlay() {
        if (mView == null) {
            return;
        }
        // Set before the view starts, so a tap during loading pauses or resumes instead of
        // starting a second time.
        mIsStarted = true;
        mView.startPlay();
    }

    @Override
    public void onPlayLoading() {
        if (mListener != null) {
            mListener.onPlayLoading(mVideoDataCell);
        }
    }

    @Override
    public void onPlayBegin() {
        if (mListener != null) {
            mListener.onPlayBegin(mVideoDataCell);
        }
    }

    @Override
    public void onPlayEnd() {
        if (mListener != null) {
            mListener.onPlayEnd(mVideoDataCell);
        }
    }

    @Override
    public void onPlayInit() {
        if (mListener != null) {
            mListener.onPlayInit(mVideoDataCell);
        }
    }

    @Override
    public void onPlayClick() {
        if (mView == null) {
            return;
        }
        // Three cases: if not started, it goes through startPlay and may ask; if playing, it
        // pauses and reports onPlayToPause; otherwise it resumes and reports onPauseToPlay.
        if (!mIsStarted) {
            startPlay();
        } else if (mView.isPlaying()) {
            mView.pause();
            if (mListener != null) {
                mListener.onPlayToPause(mVideoDataCell);
            }
        } else {
            mView.play();
            if (mListener != null) {
                mListener.onPauseToPlay(mVideoDataCell);
            }
        }
    }

    @Override
    public void onReplay() {
        if (mListener != null) {
            mListener.onReplay(mVideoDataCell);
        }
    }

    /**
     * Sends the new like state (1 like, 0 cancel) and shows it once the server took it.
     */
    @Override
    public void onVideoLikeClick() {
        // Does nothing without data, for a like state of -1, or while a request is pending.
        if (mVideoDataCell == null || mVideoDataCell.isLike() == -1 || mIsLiking) {
            return;
        }
        mIsLiking = true;
        // Toggles the state: 1 becomes 0, and any other state becomes 1.
        final int newLike = mVideoDataCell.isLike() == 1 ? 0 : 1;
        VideoModel.postVideoLike(getRequestTag(), mVideoDataCell.getVideoId(), newLike, new ResponseCallback() {
            @Override
            public void success(Object data) {
                mIsLiking = false;
                // The local state changes only after the server answers success; a failure leaves
                // the count and the state as they were.
                mVideoDataCell.setIsLike(newLike);
                // For example, a count of 5 liked becomes 6; a cancel on a count of 0 gives -1,
                // which is clamped to 0.
                int count = mVideoDataCell.getLikeCount() + (newLike == 1 ? 1 : -1);
                mVideoDataCell.setLikeCount(count < 0 ? 0 : count);
                // The data is updated even if the view is gone, so a recreated view shows the new
                // state.
                if (mView != null) {
                    mView.setLikeData(mVideoDataCell);
                }
            }

            @Override
            public void failed(int code, ApiException exception) {
                mIsLiking = false;
                // Falls back to a fixed message when no exception is given.
                ToastUtil.show(exception == null ? "操作失败" : exception.toString());
            }
        });
    }

    @Override
    public void showVideoShareActionSheet() {
        if (mListener != null) {
            mListener.onShare(mVideoDataCell);
        }
    }

    @Override
    public void onVMarketClick() {
        if (mListener != null) {
            mListener.onVMarket(mVideoDataCell);
        }
    }

    /**
     * What the host hears from the player, each time with the video concerned.
     */
    public interface OnVideoPlayListener {
        void onPlayInit(VideoDataCell videoDataCell);

        void onPlayBegin(VideoDataCell videoDataCell);

        void onPlayEnd(VideoDataCell videoDataCell);

        void onPlayLoading(VideoDataCell videoDataCell);

        void onReplay(VideoDataCell videoDataCell);

        void onPlayToPause(VideoDataCell videoDataCell);

        void onPauseToPlay(VideoDataCell videoDataCell);

        void onShare(VideoDataCell videoDataCell);

        void onVMarket(VideoDataCell videoDataCell);

        void onCancelPlay(VideoDataCell videoDataCell);

        /**
         * Read before every start off Wi-Fi; returning false skips the question.
         */
        boolean isShow4GDialog();

        void setIsShow4GDialog(boolean isShow4GDialog);
    }
}
