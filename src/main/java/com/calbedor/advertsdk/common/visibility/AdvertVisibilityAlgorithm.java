/*
 * Pluggable strategy: AdvertVisibilityMonitor holds one and forwards each measured data object to
 * it.
 */
package com.calbedor.advertsdk.common.visibility;

/**
 * Decides from the ad's rect and its container's rect whether the ad counts as visible.
 */
public interface AdvertVisibilityAlgorithm {
    boolean isAdvertVisibility(AdvertVisibilityAlgorithmData data);
}
