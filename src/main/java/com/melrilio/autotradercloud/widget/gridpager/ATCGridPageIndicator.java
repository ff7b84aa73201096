/*
 * Draws one marker per page, with the current page in the focus color and the rest in the default
 * color. setIndicatorIndex stores the page and the total, hides the view when there is at most one
 * page, and schedules a redraw. onMeasure sizes the view from the count, and onDraw paints circles
 * or rectangles in the same order. The type starts as RECT, and nothing in this class changes it.
 */
package com.melrilio.autotradercloud.widget.gridpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.View;

import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

public class ATCGridPageIndicator extends View {

    /**
     * IntDef lets lint limit mIndicatorType to these two values.
     */
    @IntDef({IndicatorType.CIRCLE, IndicatorType.RECT})
    public @interface IndicatorType {
        int CIRCLE = 0;
        int RECT = 1;
    }

    int mPagerCount = 0;
    int mCurrentPager = 0;
    Paint mPaint;
    @IndicatorType
    int mIndicatorType = IndicatorType.RECT;
    int focusColor, defaultColor;

    float mCircleSize, mCircleSpace;
    int mRectWidth, mRectHeight;

    public ATCGridPageIndicator(Context context) {
        this(context, null);
    }

    public ATCGridPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        focusColor = UCUIResUtil.getAttrColor(context, R.attr.ucui_color_14);
        defaultColor = UCUIResUtil.getAttrColor(context, R.attr.ucui_color_16);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mCircleSize = UIUtil.dip2px(5f);
        mCircleSpace = UIUtil.dip2px(8f);

        mRectWidth = UIUtil.dip2px(10f);
        mRectHeight = UIUtil.dip2px(3f);

        // The layout editor preview shows four markers with the second selected.
        if (isInEditMode()) {
            mPagerCount = 4;
            mCurrentPager = 1;
        }
    }

    /**
     * Visibility is recomputed on every call, so a total of 0 or 1 hides the view whatever was set
     * before; postInvalidate can be called from any thread.
     */
    public void setIndicatorIndex(int pager, int totalCount) {
        mPagerCount = totalCount;
        mCurrentPager = pager;
        setVisibility(mPagerCount <= 1 ? View.GONE : View.VISIBLE);
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0, h = 0;
        switch (mIndicatorType) {
            case IndicatorType.CIRCLE:
                // Example: 4 pages, 5dp circles and 8dp spacing give 3 × 8 + 4 × 5 = 44dp plus
                // padding; Math.max keeps the gap count from going negative with no pages.
                w = (int) (Math.max(0, mPagerCount - 1) * mCircleSpace + mCircleSize * mPagerCount) + getPaddingLeft() + getPaddingRight();
                h = (int) (mCircleSize + getPaddingTop() + getPaddingBottom());
                break;
            case IndicatorType.RECT:
                // Rectangles sit edge to edge with no gap.
                w = mRectWidth * mPagerCount + getPaddingLeft() + getPaddingRight();
                h = mRectHeight + getPaddingTop() + getPaddingBottom();
                break;
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = mCircleSize / 2;
        int x = getPaddingLeft(), y = getPaddingTop();
        for (int i = 0; i < mPagerCount; i++) {
            if (i == mCurrentPager)
                mPaint.setColor(focusColor);
            else
                mPaint.setColor(defaultColor);
            switch (mIndicatorType) {
                case IndicatorType.CIRCLE:
                    // Circle i is shifted by i steps of spacing plus diameter, matching the width
                    // from onMeasure.
                    canvas.drawCircle(x + i * (mCircleSpace + mCircleSize) + radius, y + radius, radius, mPaint);
                    break;
                case IndicatorType.RECT:
                    canvas.drawRect(x, y, x + mRectWidth, y + mRectHeight, mPaint);
                    // Moves x one rectangle width so the bars sit side by side.
                    x += mRectWidth;
                    break;
            }
        }
    }

}
