/*
 * A horizontal range picker for trimming music. A fixed-width thumb slides over a stretched
 * frequency bitmap divided into mTickCount intervals, and the bar outside the thumb is dimmed. A
 * touch that starts on the thumb drags it by pixels, clamped between the mTickStart and mTickEnd
 * intervals, and reports the nearest index through onSeekChange; on release the thumb snaps to an
 * index reported through onKeyUp. The thumb's x offset and its stored tick index are the shared
 * state, and onSizeChanged recomputes x from the index because the interval length depends on the
 * view width.
 */
package com.melrilio.atcvideokit.bgm.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrilio.atcvideokit.R;

/**
 * 音乐滚动view(只能拖动一个中间区间)
 */
public class MusicSlidingView extends ViewGroup {

    //分割后区间总个数
    private int mTickCount = 100;
    //当前选择的区间范围
    private int mTickStart = 0, mTickEnd = mTickCount;
    private Context mContext;
    private MusicSlidingThumbView mThumbView;
    /**
     * A drag starts only after the finger moves more than this many pixels from the down position.
     */
    private int mTouchSlop;
    /**
     * Position of the previous event, used for the per-move delta; mOriginalX is the down position
     * and serves only the slop test.
     */
    private int mLastX;
    private int mOriginalX;
    private boolean mIsDragging;
    private int currentTimeSize;//当前剪切时长字体大小
    private Bitmap mMusicFrequencyIcon;
    private String mSeekTipText = "00:00";
    private int mSlidingBarPaddingTop;//频率滑动条与item的间距
    private int mFinalHeight;//view高度
    private Paint mMaskPaint;//滑块周围非可选区间的背景画笔
    private Paint mCurrentTimePaint;//当前剪切时长字体画笔
    private Paint mMusicFrequencyPaint;//频率滑动条画笔
    private int mSlidingBarHeight;//频率滑动条高度
    private int mThumbWidth;//滑块宽度
    private ImageView mBackgroundView;
    private OnMusicRangeChangeListener mOnMusicRangeChangeListener;

    public MusicSlidingView(Context context) {
        super(context);
        initView(context);
    }

    public MusicSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MusicSlidingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MusicSlidingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mMusicFrequencyIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_bgm_cut_sliding_bg)).getBitmap();
        currentTimeSize = (int) getResources().getDimension(R.dimen.bmg_cut_current_time_textsize);
        mSlidingBarHeight = (int) getResources().getDimension(R.dimen.bmg_cut_sliding_bar_height);
        mSlidingBarPaddingTop = (int) getResources().getDimension(R.dimen.bmg_cut_between_slidingbar_and_currenttime);
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        mThumbView = new MusicSlidingThumbView(mContext);
        addView(mThumbView);
        //滑块遮盖蒙层
        mMaskPaint = new Paint();
        mMaskPaint.setAntiAlias(true);
        mMaskPaint.setColor(getResources().getColor(R.color.bgm_sliding_bar_mask_color));
        //频率滑动条
        mMusicFrequencyPaint = new Paint();
        mMusicFrequencyPaint.setAntiAlias(true);
        //当前裁剪时长文字
        mCurrentTimePaint = new Paint();
        mCurrentTimePaint.setAntiAlias(true);
        mCurrentTimePaint.setColor(getResources().getColor(R.color.white));
        mCurrentTimePaint.setTextSize(currentTimeSize);
        //获取滑块宽度
        mThumbWidth = mThumbView.getThumbWidth();
        //启动onDraw方法
        setWillNotDraw(false);
        //把背景色置为透明色
        setBackgroundColor(getResources().getColor(R.color.transparent));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Lets the thumb measure itself; it replaces the width spec with its own exact width.
        measureChild(mThumbView, widthMeasureSpec, heightMeasureSpec);
        // Height is fixed by content: label text size, then the gap, then the bar. The height spec
        // is ignored.
        mFinalHeight = mSlidingBarHeight + currentTimeSize + mSlidingBarPaddingTop;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mFinalHeight);
    }

    /**
     * The thumb is laid out at left 0 below the label area, so its horizontal position comes only
     * from setX, and getX equals its offset within the bar.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //滑块放置
        mThumbView.layout(0, currentTimeSize + mSlidingBarPaddingTop, mThumbView.getMeasuredWidth(), mFinalHeight);
    }

    /**
     * The interval length depends on the measured width, so after a resize the thumb's x is
     * recomputed from its stored index. For example, index 50 lands at the middle of the new
     * travel.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //改变滑块位置
        moveThumbByIndex(mThumbView, mThumbView.getRangeIndex());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the frequency bitmap and the masks are painted over the
        // thumb's background.
        super.dispatchDraw(canvas);
        int viewWidth = getMeasuredWidth();//控件宽度
        int viewHeight = getMeasuredHeight();//控件高度
        int thumbViewWidth = mThumbView.getMeasuredWidth();//滑块实际宽度（thumb视图宽度）
        // getX includes the offset set by moveThumbByPixel and moveThumbByIndex, so the masks and
        // the time label follow the thumb. The label is drawn with its baseline at
        // currentTimeSize, starting at the thumb's left edge.
        float currentOffsetX = mThumbView.getX();//当前thumb的位置x
        //绘制相关
        Rect srcRect = new Rect(0, 0, mMusicFrequencyIcon.getWidth(), mMusicFrequencyIcon.getHeight());
        // The whole bitmap is stretched over the bar area, at full width from below the label to
        // the bottom.
        Rect dstRect = new Rect(0, currentTimeSize + mSlidingBarPaddingTop, viewWidth, viewHeight);
        //频率滑动图标
        canvas.drawBitmap(mMusicFrequencyIcon, srcRect, dstRect, mMusicFrequencyPaint);
        //滑块左边蒙层
        canvas.drawRect(0, currentTimeSize + mSlidingBarPaddingTop, currentOffsetX, viewHeight, mMaskPaint);
        //滑块右边蒙层
        canvas.drawRect(currentOffsetX + thumbViewWidth, currentTimeSize + mSlidingBarPaddingTop, viewWidth, viewHeight, mMaskPaint);
        //剪切时间
        canvas.drawText(mSeekTipText, currentOffsetX, currentTimeSize, mCurrentTimePaint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false, leaving the touch to its parent.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int touchX = (int) event.getX();
                int touchY = (int) event.getY();
                mLastX = mOriginalX = touchX;
                mIsDragging = false;
                // Returning false on ACTION_DOWN when the touch misses the thumb means this view
                // receives no further events of that gesture.
                if (!mThumbView.isPressed() && mThumbView.inInTarget(touchX, touchY)) {
                    mThumbView.setPressed(true);
                    if (mOnMusicRangeChangeListener != null) {
                        mOnMusicRangeChangeListener.onKeyDown();
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) event.getX();
                boolean handled = false;
                // For example, with a slop of 8 px, moving from 100 to 105 does nothing, while
                // moving to 109 starts the drag.
                if (!mIsDragging && Math.abs(currentX - mOriginalX) > mTouchSlop) {
                    mIsDragging = true;
                }
                if (mIsDragging) {
                    // The delta is taken from the previous event, which mLastX tracks even before
                    // the drag starts. So the first drag step moves only by the latest increment,
                    // not the whole distance from the down position.
                    int deltaX = currentX - mLastX;
                    if (mThumbView.isPressed()) {
                        // Stops an enclosing container from intercepting the gesture while the
                        // thumb is dragged; this is released on up or cancel.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        //移动滑块
                        moveThumbByPixel(deltaX);
                        //更改滑块选中区间当前时长
                        if (mOnMusicRangeChangeListener != null) {
                            // The listener runs before invalidate(), so a label set with
                            // setSeekTipText inside onSeekChange is drawn in the same redraw.
                            mOnMusicRangeChangeListener.onSeekChange(mThumbView.getRangeIndex());
                        }
                        invalidate();
                        handled = true;
                    }
                }
                mLastX = currentX;
                // Moves that do not drag the thumb return false.
                return handled;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsDragging = false;
                mLastX = 0;
                mOriginalX = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                // Both up and cancel snap the thumb to the nearest index before onKeyUp receives
                // it.
                if (mThumbView.isPressed()) {
                    //释放滑块
                    releaseThumb();
                    invalidate();
                    if (mOnMusicRangeChangeListener != null) {
                        mOnMusicRangeChangeListener.onKeyUp(mThumbView.getRangeIndex());
                    }
                } else {
                    return false;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * 可拖动区间的长度
     *
     * @return
     */
    private float getRangeLength() {
        // For example, 1080 px wide with a 300 px thumb gives 780 px of travel; a view narrower
        // than the thumb gives 0.
        int length = getMeasuredWidth();
        if (length < mThumbWidth) {
            return 0;
        }
        return length - mThumbWidth;
    }

    /**
     * 一个区间的长度
     *
     * @return
     */
    private float getIntervalLength() {
        // In the example, 780 / 100 = 7.8 px per interval. With zero travel the interval is 0, and
        // any index places the thumb at x 0.
        return getRangeLength() / mTickCount;
    }

    public int getNearestIndex(float offset) {
        // For example, 390 / 7.8 = 50, and 393 / 7.8 ≈ 50.4 also rounds to 50.
        return Math.round(offset / getIntervalLength());
    }

    /**
     * thumb位置移动像素
     *
     * @param px
     */
    private void moveThumbByPixel(int px) {
        float move = mThumbView.getX() + px;
        float interval = getIntervalLength();
        // With mTickStart 0 and mTickEnd 100 the bounds span 0 to 780 px in the example, so the
        // thumb's right edge stops at the view's right edge.
        float min = mTickStart * interval;
        float max = mTickEnd * interval;
        // A move that would land beyond the start or end is clamped to that bound, so the thumb
        // still reaches either end on a fast drag.
        move = Math.max(min, Math.min(move, max));
        if (move >= min && move <= max) {
            mThumbView.setX(move);
            // Only the rounded index is stored, while the thumb keeps its unrounded pixel
            // position; snapping happens only on release.
            int rangeIndex = getNearestIndex(move);
            if (mThumbView.getRangeIndex() != rangeIndex) {
                mThumbView.setTickIndex(rangeIndex);
            }
        }
    }

    /**
     * thumb位置移动区间
     *
     * @param thumb thumb
     * @param index 当前thumb所在的区间
     * @return
     */
    private boolean moveThumbByIndex(MusicSlidingThumbView thumb, int index) {
        // Sets the pixel position from the index, for example index 50 gives x 390, and returns
        // whether the stored index changed; the callers here ignore that value.
        thumb.setX(index * getIntervalLength());
        if (thumb.getRangeIndex() != index) {
            thumb.setTickIndex(index);
            return true;
        }
        return false;
    }

    /**
     * 释放滑块
     */
    private void releaseThumb() {
        int index = getNearestIndex(mThumbView.getX());
        // A thumb at the right bound gives round(780 / 7.8) = 100, which equals mTickEnd and is
        // kept; larger values are capped there.
        if (index >= mTickEnd) {
            index = mTickEnd;
        }
        moveThumbByIndex(mThumbView, index);
        mThumbView.setPressed(false);
    }

    /**
     * 设置滑块thumb宽度
     *
     * @param wdith
     */
    public void setThumbWidth(int wdith) {
        // mThumbWidth drives the travel and interval math here, and the thumb uses the same value
        // for its measured width, so both change together.
        mThumbWidth = wdith;
        mThumbView.setThumbWidth(mThumbWidth);
    }

    /**
     * 设置thumb背景
     *
     * @param drawable
     */
    public void setThumb(Drawable drawable) {
        mThumbView.setThumbDrawable(drawable);
    }

    public void setFrequencyIcon(Bitmap frequencyIcon) {
        mMusicFrequencyIcon = frequencyIcon;
        invalidate();
    }

    public void setOnMusicRangeChangeListener(OnMusicRangeChangeListener onMusicRangeChangeListener) {
        mOnMusicRangeChangeListener = onMusicRangeChangeListener;
    }

    /**
     * 改变thumb显示时间
     *
     * @param timeStr
     */
    public void setSeekTipText(String timeStr) {
        // Does not redraw by itself; the text appears at the next invalidate, such as the one
        // after onSeekChange during a drag.
        mSeekTipText = timeStr;
    }

    /**
     * onKeyDown fires when a touch lands on the thumb, onSeekChange fires with the nearest index
     * on each drag step, and onKeyUp fires with the snapped index on release or cancel.
     */
    public interface OnMusicRangeChangeListener {
        void onKeyDown();

        void onKeyUp(int index);

        void onSeekChange(int index);
    }
}
