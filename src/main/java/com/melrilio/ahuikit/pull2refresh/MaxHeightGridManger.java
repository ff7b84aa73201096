/*
 * Grid layout manager that moves a child upward by an offset derived from the screen size before
 * placing it, but only when the child would otherwise land below that offset.
 */
package com.melrilio.ahuikit.pull2refresh;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.UIUtil;

/**
 * Description: 锁定最大高度LayoutManager
 * <p/>
 */
public class MaxHeightGridManger extends GridLayoutManager {


    public MaxHeightGridManger(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MaxHeightGridManger(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MaxHeightGridManger(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }


    @Override
    public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
        int width = UIUtil.getScreenWidth(ContextProvider.getContext());//获取屏幕宽度
        int height = UIUtil.getScreenHeight(ContextProvider.getContext());//屏幕高度
        // The offset is the screen height minus that height scaled by a third of the padded screen
        // width over the full width. With a 1080x1920 screen and dip2px giving 30 and 15, the cell
        // is 330, the ratio is about 0.306 and the shift is 1920-586=1334.
        int widthSub = height - (int) (height * ((float) ((width - UIUtil.dip2px(10) * 2 - UIUtil.dip2px(5) * 2) / 3) / (float) width));//需要上移的高度
        if (top - widthSub > 0) {
            top -= widthSub;
            bottom -= widthSub;
        }
        super.layoutDecoratedWithMargins(child, left, top, right, bottom);
    }

}
