/*
 * Single-method callback whose flag is true for portrait and false for landscape.
 */
package com.calbedor.advertsdk.common.view.interfaces;

/**
 * Told when an ad view sees the screen turn between portrait and landscape.
 */
public interface ScreenOrientationListener {
    void onScreenOrientationChanged(boolean isPortrait);
}
