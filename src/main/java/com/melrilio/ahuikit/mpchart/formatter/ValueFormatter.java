/*
 * Turns an axis value into text, dropping the decimal part of whole values: 3.0 prints as 3, 2.5
 * as 2.5.
 */
package com.melrilio.ahuikit.mpchart.formatter;

/**
 * Turns an axis value into its label.
 */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
