/*
 * Forces its height to equal its measured width, so its children are laid out in a square.
 */
package com.melrilio.atcvideokit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 1:1的正方形Layout
 */
public class SquareItemLayout extends RelativeLayout {

    public SquareItemLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
    public SquareItemLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    public SquareItemLayout(Context context){
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the spec's size, or 0 when unspecified; both specs are then
        // rebuilt as EXACTLY that width, so a width spec of AT_MOST 300 yields 300 by 300 whatever
        // the height spec said.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();//  宽度
        // 高度和宽度一样
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
