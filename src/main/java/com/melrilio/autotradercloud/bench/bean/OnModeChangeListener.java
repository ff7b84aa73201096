/*
 * Callback that receives a boolean when a mode changes.
 */
package com.melrilio.autotradercloud.bench.bean;

public interface OnModeChangeListener {
    void modeChange(boolean isSinger);
}
