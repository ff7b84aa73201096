/*
 * A mutable x, y pair used as a point or as an offset, such as a marker's.
 */
package com.melrilio.ahuikit.mpchart.utils;

/**
 * A point (or an offset) in px.
 */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
