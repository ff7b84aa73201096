/*
 * Adds the description string to the shared text settings; it starts empty and stores whatever is
 * set.
 */
package com.melrilio.ahuikit.mpchart.components;

/**
 * The chart's description text.
 */
public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
