/*
 * Measures the image at the width its parent offers and a height that keeps the drawable's aspect
 * ratio, deferring to normal GIF view measuring when there is no drawable.
 */
package com.melrilio.ahuikit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import pl.droidsonroids.gif.GifImageView;

public class UCAutoHeightImageView extends GifImageView {
    public UCAutoHeightImageView(Context context) {
        super(context);
    }

    public UCAutoHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            // 按图片宽高比根据宽度计算高度
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Rounded up to whole pixels. For example, width 1080 with a 400x300 drawable gives
            // ceil(1080*300/400) = 810.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
