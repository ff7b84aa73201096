/*
 * Base for chart parts: a flag that switches the part off, plus its text size and color, all plain
 * fields that subclasses inherit. A part starts enabled, with black text of size 10.
 */
package com.melrilio.ahuikit.mpchart.components;

import android.graphics.Color;

/**
 * A part of a chart that can be turned off, with its text size and color.
 */
public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float textSize = 10f;
    protected int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
