/*
 * Holds one chart axis's settings as plain fields with getters: bounds, label step, which lines to
 * draw, grid color and label formatter. Min and max start as NaN, which marks them unset, so test
 * for NaN rather than zero to see whether one was given.
 */
package com.melrilio.ahuikit.mpchart.components;

import android.graphics.Color;

import com.melrilio.ahuikit.mpchart.formatter.ValueFormatter;

/**
 * An axis: its range, its step between labels, its labels' formatter and which lines it draws.
 */
public abstract class AxisBase extends ComponentBase {
    protected float axisMinimum = Float.NaN;
    protected float axisMaximum = Float.NaN;
    /**
     * The step is 1 by default but applies only while granularityEnabled is true. setGranularity
     * also turns that flag on, and setGranularityEnabled can turn it off while keeping the value.
     */
    protected float granularity = 1f;
    protected boolean granularityEnabled;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected int gridColor = Color.LTGRAY;
    /**
     * Starts as an anonymous subclass that keeps the base formatting, so every axis has a
     * formatter from the start.
     */
    protected ValueFormatter valueFormatter = new ValueFormatter() {
    };

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public boolean isDrawGridLines() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean draw) {
        drawAxisLine = draw;
    }

    public boolean isDrawAxisLine() {
        return drawAxisLine;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        // A null formatter is ignored and the current one kept, so getValueFormatter never returns
        // null.
        if (formatter != null) {
            valueFormatter = formatter;
        }
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
