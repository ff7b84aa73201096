/*
 * GridView that measures itself to the full height of all its rows instead of to the height its
 * parent offers, so it is laid out fully expanded and has nothing left to scroll on its own.
 */
package com.melrilio.autotradercloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Description 展开全部条目、自身不滚动的GridView
 */
public class NoScrollGridview extends GridView {

    public NoScrollGridview(Context context) {
        super(context);
    }

    public NoScrollGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 用足够大的高度(2^29-1)配合AT_MOST测量，使所有条目都展开显示
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced, and the width spec passes through so the column layout
        // is unchanged. The size field of a MeasureSpec is 30 bits with the mode in the top two,
        // so the value is shifted down to fit inside it.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
