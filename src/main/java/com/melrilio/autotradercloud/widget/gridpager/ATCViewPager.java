/*
 * A ViewPager whose height follows its first child instead of filling the parent. onMeasure runs
 * the normal pager measure, then remeasures child 0 with the pager's own specs. Finally it
 * replaces the measured height with the value from measureHeight.
 */
package com.melrilio.autotradercloud.widget.gridpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ATCViewPager extends ViewPager {

    public ATCViewPager(Context context) {
        super(context);
    }

    public ATCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildAt(0);
        if (child != null) {
            // Measuring child 0 with the incoming specs makes its measured height current before
            // measureHeight reads it; children other than index 0 are not considered.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(getMeasuredWidth(), measureHeight(heightMeasureSpec, child));
    }

    private int measureHeight(int measureSpec, View view) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Under UNSPECIFIED or AT_MOST the child's height is used, capped by the spec size
            // under AT_MOST. For example, a 300 px child with AT_MOST 200 gives 200, and no child
            // gives 0.
            result = view == null ? 0 : view.getMeasuredHeight();

            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }
}
