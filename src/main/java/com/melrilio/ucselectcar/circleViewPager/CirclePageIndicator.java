/*
 * Draws one dot per page of a ViewPager, filling the dot of the current page. It registers a
 * page-change listener on the pager and redraws whenever a page is selected. It measures only its
 * height, from the dot radius; its width is whatever the parent allows.
 */
package com.melrilio.ucselectcar.circleViewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots under a ViewPager, one per page, the current one filled.
 */
public class CirclePageIndicator extends View {

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentPage;
    /**
     * Three density-independent pixels converted to pixels, for example 6 px at density 2.
     */
    private final float mRadius;

    /**
     * Kept in a field so that the same instance can be removed when a different pager is attached.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrentPage = position;
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mFillPaint.setColor(Color.parseColor("#3377FF"));
        mStrokePaint.setColor(Color.parseColor("#CCCCCC"));
    }

    public void setViewPager(ViewPager viewPager) {
        // Unregistering from the previous pager first stops it from updating this view after a
        // switch.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageListener);
            // Takes the pager's current item now, so the right dot is filled before any page
            // change happens.
            mCurrentPage = viewPager.getCurrentItem();
        }
        invalidate();
    }

    private int getCount() {
        // 0 when there is no pager or no adapter, which makes onDraw draw nothing.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the diameter plus the vertical padding plus 1 px. For example, radius 6
        // with padding 4 on top and bottom gives 12 + 8 + 1 = 21. resolveSize still keeps within
        // the parent's constraint.
        int height = (int) (mRadius * 2 + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        // Zero pages or a single page draws no dots at all.
        if (count <= 1) {
            return;
        }
        // Dot centres sit three radii apart, which leaves one radius of empty space between
        // neighbouring dots.
        float gap = mRadius * 3;
        // Centres the row of dots. With width 300, count 3 and gap 18: start = (300 − 36) / 2 =
        // 132, giving dots at 132, 150 and 168.
        float start = (getWidth() - (count - 1) * gap) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * gap, y, mRadius, i == mCurrentPage ? mFillPaint : mStrokePaint);
        }
    }
}
