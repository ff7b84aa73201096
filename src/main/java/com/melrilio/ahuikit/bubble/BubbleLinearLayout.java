/*
 * Uses a BubbleDrawable as its own background and forwards setters to it; the defaults are white,
 * a 12dp by 6dp arrow on top and 4dp corners.
 */
package com.melrilio.ahuikit.bubble;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout drawn as a bubble (BubbleDrawable): rounded corners and an arrow on one side.
 */
public class BubbleLinearLayout extends LinearLayout {

    private final BubbleDrawable mBubble;
    private float mArrowWidth;
    private float mArrowHeight;

    public BubbleLinearLayout(Context context) {
        this(context, null);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mArrowWidth = 12 * density;
        mArrowHeight = 6 * density;
        // Arrow width, height and corner radius are converted to px here with the density; the
        // setters pass their values on unchanged.
        mBubble = new BubbleDrawable(Color.WHITE, mArrowWidth, mArrowHeight, 4 * density);
        setBackground(mBubble);
    }

    public void setArrowLocation(BubbleDrawable.ArrowLocation location) {
        mBubble.setArrowLocation(location);
        setBackground(mBubble);
    }

    public void setArrowEnable(boolean enable) {
        mBubble.setArrowEnable(enable);
    }

    public void setBubbleColor(int color) {
        mBubble.setColor(color);
        setBackground(mBubble);
    }

    public float getArrowHeight() {
        return mArrowHeight;
    }

    public void setArrowHeight(float height) {
        // The field is kept in step with the drawable so getArrowHeight returns the value in use.
        mArrowHeight = height;
        mBubble.setArrowHeight(height);
    }

    public float getArrowWidth() {
        // No setter changes the width, so this is always the 12dp default in px.
        return mArrowWidth;
    }

    public void setArrowPosition(float position) {
        mBubble.setArrowPosition(position);
    }

    public void setAngle(float angle) {
        mBubble.setAngle(angle);
    }
}
