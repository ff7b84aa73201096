/*
 * Shows a strip of video thumbnails inside a horizontal scroll view, with a draggable
 * ThumbnailIndicator on top, and turns the indicator's position into a playback time for a seek
 * listener. setThumbnails makes the bitmap list exactly eight long and posts a rebuild that sizes
 * each slot and the indicator from mGalleryLength, so setGalleryWidth has to be called before that
 * posted work runs. Taps on this view and drags of the indicator both write mCurrentTimeUs through
 * updateVideoProgress. updateSeek then passes that value to the listener, letting non-forced
 * updates through at most once per UPDATE_INTERVAL milliseconds.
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrilio.atcvideokit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可滚动的缩略图
 */

public class ScrollVideoThumbnailsGallery extends FrameLayout implements View.OnTouchListener, ThumbnailIndicator.OnPositionChangedListener {

    /**
     * Every strip shows exactly this many slots: setThumbnails pads or truncates to it, and each
     * slot is one eighth of the gallery length.
     */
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
    private Context context;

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

    private float offset;

    /**
     * Wall-clock time in milliseconds of the last update that updateSeek let through; it gates the
     * throttled path.
     */
    private long lastTime;

    /**
     * Set by hideIndicator and read only inside the posted rebuild, so it must be set before
     * setThumbnails for that rebuild to honour it.
     */
    private boolean ifHideIndicator;
    /**
     * Its scrollX is added to indicator offsets so a position maps onto the whole strip, not just
     * the visible part.
     */
    private HorizontalScrollView mScrollView;


    public ScrollVideoThumbnailsGallery(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public ScrollVideoThumbnailsGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public ScrollVideoThumbnailsGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }


    /**
     * Inflates into this view, so the three lookups need those ids in that layout; this view
     * listens both to indicator drags and to its own touches.
     */
    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.scroll_video_thumbnail_gallery, this);
        mScrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scroll_view);
        mGalleryView = (LinearLayout) findViewById(R.id.poster_thumbnails_holder);
        mPosterIndicator = (ThumbnailIndicator) findViewById(R.id.poster_indicator);
        mPosterIndicator.setOnPositionChangedListener(this);
        setOnTouchListener(this);
    }


    /**
     * 指定缩略图个数为8
     *
     * @param thumbnails 缩略图资源
     */
    public void setThumbnails(List<Bitmap> thumbnails) {
        // Null or empty input leaves the thumbnails already shown unchanged.
        if (thumbnails == null || thumbnails.isEmpty()) {
            return;
        }
        List<Bitmap> imageList = new ArrayList<>();
        // Example: three bitmaps become those three plus five copies of the third; eleven bitmaps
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
                // The width uses the fixed count, so a length of 800 gives 100 px per slot; if
                // setGalleryWidth was never called, every slot is 0 px wide.
                mThumbnailWidth = (int) (mGalleryLength / FIX_THUMBNAIL_COUNT);

                int height = (int) context.getResources().getDimension(R.dimen.video_thumbnail_height);
                for (int i = 0; i < thumbnailSize; i++) {
                    ImageView thImageView = new ImageView(getContext());
                    thImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    thImageView.setImageBitmap(bitmaps.get(i));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mThumbnailWidth,
                            height);
                    thImageView.setLayoutParams(lp);
                    mGalleryView.addView(thImageView);
                    mGalleryView.requestLayout();
                }

                //add the indicator
                if (!ifHideIndicator) {
                    // The indicator is one slot wide and starts at the strip's left edge; its
                    // travel limits span the gallery length from there.
                    ViewGroup.MarginLayoutParams ivLayoutParams = (ViewGroup.MarginLayoutParams) mPosterIndicator
                            .getLayoutParams();
                    ivLayoutParams.width = mThumbnailWidth;
                    ivLayoutParams.height = height;
                    ivLayoutParams.leftMargin = mGalleryView.getLeft();
                    mPosterIndicator.setLayoutParams(ivLayoutParams);
                    mPosterIndicator.setXScrollLimit(ivLayoutParams.leftMargin, (int) (ivLayoutParams.leftMargin +
                            mGalleryLength));
                    mPosterIndicator.setVisibility(VISIBLE);
                }
            }
        });

    }

    /**
     * 更新视频播放时长以及对应的播放进度
     *
     * @param xScroll 滚动的x轴
     */
    private void updateVideoProgress(float xScroll) {
        // Prevents division by zero when no gallery width has been set; the current time then
        // stays as it was.
        if (mGalleryLength == 0) {
            return;
        }
        // A linear map over the full length: xScroll 200 with length 800 and duration 10000 gives
        // 2500.
        mCurrentTimeUs = (long) (xScroll / mGalleryLength * mTotalDurationMs);
    }

    /**
     * 设置进度监听
     *
     * @param videoProgressSeekListener
     */
    public void setVideoProgressSeekListener(VideoProgressSeekListener videoProgressSeekListener) {
        this.mVideoProgressSeekListener = videoProgressSeekListener;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float xDown = event.getRawX();
                int[] parentLocation = new int[2];
                ((View) mPosterIndicator.getParent()).getLocationOnScreen(parentLocation);
                xDown -= parentLocation[0];
                int left = mPosterIndicator.getLeft();
                int width = mPosterIndicator.getWidth();


                // Puts the indicator's right edge at the touch point: the raw screen x, made relative
                // to the indicator's parent, minus the current left and the width gives the margin
                // change. changeLayoutParams clamps
                // that change to the scroll limits.
                float deltaX = xDown - left - width;
                //+ 水平滚动的x轴值
                float xScroll = mPosterIndicator.changeLayoutParams((int) deltaX) + mScrollView
                        .getScrollX() - mPosterIndicator.getXScrollLeftLimit();
                // The time comes from the clamped margin that changeLayoutParams returns, so a tap
                // beyond the limits maps to the nearest end.
                updateVideoProgress(xScroll);
                // Forced so that a tap always reaches the listener, which also restarts the
                // throttle window.
                updateSeek(true);

                break;
            case MotionEvent.ACTION_MOVE:
                // Moves on this view don't recompute the time; they only resend the last value,
                // subject to the throttle.
                updateSeek(false);
                break;
        }
        // Returning true consumes the gesture, so this view keeps receiving the MOVE events that
        // follow.
        return true;
    }

    /**
     * 通知刷新seek
     *
     * @param forceUpdate 是否强制刷新
     */
    private void updateSeek(boolean forceUpdate) {
        long timeMillis = System.currentTimeMillis();
        //时间间隔
        if (!forceUpdate) {
            // Example: with lastTime 1000 and now 1400 the gap is 400, not over 500, so nothing is
            // sent; at 1501 the update passes and lastTime becomes 1501.
            if (UPDATE_INTERVAL < timeMillis - lastTime) {
                //更新seek
                lastTime = timeMillis;
            } else {
                return;
            }
        } else {
            // A forced update also restarts the interval, so a throttled update that comes right
            // after it is dropped.
            lastTime = timeMillis;
        }

        if (mVideoProgressSeekListener != null) {
            mVideoProgressSeekListener.onVideoProgressSeek(mCurrentTimeUs);
        }
    }


    /**
     * 进度跟踪回调
     */
    public interface VideoProgressSeekListener {

        void onVideoProgressSeek(long currentTime);
    }


    /**
     * The indicator calls this on each drag step, passing its left margin minus its left limit.
     */
    @Override
    public void onPositionChanged(float x) {
        //传入的offset是实际x坐标-图片的宽度
        offset = x - context.getResources().getDimension(R.dimen.video_thumbnail_width);
        // Adds the scroll offset so the time reflects the position within the whole strip.
        updateVideoProgress(x + mScrollView.getScrollX());
        updateSeek(false);
    }

    @Override
    public void onChangeComplete() {
        // Sent at the end of a drag regardless of the throttle, so the final position always
        // reaches the listener.
        updateSeek(true);

    }

    /**
     * 是否隐藏indicator
     *
     * @param ifHide
     */
    public void hideIndicator(boolean ifHide) {
        this.ifHideIndicator = ifHide;
    }

    public void setTotalDurationMs(long totalDurationMs) {
        this.mTotalDurationMs = totalDurationMs;
    }


    /**
     * A resource dimension in pixels; this class's own layout instead derives the slot width from
     * the gallery length.
     */
    public static float getSingleThumbnailWidth(Context context) {
        return context.getResources().getDimension(R.dimen.video_thumbnail_width);
    }

    public static float getSingleThumbnailHeight(Context context) {
        return context.getResources().getDimension(R.dimen.video_thumbnail_height);
    }

    public float getGalleryWidth() {
        return mGalleryLength;
    }

    /**
     * Sets the slot width, the indicator limits and the time mapping, so it must be set before the
     * rebuild posted by setThumbnails runs.
     */
    public void setGalleryWidth(float galleryWidth) {
        this.mGalleryLength = galleryWidth;
    }

    public ThumbnailIndicator getmPosterIndicator() {
        return mPosterIndicator;
    }

    public void setmPosterIndicator(ThumbnailIndicator mPosterIndicator) {
        this.mPosterIndicator = mPosterIndicator;
    }
}
