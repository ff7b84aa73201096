/*
 * Shows one car video through the Tencent VOD player, together with a cover image, like, share and
 * market controls and car text. The VideoPlayViewListener passed to the constructor receives every
 * click and the player's begin, end and init events, while this view switches the cover, spinner
 * and play button itself. Callers fill it with setVideoData and then call startPlay; play and
 * pause resume and pause that same player. onDestroy stops playback and sets the player to null,
 * so the player methods must not be called after it.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.UCDrawableTextView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.car_video.bean.VideoDataCell;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoPlayView extends BaseView {
    /**
     * Lower bound in pixels, taken from 200dp, for the cover height that setVideoData computes, so
     * very wide videos still get a usable cover area.
     */
    public static final int VIDEO_MIN_HEIGHT = UIUtil.dip2px(200);
    @FindView(R.id.video_view)
    private TXCloudVideoView mTXCloudVideoView;
    /**
     * Created in initPlayer and bound to mTXCloudVideoView; onDestroy sets it to null, so
     * startPlay, play, pause and isPlaying must not run after that.
     */
    private TXVodPlayer mVodPlayer;
    @FindView(R.id.play_BT)
    private ImageView mPlayBT;
    @FindView(R.id.video_face_IV)
    private ImageView mVideoFaceIV;
    @FindView(R.id.progressbar_loading)
    private ProgressBar mProgressBar;
    @FindView(R.id.like_CB)
    private CheckBox mLikeCB;
    @FindView(R.id.like_count_TV)
    private TextView mLikeCountTV;
    @FindView(R.id.like_LL)
    private LinearLayout mLickLL;
    @FindView(R.id.play_share_BT)
    private UCDrawableTextView mPlayShareBT;
    @FindView(R.id.business_short_TV)
    private TextView mBusinessShortTV;
    @FindView(R.id.car_name_TV)
    private TextView mCarNameTV;
    @FindView(R.id.car_price_TV)
    private TextView mCarPriceTV;
    @FindView(R.id.video_title_TV)
    private TextView mVideoTitleTV;
    @FindView(R.id.v_market_TV)
    private TextView mVMarketTv;
    @FindView(R.id.v_market_RL)
    private RelativeLayout mVMarketRl;
    /**
     * Stored by setVideoData and read by startPlay; when it is empty or was never set, startPlay
     * shows a toast instead of playing.
     */
    private String mPlayUrl;
    /**
     * Cover bitmap from ImageLoader, kept so getCurBitMap can return it; it stays null until a
     * load completes.
     */
    private Bitmap mVideoFaceBitmap;
    /**
     * May be null; every call site checks it before forwarding an event.
     */
    private VideoPlayViewListener mController;

    public interface VideoPlayViewListener {
        void onPlayLoading();

        void onPlayBegin();

        void onPlayEnd();

        void onPlayInit();

        void onPlayClick();

        void onReplay();

        void onVideoLikeClick();

        void showVideoShareActionSheet();

        void onVMarketClick();
    }

    public VideoPlayView(LayoutInflater inflater, ViewGroup parent, VideoPlayViewListener controller) {
        super(inflater, parent, R.layout.fragment_video_play);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        // The player is built before the handlers are wired; tapping the video surface (set in
        // initPlayer) does the same as the play button.
        initPlayer();
        mPlayBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onPlayClick();
                }
            }
        });

        mLickLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onVideoLikeClick();
                }
            }
        });

        mPlayShareBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.showVideoShareActionSheet();
                }
            }
        });

        mVMarketRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.onVMarketClick();
                }
            }
        });
    }

    /**
     * Creates the player, attaches it to the video view, maps its events to UI changes and
     * controller calls, and gives it a disk cache of at most five items under the user
     * sd_data_cache folder.
     */
    private void initPlayer() {
        mVodPlayer = new TXVodPlayer(mContext);
        mVodPlayer.setPlayerView(mTXCloudVideoView);
        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                switch (event) {
                    // On the first frame the cover, spinner and play button are hidden and the
                    // render mode follows the video's shape: a portrait video such as 720x1280
                    // fills the screen, while a landscape or square one keeps its aspect ratio.
                    case TXLiveConstants.PLAY_EVT_PLAY_BEGIN://开始播放
                        if (mController != null) {
                            mController.onPlayBegin();
                        }
                        mVideoFaceIV.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.GONE);
                        setPlayBTVisibility(false);
                        txVodPlayer.setRenderMode(txVodPlayer.getHeight() > txVodPlayer.getWidth() ? TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN
                                : TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                        break;
                    // Buffering shows the spinner and hides the play button until a begin or
                    // network-error event changes them again.
                    case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                        mProgressBar.setVisibility(View.VISIBLE);
                        setPlayBTVisibility(false);
                        break;
                    // At the end the controller hears onPlayEnd and then onReplay, after which
                    // resume is called on the same player.
                    case TXLiveConstants.PLAY_EVT_PLAY_END:
                        if (mController != null) {
                            mController.onPlayEnd();
                        }
                        mProgressBar.setVisibility(View.GONE);
                        if (mController != null) {
                            mController.onReplay();
                        }
                        mVodPlayer.resume();
                        break;
                    // When the network drops, the spinner is hidden and the play button comes
                    // back, and a toast asks the user to start playback again.
                    case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                        mProgressBar.setVisibility(View.GONE);
                        setPlayBTVisibility(true);
                        ToastUtil.show("网络异常，请重启播放");
                        break;
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setCacheFolderPath(FilePathUtil.getUserPath("sd_data_cache"));
        config.setMaxCacheItems(5);
        mVodPlayer.setConfig(config);
        // This is the mode used before any begin event; the begin handler switches portrait videos
        // to full-screen fill.
        mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        mTXCloudVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.onPlayClick();
                }
            }
        });
    }

    /**
     * Fills the cover, like, share, market and text areas from one cell; a null cell changes
     * nothing. Text views are set and made visible only when their value is present, so a later
     * call with empty values leaves the earlier text in place.
     */
    public void setVideoData(VideoDataCell videoDataCell) {
        if (videoDataCell == null) {
            return;
        }
        mPlayUrl = videoDataCell.getPlayUrl();
        // Only landscape videos resize the cover. It spans the screen width with a height of
        // screen width × video height / video width, raised to VIDEO_MIN_HEIGHT when smaller. For
        // example, 1280x720 on a 1080-px screen gives 1080 × 0.5625 = 607.5, truncated to 607.
        if (videoDataCell.getVideoWidth() > videoDataCell.getVideoHeight()) {
            //宽大于高
            if (mVideoFaceIV != null) {
                mVideoFaceIV.setScaleType(ImageView.ScaleType.FIT_XY);
                float scale = (float) videoDataCell.getVideoHeight() / videoDataCell.getVideoWidth();
                int h = (int) (UIUtil.getScreenWidth(mContext) * scale);
                h = h < VIDEO_MIN_HEIGHT ? VIDEO_MIN_HEIGHT : h;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UIUtil.getScreenWidth(mContext), h);
                params.gravity = Gravity.CENTER;
                mVideoFaceIV.setLayoutParams(params);
            }
        }
        ImageLoader.display(mContext, videoDataCell.getVideoImage(), mVideoFaceIV, new ImageLoader.ImageLoadingListener<Bitmap>() {
            @Override
            public void onLoadingComplete(Bitmap bitmap) {
                // The result is stored before the null check, so a null bitmap also clears what
                // getCurBitMap returns; onLoadingFailed leaves the previous value.
                mVideoFaceBitmap = bitmap;
                if (mVideoFaceBitmap == null || mVideoFaceIV == null) {
                    return;
                }
                mVideoFaceIV.setImageBitmap(mVideoFaceBitmap);
            }

            @Override
            public void onLoadingFailed() {

            }
        });
        // A like state of -1 removes the like row's click handler, so taps no longer reach
        // onVideoLikeClick.
        if (videoDataCell.isLike() == -1) {
            mLickLL.setOnClickListener(null);
        }
        setLikeData(videoDataCell);

        mLickLL.setVisibility(videoDataCell.isShowLikeBtn() ? View.VISIBLE : View.GONE);
        mPlayShareBT.setVisibility(videoDataCell.isShowShareBtn() ? View.VISIBLE : View.GONE);

        mVMarketRl.setVisibility(videoDataCell.isShowVWinBtn() ? View.VISIBLE : View.GONE);
        //#描述
        if (!TextUtils.isEmpty(videoDataCell.getBusinessShort())) {
            mBusinessShortTV.setText(mContext.getString(R.string.video_play_short, videoDataCell.getBusinessShort()));
        }
        //车名,价格
        if (!TextUtils.isEmpty(videoDataCell.getCarName())) {
            mCarNameTV.setText(videoDataCell.getCarName());
            mCarNameTV.setVisibility(View.VISIBLE);
        }
        StringBuilder sb = new StringBuilder();
        // The price is shown only when it is positive; a full-width comma goes first when a car
        // name is present, so the name and price read as one phrase.
        if (videoDataCell.getCarPrice() > 0) {
            if (!TextUtils.isEmpty(videoDataCell.getCarName())) {
                sb.append("，");
            }
            sb.append(mContext.getString(R.string._price_unit_wan, NumberUtils.formatStripZeroRoundPrice(videoDataCell.getCarPrice())));
            mCarPriceTV.setText(sb.toString());
            mCarPriceTV.setVisibility(View.VISIBLE);
        }
        //视频标题
        if (!TextUtils.isEmpty(videoDataCell.getVideoTitle())) {
            mVideoTitleTV.setText(videoDataCell.getVideoTitle());
            mVideoTitleTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Can be called alone to refresh the like display; only a state of 1 checks the box, and the
     * count is passed to NumberUtils as a string for display.
     */
    public void setLikeData(VideoDataCell videoDataCell) {
        mLikeCB.setChecked(videoDataCell.isLike() == 1);
        mLikeCountTV.setText(NumberUtils.formatUnitNumber(String.valueOf(videoDataCell.getLikeCount()), true, true, 1));
    }

    /**
     * Needs setVideoData to have run first. The spinner shown here stays until a begin, end or
     * network-error event hides it.
     */
    public void startPlay() {
        if (!TextUtils.isEmpty(mPlayUrl)) {
            if (mController != null) {
                mController.onPlayInit();
            }
            mProgressBar.setVisibility(View.VISIBLE);
            mVodPlayer.startPlay(mPlayUrl);
        } else {
            ToastUtil.show("视频连接异常！");
        }
    }

    /**
     * Resumes the current player only; it never opens mPlayUrl, so startPlay must have run before
     * it.
     */
    public void play() {
        mVodPlayer.resume();
        setPlayBTVisibility(false);
    }

    /**
     * The play button is shown so the user can resume with a tap, which the controller receives as
     * onPlayClick.
     */
    public void pause() {
        mVodPlayer.pause();
        setPlayBTVisibility(true);
    }

    public boolean isPlaying() {
        return mVodPlayer.isPlaying();
    }

    public void setPlayBTVisibility(boolean visibility) {
        mPlayBT.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public Bitmap getCurBitMap() {
        return mVideoFaceBitmap;
    }

    /**
     * Calls onDestroyPlay first, while the player and video view are still set, because it skips
     * them once they are null. It then detaches the listener so no more events reach this view and
     * drops the player, video view and cover.
     */
    public void onDestroy() {
        onDestroyPlay();
        if (mVodPlayer != null) {
            mVodPlayer.setVodListener(null);
        }
        mVodPlayer = null;
        mTXCloudVideoView = null;
        if (mVideoFaceBitmap != null && !mVideoFaceBitmap.isRecycled()) {
            mVideoFaceBitmap.isRecycled();
            mVideoFaceBitmap = null;
        }
        if (mVideoFaceIV != null) {
            mVideoFaceIV.setImageBitmap(null);
            mVideoFaceIV = null;
        }
    }

    /**
     * Stops playback, removing the last frame, and releases the video view while making the cover
     * visible again; the fields keep their references, unlike in onDestroy.
     */
    public void onDestroyPlay() {
        if (mVideoFaceIV != null) {
            mVideoFaceIV.setVisibility(View.VISIBLE);
        }
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
        }
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
        }
    }
}
