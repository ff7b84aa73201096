/*
 * Single-method callback whose boolean argument carries the new visibility state.
 */
package com.calbedor.advertsdk.common.visibility;

/**
 * Told when an ad view becomes visible on screen or stops being visible.
 */
public interface IVisibilityListener {
    void onVisible(boolean isVisible);
}
