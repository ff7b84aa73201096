/*
 * Shows a fixed-width strip of eight video thumbnails with a draggable ThumbnailIndicator, and
 * turns the indicator's position into a playback time for a seek listener. The strip length is
 * fixed at construction as the screen width minus two margins. setThumbnails makes the bitmap list
 * eight long and posts a rebuild that sizes the slots and the indicator from that length.
 * Indicator drags and taps on this view update mCurrentTimeUs through updateVideoProgress, and
 * updateSeek passes it on, letting non-forced updates through at most once per UPDATE_INTERVAL
 * milliseconds.
 */
package com.melrilio.atcvideokit.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrilio.atcvideokit.R;
import com.melrilio.atcvideokit.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 缩略图
 */

public class VideoThumbnailsGallery extends FrameLayout implements View.OnTouchListener {

    public static final int FIX_THUMBNAIL_COUNT = 8;

    /**
     * seek刷新频率
     */
    private static long UPDATE_INTERVAL = 500;
    /**
     * 拖动view
     */
    private ThumbnailIndicator mPosterIndicator;

    /**
     * 缩略图LinearLayout
     */
    private LinearLayout mGalleryView;

    /**
     * 缩略图滚动长度
     */
    private float mGalleryLength;

    /**
     * 缩略图的宽度
     */
    private int mThumbnailWidth;

    /**
     * 视频总时长
     */
    private long mTotalDurationMs;

    /**
     * 当前视频播放位置
     */
    private long mCurrentTimeUs;

    private VideoProgressSeekListener mVideoProgressSeekListener;

    private long lastTime;

    public VideoThumbnailsGallery(Context context) {
        super(context);
        initView(context);
    }

    public VideoThumbnailsGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoThumbnailsGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // Computed from the screen size before inflation, so the strip length stays fixed for this
        // view's lifetime and does not follow its measured width.
        this.mGalleryLength = getGalleryWidth(context);
        LayoutInflater.from(context).inflate(R.layout.video_thumbnail_gallery, this);
        mGalleryView = (LinearLayout) findViewById(R.id.poster_thumbnails_holder);
        mPosterIndicator = (ThumbnailIndicator) findViewById(R.id.poster_indicator);
        // Sizes the indicator to one slot before any thumbnails arrive.
        updateThumbnailIndicatorWidth();
        mPosterIndicator.setOnPositionChangedListener(new ThumbnailIndicator.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(float offset) {
                // offset is the indicator's margin relative to its left limit, which
                // updateVideoProgress maps over the travel range.
                updateVideoProgress(offset);
                updateSeek(false);
            }

            @Override
            public void onChangeComplete() {
                // Completion is forced past the throttle so the final position always reaches the
                // listener.
                updateSeek(true);
            }
        });
        setOnTouchListener(this);
    }

    /**
     * 只取缩略图的8个预览图
     *
     * @param thumbnails 缩略图资源
     */
    public void setThumbnails(List<Bitmap> thumbnails) {
        // Null or empty input leaves the current strip as it is.
        if (thumbnails == null || thumbnails.isEmpty()) {
            return;
        }
        List<Bitmap> imageList = new ArrayList<>();
        // Example: five bitmaps become those five plus three copies of the fifth; twelve bitmaps
        // become the first eight.
        if (thumbnails.size() < FIX_THUMBNAIL_COUNT) {
            imageList.addAll(thumbnails);
            //以最后一张图元补齐缩略图的显示
            Bitmap addBitmap = thumbnails.get(thumbnails.size() - 1);
            int deltaCount = FIX_THUMBNAIL_COUNT - thumbnails.size();
            for (int i = 0; i < deltaCount; i++) {
                imageList.add(Bitmap.createBitmap(addBitmap));
            }
        } else if (thumbnails.size() > FIX_THUMBNAIL_COUNT) {
            for (int i = 0; i < FIX_THUMBNAIL_COUNT; i++) {
                imageList.add(thumbnails.get(i));
            }
        } else {
            imageList.addAll(thumbnails);
        }

        addThumbnailImage(imageList);
    }


    private void addThumbnailImage(final List<Bitmap> bitmaps) {
        // Posted to the UI thread queue so mGalleryView.getLeft() is read after pending layout has
        // run.
        post(new Runnable() {
            @Override
            public void run() {

                int thumbnailSize = bitmaps.size();
                mGalleryView.removeAllViews();
                // bitmaps has eight entries whenever it comes from setThumbnails, so a length of
                // 1040 gives round(130.0) = 130 px per slot.
                mThumbnailWidth = Math.round(mGalleryLength / thumbnailSize);
                int height = Math.round(getSingleThumbnailHeight(getContext()));
                for (int i = 0; i < thumbnailSize; i++) {
                    ImageView thImageView = new ImageView(getContext());
                    thImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    thImageView.setImageBitmap(bitmaps.get(i));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mThumbnailWidth,
                            height);
                    thImageView.setLayoutParams(lp);
                    mGalleryView.addView(thImageView);
                }

                //add the indicator
                ViewGroup.MarginLayoutParams ivLayoutParams = (ViewGroup.MarginLayoutParams) mPosterIndicator
                        .getLayoutParams();
                ivLayoutParams.width = mThumbnailWidth;
                ivLayoutParams.height = height;
                // The indicator starts at the strip's left edge and can travel the gallery length
                // from there; changeLayoutParams keeps its right edge within that span.
                ivLayoutParams.leftMargin = mGalleryView.getLeft();
                mPosterIndicator.setLayoutParams(ivLayoutParams);
                mPosterIndicator.setXScrollLimit(ivLayoutParams.leftMargin, (int) (ivLayoutParams.leftMargin +
                        mGalleryLength));
                mPosterIndicator.setVisibility(VISIBLE);
            }
        });

    }

    /**
     * 更新视频播放时长以及对应的播放进度
     *
     * @param progress 滚动的x轴
     */
    public void updateVideoProgress(float progress) {
        // The indicator's left edge can travel only the length minus its own one-slot width.
        // Example: length 800 and slot 100 give 700, so an offset of 350 with duration 10000 maps
        // to 5000.
        float usedWidth = mGalleryLength - mThumbnailWidth;
        // Prevents division by zero when one slot fills the whole length; the time then stays
        // unchanged.
        if (usedWidth == 0) {
            return;
        }
        mCurrentTimeUs = (long) (progress / usedWidth * mTotalDurationMs);
    }

    /**
     * 设置进度监听
     *
     * @param videoProgressSeekListener
     */
    public void setVideoProgressSeekListener(VideoProgressSeekListener videoProgressSeekListener) {
        this.mVideoProgressSeekListener = videoProgressSeekListener;
    }

    /**
     * 重置indicator位置
     */
    public void resetIndicator() {
        // Moves the indicator back to margin zero without recomputing or sending a time.
        mPosterIndicator.resetLayoutParams();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float xDown = event.getRawX();
                int left = mPosterIndicator.getLeft();
                int width = mPosterIndicator.getWidth();


                // Moves the indicator so its right edge lands on the touch x; the raw screen x is
                // used as it is, and changeLayoutParams then clamps the result.
                float deltaX = xDown - left - width;
                // This is a position relative to the strip's left limit, on the same scale that
                // onPositionChanged receives.
                float xScroll = mPosterIndicator.changeLayoutParams((int) deltaX) - mPosterIndicator.getXScrollLeftLimit();
                updateVideoProgress(xScroll);
                // Forced so that a tap always reaches the listener, which also restarts the
                // throttle window.
                updateSeek(true);

                break;
            case MotionEvent.ACTION_MOVE:
                // Moves on this view only resend the last time, subject to the throttle; they do
                // not move the indicator.
                updateSeek(false);
                break;
        }
        return true;
    }

    /**
     * 通知刷新seek
     *
     * @param forceRefresh 是否强制刷新
     */
    public void updateSeek(boolean forceRefresh) {
        long timeMillis = System.currentTimeMillis();
        //时间间隔
        if (!forceRefresh) {
            // Example: with lastTime 2000 and now 2500 the gap is 500, which is not over 500, so
            // nothing is sent; at 2501 the update passes.
            if (UPDATE_INTERVAL < timeMillis - lastTime) {
                //更新seek
                lastTime = timeMillis;
            } else {
                return;
            }
        } else {
            // Forcing also restarts the interval, so a throttled call right after it is dropped.
            lastTime = timeMillis;
        }

        if (mVideoProgressSeekListener != null) {
            mVideoProgressSeekListener.onVideoProgressSeek(mCurrentTimeUs);
        }
    }


    public void setTotalDurationMs(long totalDurationMs) {
        this.mTotalDurationMs = totalDurationMs;
    }


    /**
     * 进度跟踪回调
     */
    public interface VideoProgressSeekListener {

        /**
         * 进度
         *
         * @param progressTime 当前进度
         */
        void onVideoProgressSeek(long progressTime);
    }


    public static float getSingleThumbnailWidth(Context context) {
        return context.getResources().getDimension(R.dimen.video_thumbnail_width);
    }

    public static float getSingleThumbnailHeight(Context context) {
        return context.getResources().getDimension(R.dimen.video_thumbnail_height);
    }

    /**
     * 得到共用的长度
     *
     * @param context
     * @return
     */
    public static float getGalleryWidth(Context context) {
        float screenWidth = ScreenUtils.getScreenWidth(context);
        float margin = context.getResources().getDimension(R.dimen.video_thumbnail_gallery_margin);
        // Example: a screen width of 1080 and a margin of 20 give 1040.
        return screenWidth - 2 * margin;
    }


    private void updateThumbnailIndicatorWidth() {
        // Math.round on a float returns an int; a length of 1040 gives the indicator 130 px,
        // matching the slot width that the rebuild sets later.
        float displayWidth = Math.round(mGalleryLength / FIX_THUMBNAIL_COUNT);
        ViewGroup.LayoutParams lp = mPosterIndicator.getLayoutParams();
        lp.width = (int) displayWidth;
        mPosterIndicator.setLayoutParams(lp);
    }
}
