/*
 * Vertical axis whose side, left or right, is fixed at construction; data sets name a side of the
 * same enum to choose their axis.
 */
package com.melrilio.ahuikit.mpchart.components;

/**
 * A vertical axis, on the left or the right of the chart.
 */
public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency dependency;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }
}
