/*
 * A LinearLayout that inflates a range slider with a start handle, an end handle, a middle band
 * and top and bottom bars, and turns handle drags into a selected time window in milliseconds.
 * Each handle's ViewTouchProcess reports pixel distances, which are scaled to time through
 * thumbsWidth and mTotalDurationMs. The result is clamped to the track and to the min and max
 * durations, then applied to mStartTimeMs, mEndTimeMs and mDurationMs before the views are resized
 * and the seconds label is updated. When a drag ends, the listener receives the start and end
 * times. Set the total duration before the start, the duration or the widths, since every
 * percentage and conversion divides by it.
 */
package com.melrilio.atcvideokit.edit;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.atcvideokit.R;

/**
 * 两个滑块View和当前滑动顺序的容器
 * Contain two slider views and current slide order
 */

public class RangeSliderViewContainer extends LinearLayout {

    private final String TAG = "RangeSliderView";

    /**
     * 标识缩略图的总宽度
     * thumbs total width
     */
    private int thumbsWidth = 2000;

    /**
     * 缩略图的总时间
     * the total time of thumbs
     */
    private long mTotalDurationMs;

    /**
     * 右侧选择按钮的宽度
     * the width of right slide button
     */
    private int rightThumbWidth = 52;

    /**
     * Pixel width last computed for the middle band by setMiddleWidth or setMiddleWidthInSpeed,
     * capped at thumbsWidth minus rightThumbWidth.
     */
    private int mDistance;

    /**
     * 视频最小时长 min time 单位毫秒
     */
    private int mMinTime;
    /**
     * 视频最大时长 max time 单位毫秒
     */
    private int mMaxTime;
    /**
     * 当前选择的视频时长MS
     */
    private long mDurationMs;
    /**
     * Start of the selection in ms. Drags keep it at or above 0 and never past the end.
     */
    private long mStartTimeMs;
    /**
     * End of the selection in ms. Drags keep it between the start and mMaxDuration, and
     * setDuration derives it as start plus duration.
     */
    private long mEndTimeMs;

    /**
     * 允许选择的视频最大时长
     */

    private long mMaxDuration;

    /**
     * 中间区域宽度（编辑页中为时长变化的区域视图）
     */
    private View mMiddleView;
    /**
     * The top and bottom bars are always given the same width as the middle band.
     */
    private View mBottomView;
    private View mTopView;
    private View mStartView;
    private View mEndView;
    private View mRootView;
    /**
     * These wrap the two handles and report their drag distances and drag completion to the
     * listeners set in setTouchProcessListener.
     */
    private ViewTouchProcess mStartViewTouchProcess;
    private ViewTouchProcess mEndViewTouchProcess;

    /**
     * Start handle's left margin as last set by changeStartViewLayoutParams. setMiddleWidthInSpeed
     * uses it so the band does not run past the track.
     */
    private int leftMargin;
    private Context mContext;
    private OnDurationChangeListener mOnDurationChangeListener;
    /**
     * Label that shows the selected duration in whole seconds, coloured by setTimes.
     */
    private TextView times;

    //视频时长分割线初始位置
    //video slider line in initial position
    private int originalMiddleWidth;
    /**
     * 起点In指示view到初始位置的比例
     */
    private float currentStartPercent;
    /**
     * 终点Out指示view到初始位置的比例
     */
    private float currentEndPercent;

    //视频原始时长
    private long oriDuration;

    //原始视频入点/出点
    private long oriStartTimeMs;
    private long oriEndTimeMs;
    private float rate = 1f;

    /**
     * Both limits are in ms and are compared against mDurationMs during drags; setTimes divides
     * them by 1000 for display.
     */
    public void setMaxTime(int maxTime) {
        mMaxTime = maxTime;
    }

    public void setMinTime(int minTime) {
        mMinTime = minTime;
    }

    public void setDurationChangeListener(OnDurationChangeListener onDurationChangeListener) {
        mOnDurationChangeListener = onDurationChangeListener;
    }

    public RangeSliderViewContainer(Context context) {
        super(context);
        initView(context);
    }

    public RangeSliderViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RangeSliderViewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Inflating with this as the root attaches the layout to this container, so mRootView is the
     * container itself.
     */
    private void initView(Context context) {
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_range_slider, this);

        mStartView = mRootView.findViewById(R.id.iv_start_view);
        mEndView = mRootView.findViewById(R.id.iv_end_view);
        mMiddleView = mRootView.findViewById(R.id.middle_view);
        mTopView = mRootView.findViewById(R.id.top_view);
        mBottomView = mRootView.findViewById(R.id.bottom_view);
        times = (TextView) mRootView.findViewById(R.id.times);
        mStartViewTouchProcess = new ViewTouchProcess(mStartView);
        mEndViewTouchProcess = new ViewTouchProcess(mEndView);

        // Must run after both ViewTouchProcess objects exist, because it registers listeners on
        // them.
        setTouchProcessListener();
    }

    public void setMiddleRangeColor(int color) {
        mMiddleView.setBackgroundColor(color);
    }


    private void setTouchProcessListener() {

        mStartViewTouchProcess.setOnPositionChangedListener(new ViewTouchProcess.OnPositionChangedListener() {

            @Override
            public void onPostionChanged(float distance) {
                // Example: thumbsWidth 2000, total 60000 ms, distance 100 px gives 100/2000 =
                // 0.05, which is 3000 ms. A positive value moves the start right and shrinks the
                // selection.
                long duration = distance2Duration(distance); //将距离换算为时间 change distance to time
                // 限制起点在0与终点之间 keep the start between 0 and the end
                if (duration > 0 && mDurationMs - duration < 0) {
                    duration = mDurationMs;
                } else if (duration < 0 && mStartTimeMs + duration < 0) {
                    duration = -mStartTimeMs;
                }

                // Nothing moved after clamping, so the views and label stay as they are.
                if (duration == 0) return;

                // Once the selection is at least the minimum, a move that would cross the max or
                // the min is rejected. The label shows the limit and no state changes. Example:
                // min 3000, duration 3500, move +1000 leaves 2500, so the label shows 3 and the
                // method returns.
                if (mDurationMs >= mMinTime) { //如果时长大于最小时长 if time over the min time
                    if (mDurationMs - duration > mMaxTime) { // 如果当前时长大于最大时长 if time over the max time
                        setTimes(mMaxTime / 1000);
                        return;
                    }

                    if (mDurationMs - duration < mMinTime) { //如果当前时长小于最小时长 if time less than min time
                        setTimes(mMinTime / 1000);
                        return;
                    }

                    mDurationMs -= duration;

                } else { //如果时长小于最小时长 if time less than min time
                    // Below the minimum, only moves that lengthen the selection are accepted.
                    if (duration > 0) { // 继续小于最小时长 time would shrink further
                        return;
                    }

                    mDurationMs -= duration;
                }

                // The start shifts by exactly the amount the duration shrank, so the end stays
                // fixed.
                mStartTimeMs += duration;
                oriStartTimeMs = mStartTimeMs;
                currentStartPercent = (mStartTimeMs * 1.0f) / mTotalDurationMs;

                // The old margin is captured first. changeStartViewLayoutParams writes the new
                // margin into this same params object, so the difference is the handle's pixel
                // move.
                MarginLayoutParams layoutParams = (MarginLayoutParams) mStartView.getLayoutParams();
                int startLeftMargin = layoutParams.leftMargin;

                changeStartViewLayoutParams();

                // A positive offset means the handle moved right, and the band and bars narrow by
                // the same pixels so their right edge stays in place.
                int offset = layoutParams.leftMargin - startLeftMargin;

                //根据滑动距离改变中间View宽度 change the time of the mid shadow by sliding distance
                ((MarginLayoutParams) mMiddleView.getLayoutParams()).width -= offset;
                ViewGroup.LayoutParams topLayoutParams = mTopView.getLayoutParams();
                ViewGroup.LayoutParams bottomLayoutParams = mBottomView.getLayoutParams();
                topLayoutParams.width -= offset;
                bottomLayoutParams.width -= offset;
                mTopView.setLayoutParams(topLayoutParams);
                mBottomView.setLayoutParams(bottomLayoutParams);
                // The label shows end minus start, truncated to whole seconds.
                setTimes((int) ((mEndTimeMs - mStartTimeMs) / 1000));

            }

            // Fires once per drag with the final start and end, not on every move.
            @Override
            public void onChangeComplete() {
                if (null != mOnDurationChangeListener) {
                    mOnDurationChangeListener.onDurationChange(mStartTimeMs, mEndTimeMs);
                }
            }
        });

        mEndViewTouchProcess.setOnPositionChangedListener(new ViewTouchProcess.OnPositionChangedListener() {

            @Override
            public void onPostionChanged(float distance) {
                long duration = distance2Duration(distance);

                // 限制终点在起点与最大时长之间 keep the end between the start and the max duration
                if (duration < 0 && mEndTimeMs + duration - mStartTimeMs < 0) {
                    duration = mStartTimeMs - mEndTimeMs;
                } else if (duration > 0 && mEndTimeMs + duration > mMaxDuration) {
                    duration = mMaxDuration - mEndTimeMs;
                }

                if (duration == 0) return;

                if (mDurationMs >= mMinTime) { //如果时长大于最小时长 if time over the min time

                    // The same min and max gating as the start handle, except that moving the end
                    // right adds to the duration.
                    if (mDurationMs + duration > mMaxTime) { // 如果当前时长大于最大时长 if time over the max time
                        setTimes(mMaxTime / 1000);
                        return;
                    }

                    if (mDurationMs + duration < mMinTime) { //如果当前时长小于最小时长 if time less than min time
                        setTimes(mMinTime / 1000);
                        return;
                    }

                    mDurationMs += duration;

                } else { //如果时长小于最小时长 if time less than min time
                    // Below the minimum, only rightward moves, which lengthen the selection, are
                    // accepted.
                    if (duration < 0) { // 继续小于最小时长 time would shrink further
                        return;
                    }

                    mDurationMs += duration;

                }


                currentEndPercent = (mEndTimeMs * 1.0f) / mTotalDurationMs;

                ViewGroup.LayoutParams layoutParams = mMiddleView.getLayoutParams();
                // The width is recomputed from the whole duration rather than by offset. Example:
                // total 60000, thumbsWidth 2000, duration 59000 gives 1966 px, capped to 1948 with
                // the default 52 px thumb.
                int width = duration2Distance(mDurationMs);
                if(width>=thumbsWidth - rightThumbWidth)width=thumbsWidth - rightThumbWidth;
                layoutParams.width = width;

                // Only the end moves; the start and the band's left edge stay put.
                mEndTimeMs += duration;
                oriEndTimeMs = mEndTimeMs;
                mMiddleView.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams topLayoutParams = mTopView.getLayoutParams();
                ViewGroup.LayoutParams bottomLayoutParams = mBottomView.getLayoutParams();
                topLayoutParams.width = width;
                bottomLayoutParams.width = width;
                mTopView.setLayoutParams(topLayoutParams);
                mBottomView.setLayoutParams(bottomLayoutParams);
                setTimes((int) ((mEndTimeMs - mStartTimeMs) / 1000));

            }

            @Override
            public void onChangeComplete() {

                if (null != mOnDurationChangeListener) {
                    mOnDurationChangeListener.onDurationChange(mStartTimeMs, mEndTimeMs);
                }

            }

        });
    }


    /**
     * Places the start handle at duration2Distance(start) and records that margin for
     * setMiddleWidthInSpeed.
     */
    public void changeStartViewLayoutParams() {
        //根据起始时间改变起始view的左边距 change left margin of the start view according to the start time
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mStartView.getLayoutParams();
        layoutParams.leftMargin = calculateStartViewPosition(this);
        mStartView.setLayoutParams(layoutParams);
        leftMargin = layoutParams.leftMargin;
    }

    /**
     * INVISIBLE hides the handles but keeps their layout space, so margins and widths do not
     * shift.
     */
    public void setEditComplete() {
        mStartView.setVisibility(View.INVISIBLE);
        mEndView.setVisibility(View.INVISIBLE);
    }

    public void showEdit() {
        mStartView.setVisibility(View.VISIBLE);
        mEndView.setVisibility(View.VISIBLE);
    }

    public ViewGroup getContainer() {
        return (ViewGroup) mRootView;
    }


    public View getStartView() {
        return mStartView;
    }

    public View getEndView() {
        return mEndView;
    }

    public long getStartTimeUs() {
        return mStartTimeMs;
    }

    /**
     * Updates only the time and percentage. The handle moves only when changeStartViewLayoutParams
     * is called.
     */
    public void setStartTimeMs(long startTimeMs) {
        mStartTimeMs = startTimeMs;
         currentStartPercent = (mStartTimeMs * 1.0f) / mTotalDurationMs;
    }

    public long getmEndTimeMs() {
        return mEndTimeMs;
    }

    /**
     * Sets only the end; mDurationMs and the percentages are not recomputed.
     */
    public void setEndTimeMs(long mEndTime) {
        this.mEndTimeMs = mEndTime;
    }

    public long getDuration() {
        return mDurationMs;
    }

    /**
     * The end is derived from the current start, so set the start first. Example: start 2000,
     * duration 5000 gives end 7000.
     */
    public void setDuration(long duration) {
        mDurationMs = duration;
        mEndTimeMs = mStartTimeMs + mDurationMs;
        currentEndPercent = (mEndTimeMs * 1.0f) / mTotalDurationMs;

        oriEndTimeMs = mEndTimeMs;
    }

    public void setThumbsWidth(int thumbsWidth) {
        this.thumbsWidth = thumbsWidth;
    }

    /**
     * Also snapshots the current mDurationMs as oriDuration, so it records the selection only if
     * setDuration ran before it.
     */
    public void setTotalDurationMs(long duration) {
        mTotalDurationMs = duration;

        oriDuration = mDurationMs;
    }

    public long getTotalDurationMs() {
        return mTotalDurationMs;
    }

    public void setMaxDuration(long maxDuration) {
        mMaxDuration = maxDuration;
    }

    public long getMaxDuration() {
        return mMaxDuration;
    }

    /**
     * Proportional pixels-to-ms conversion; the cast truncates toward zero, so tiny moves can
     * become 0 ms.
     */
    private long distance2Duration(float distance) {
        float increaseRate = distance / thumbsWidth;
        return (long) (mTotalDurationMs * increaseRate);
    }


    /**
     * Inverse of distance2Duration, truncated to whole pixels. Example: 15000 of 60000 ms on a
     * 2000 px track gives 500.
     */
    public int duration2Distance(long durationMs) {
        float rate = durationMs * 1.0f / mTotalDurationMs;
        return (int) (thumbsWidth * rate);
    }

    public interface OnDurationChangeListener {
        void onDurationChange(long startTimeMs, long endTimeMs);
    }


    /**
     * Turns the current start time into the start handle's left margin in pixels.
     */
    private int calculateStartViewPosition(RangeSliderViewContainer rangeSliderViewContainer) {
        long start = rangeSliderViewContainer.getStartTimeUs();
        return duration2Distance(start);
    }


    /**
     * 初始化/重置中间view的宽度
     * Initialize / reset the mid shadow time
     */
    public void setMiddleWidth() {

        // The band width comes from the duration alone and is capped so it stops rightThumbWidth
        // short of the track end.
        mDistance = duration2Distance(mDurationMs);

        if(mDistance>=thumbsWidth - rightThumbWidth)
            mDistance=thumbsWidth - rightThumbWidth;

        // Records the initial or reset band width.
        originalMiddleWidth = mDistance;

        ViewGroup.LayoutParams layoutParams = mMiddleView.getLayoutParams();

        layoutParams.width = mDistance;

        mMiddleView.setLayoutParams(layoutParams);



        ViewGroup.LayoutParams topLayoutParams = mTopView.getLayoutParams();
        ViewGroup.LayoutParams bottomLayoutParams = mBottomView.getLayoutParams();
        topLayoutParams.width = mDistance;
        bottomLayoutParams.width = mDistance;
        mTopView.setLayoutParams(topLayoutParams);
        mBottomView.setLayoutParams(bottomLayoutParams);

    }

    /**
     * Returns the requested layout width, which may differ from the measured width.
     */
    public int getMiddleWidth() {
        return mMiddleView.getLayoutParams().width;
    }

    public long getOriStartTimeMs() {
        return oriStartTimeMs;
    }

    public long getOriEndTimeMs() {
        return oriEndTimeMs;
    }

    public long getOriDuration() {
        return oriDuration;
    }

    public void setOriDuration(long duration) {
        oriDuration = duration;
    }

    /**
     * 依据时长改变中间分割线长度
     */
    public void setMiddleWidthInSpeed() {
        // Caps the band first at thumbsWidth minus leftMargin so it ends at the track edge, then
        // at the right-thumb limit. Example: thumbsWidth 2000, leftMargin 600, computed 1500
        // becomes 1400.
        float rate = mDurationMs * 1.0f / mTotalDurationMs;
        mDistance = (int) (thumbsWidth * rate);
        if (mDistance > thumbsWidth - leftMargin) {
            mDistance = thumbsWidth - leftMargin;
        }

        if(mDistance>=thumbsWidth - rightThumbWidth)
            mDistance=thumbsWidth - rightThumbWidth;

        ViewGroup.LayoutParams layoutParams = mMiddleView.getLayoutParams();
        layoutParams.width = mDistance;
        mMiddleView.setLayoutParams(layoutParams);


        ViewGroup.LayoutParams topLayoutParams = mTopView.getLayoutParams();
        ViewGroup.LayoutParams bottomLayoutParams = mBottomView.getLayoutParams();
        topLayoutParams.width = mDistance;
        bottomLayoutParams.width = mDistance;
        mTopView.setLayoutParams(topLayoutParams);
        mBottomView.setLayoutParams(bottomLayoutParams);

    }


    /**
     * Applies a caller-supplied pixel width, with only the right-thumb cap.
     */
    public void setMiddleWidthInSpeed(int value) {

        if(value>=thumbsWidth - rightThumbWidth)value=thumbsWidth - rightThumbWidth;

        ViewGroup.LayoutParams layoutParams = mMiddleView.getLayoutParams();
        layoutParams.width = value;
        mMiddleView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams topLayoutParams = mTopView.getLayoutParams();
        ViewGroup.LayoutParams bottomLayoutParams = mBottomView.getLayoutParams();
        topLayoutParams.width = value;
        bottomLayoutParams.width = value;
        mTopView.setLayoutParams(topLayoutParams);
        mBottomView.setLayoutParams(bottomLayoutParams);

    }

    public float getCurrentStartPercent() {
        return currentStartPercent;
    }

    public float getCurrentEndPercent() {
        return currentEndPercent;
    }

    /**
     * Caps the shown seconds at the maximum. Text is white only when strictly above the minimum
     * and not at the maximum, red otherwise. Example with min 3000 and max 15000: 3 is red, 4 is
     * white, 20 becomes 15 and is red.
     */
    public void setTimes(int times) {
        if (times > mMaxTime / 1000) {
            times = mMaxTime / 1000;
        }

        this.times.setText(String.valueOf(times));

        if (times > mMinTime / 1000 && times != mMaxTime / 1000) {
            this.times.setTextColor(0xffffffff);
        } else {
            this.times.setTextColor(0xffff0000);
        }
    }

    public void setRate(float rt) {
         rate = rt;
    }
}
