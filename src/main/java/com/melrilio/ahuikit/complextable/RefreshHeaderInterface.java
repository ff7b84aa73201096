/*
 * The contract for a refresh header: four lifecycle callbacks, plus onPositionChange, which
 * receives the movement values and the RefreshLayout.State.
 */
package com.melrilio.ahuikit.complextable;

/**
 * 刷新头部
 */
public interface RefreshHeaderInterface {
    void reset();

    void pull();

    void refreshing();

    void complete();

    void onPositionChange(float direction, float surplusMove, float headerViewHeight,
                          boolean isTouch, RefreshLayout.State state);
}
