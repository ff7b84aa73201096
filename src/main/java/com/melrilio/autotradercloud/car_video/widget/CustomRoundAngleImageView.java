/*
 * Clips the image to a rounded rectangle with 12-pixel corners before the normal image drawing
 * runs. onLayout stores the view size, and onDraw uses it to build the clip path. Below API 18 the
 * view draws in a software layer, because the clip is applied to a canvas path.
 */
package com.melrilio.autotradercloud.car_video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class CustomRoundAngleImageView extends AppCompatImageView {

    /**
     * Last laid-out size in pixels, stored by onLayout; both stay 0 until the first layout, so
     * onDraw skips clipping before that.
     */
    float width, height;

    /**
     * Runs through the constructor chain down to the three-argument constructor, so init runs more
     * than once; it only sets the same layer type each time.
     */
    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Before API 18 the hardware-accelerated canvas does not support clipPath, so these
        // versions switch to a software layer.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Views smaller than the corner radius are drawn unclipped. For a 100x50 view, the top
        // edge runs from x=12 to 88, then curves to (100,12), and so on around.
        if (width >= 12 && height > 12) {
            Path path = new Path();
            // Each quadTo uses the real corner as its control point, so each corner is a quadratic
            // arc that starts and ends 12 pixels from that corner.
            path.moveTo(12, 0);
            path.lineTo(width - 12, 0);
            path.quadTo(width, 0, width, 12);
            path.lineTo(width, height - 12);
            path.quadTo(width, height, width - 12, height);
            path.lineTo(12, height);
            path.quadTo(0, height, 0, height - 12);
            path.lineTo(0, 12);
            path.quadTo(0, 0, 12, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

}
