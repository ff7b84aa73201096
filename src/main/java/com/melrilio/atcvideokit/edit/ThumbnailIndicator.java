/*
 * A horizontally draggable image view that moves itself by changing its left margin, clamped to
 * limits that its owner sets. Each drag step reports its offset from the left limit to an
 * OnPositionChangedListener, and lifting or cancelling the touch reports completion.
 */
package com.melrilio.atcvideokit.edit;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atcvideokit.utils.ScreenUtils;

/**
 * 缩略图拖动组件
 */

public class ThumbnailIndicator extends AppCompatImageView implements View.OnTouchListener {

    /**
     * 初始x轴
     */
    private float mStartX;


    /**
     * 屏幕宽度
     */
    private int mScreenWidth;


    private OnPositionChangedListener mOnPositionChangedListener;

    /**
     * 缩略图拖动左侧的距离
     */
    private int mLeftLimit;

    /**
     * 缩略图拖动右侧的距离
     */
    private int mRightLimit;

    public ThumbnailIndicator(Context context) {
        super(context);
        initView(context);
    }

    public ThumbnailIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ThumbnailIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mScreenWidth = ScreenUtils.getScreenWidth(context);
        setOnTouchListener(this);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.mOnPositionChangedListener = listener;
    }

    /**
     * Returning true keeps the whole gesture here, so touches that start on the indicator are
     * consumed before the parent gallery's own listener sees them.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                float xCurrent = event.getRawX();
                // The delta is measured from the previous event, not from the press; mStartX is
                // reset on each step so small moves add up.
                float deltaX = xCurrent - mStartX;
                mStartX = event.getRawX();
                // The returned margin is already clamped, so the reported offset runs from zero up
                // to the right limit minus the width minus the left limit.
                int leftMargin = changeLayoutParams((int) deltaX);

                if (mOnPositionChangedListener != null) {
                    mOnPositionChangedListener.onPositionChanged(leftMargin - mLeftLimit);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mOnPositionChangedListener != null) {
                    mOnPositionChangedListener.onChangeComplete();
                }
                mStartX = 0;
                break;
            default:
                mStartX = 0;
                break;
        }

        return true;
    }


    /**
     * Gallery code subtracts this from a margin to get a position relative to the strip.
     */
    public int getXScrollLeftLimit() {
        return this.mLeftLimit;
    }


    /**
     * 设置滚动区域范围
     *
     * @param leftLimit  左限
     * @param rightLimit 右限
     */
    public void setXScrollLimit(int leftLimit, int rightLimit) {
        // There is no check that rightLimit exceeds leftLimit plus the view width.
        this.mLeftLimit = leftLimit;
        this.mRightLimit = rightLimit;
    }

    /**
     * 根据移动的距离，来变化布局距离左侧的距离
     *
     * @param delta
     */
    public int changeLayoutParams(int delta) {
        // The cast requires the parent to supply margin layout params, as a FrameLayout's do.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        layoutParams.leftMargin = layoutParams.leftMargin + delta;
        // Example: with limits 20 and 820, width 100 and margin 700, a delta of 50 gives 750, and
        // 750 plus 100 exceeds 820, so the margin becomes 720; a delta of -800 gives -100, which
        // is clamped to 20.
        if (layoutParams.leftMargin < mLeftLimit) {
            layoutParams.leftMargin = mLeftLimit;
        } else if (layoutParams.leftMargin + getWidth() > mRightLimit) {
            // getWidth is zero before the first layout, so until then the right clamp lets the
            // margin reach the right limit itself.
            layoutParams.leftMargin = mRightLimit - getWidth();
        }
        this.setLayoutParams(layoutParams);
        // Returns the absolute margin, not the offset from the left limit.
        return layoutParams.leftMargin;
    }

    /**
     * 重置移动距离为初始状态
     */
    public void resetLayoutParams() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        // Sets the margin to zero rather than to the left limit, and does not notify the listener.
        layoutParams.leftMargin = 0;
        this.setLayoutParams(layoutParams);
    }

    /**
     * 位置变化监听
     */
    public interface OnPositionChangedListener {
        /**
         * 位置变化
         *
         * @param offset 偏移量
         */
        void onPositionChanged(float offset);

        /**
         * 变化完成
         */
        void onChangeComplete();
    }
}
