/*
 * Linear layout whose final height is measured width times ratio, default 9/16, so 720 wide gives
 * 405 high. The superclass measures children first, and only this layout's own height is
 * overwritten. setRatio calls invalidate only and does not request a new measure.
 */
package com.calbedor.advertsdk.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AdvertCustomRatioLinearLayout extends LinearLayout{


    private float ratio = 9f / 16f;

    public AdvertCustomRatioLinearLayout(Context context) {
        this(context, null);
    }

    public AdvertCustomRatioLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvertCustomRatioLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setRatio(float ratio) {
        this.ratio = ratio;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * ratio));
    }
}
