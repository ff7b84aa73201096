/*
 * A GridView that measures itself tall enough for every row, so it can sit inside a scrolling
 * parent without scrolling on its own.
 */
package com.melrilio.autotradercloud.widget.gridpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ATCGridView extends GridView {

    public ATCGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ATCGridView(Context context) {
        super(context);
    }

    public ATCGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is small enough to fit beside the MeasureSpec mode bits. Under
        // AT_MOST, GridView reports the full height of all its rows instead of one screen's worth.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
