/*
 * Horizontal axis: the shared axis settings plus a top or bottom position, which is TOP unless
 * set.
 */
package com.melrilio.ahuikit.mpchart.components;

/**
 * The horizontal axis.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
