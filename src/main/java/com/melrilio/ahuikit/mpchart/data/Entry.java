/*
 * One immutable point, an x and y pair, that data sets keep in their lists.
 */
package com.melrilio.ahuikit.mpchart.data;

/**
 * One point of a data set.
 */
public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
