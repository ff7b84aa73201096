/*
 * ImageView clipped to the largest circle centered in its bounds, recomputed from the current size
 * on every draw.
 */
package com.melrilio.atcvideokit.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片
 */
public class AHCircularImageView extends ImageView {

    private final Path mPath = new Path();

    public AHCircularImageView(Context context) {
        super(context);
    }

    public AHCircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        // The radius is half the shorter side. Example: a 200×120 view gets radius 60 centered at
        // (100, 60), so the left and right strips are cut off.
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        // Only what the image draws is clipped; the background, drawn before onDraw, is not.
        super.onDraw(canvas);
        canvas.restore();
    }
}
