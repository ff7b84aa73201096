/*
 * Keeps one line's points and its drawing settings as plain fields: the points, a label, straight
 * or curved joins, colors and sizes of the line and its circles, flags for holes, highlight lines
 * and visibility, and which axis side it uses. The values list is never null, because both the
 * constructor and setValues replace null with an empty list. A list passed in is kept, not copied,
 * so the caller's later edits show up here.
 */
package com.melrilio.ahuikit.mpchart.data;

import android.graphics.Color;

import com.melrilio.ahuikit.mpchart.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of a line chart: its points and how it is drawn.
 */
public class LineDataSet {

    /**
     * LINEAR joins points with straight segments; CUBIC_BEZIER names a curved join.
     */
    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    private List<Entry> values;
    /**
     * Set once at construction; there is no setter.
     */
    private final String label;
    private Mode mode = Mode.LINEAR;
    private int color = Color.BLACK;
    private int circleColor = Color.BLACK;
    private int circleHoleColor = Color.WHITE;
    /**
     * By default the circle has radius 4 and its hole radius 2, so the hole stays inside the
     * circle unless one of them is changed.
     */
    private float circleRadius = 4f;
    private float circleHoleRadius = 2f;
    private float lineWidth = 1f;
    private boolean drawCircleHole = true;
    private boolean drawHighlightIndicators = true;
    private boolean visible = true;
    /**
     * Which YAxis this set's values belong to; LEFT unless set.
     */
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<Entry>() : values;
        this.label = label;
    }

    public void setValues(List<Entry> values) {
        this.values = values == null ? new ArrayList<Entry>() : values;
    }

    public List<Entry> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleHoleColor(int circleHoleColor) {
        this.circleHoleColor = circleHoleColor;
    }

    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleHoleRadius(float circleHoleRadius) {
        this.circleHoleRadius = circleHoleRadius;
    }

    public float getCircleHoleRadius() {
        return circleHoleRadius;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    public boolean isDrawCircleHole() {
        return drawCircleHole;
    }

    public void setDrawHighlightIndicators(boolean drawHighlightIndicators) {
        this.drawHighlightIndicators = drawHighlightIndicators;
    }

    public boolean isDrawHighlightIndicators() {
        return drawHighlightIndicators;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
