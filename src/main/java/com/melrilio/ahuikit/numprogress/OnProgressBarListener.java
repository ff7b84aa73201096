/*
 * Callback reporting a progress change with its current and maximum values.
 */
package com.melrilio.ahuikit.numprogress;

public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
