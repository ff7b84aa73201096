/*
 * Holds one algorithm, which is fixed at construction and may be null, and forwards checks to it.
 * Because of the short-circuit order, the algorithm never receives null data.
 */
package com.calbedor.advertsdk.common.visibility;

/**
 * Applies the chosen visibility algorithm to an ad's measured rects.
 */
public class AdvertVisibilityMonitor {

    private final AdvertVisibilityAlgorithm mAlgorithm;

    public AdvertVisibilityMonitor(AdvertVisibilityAlgorithm algorithm) {
        mAlgorithm = algorithm;
    }

    /**
     * False without data or algorithm.
     */
    public boolean isAdvertVisibility(AdvertVisibilityAlgorithmData data) {
        return data != null && mAlgorithm != null && mAlgorithm.isAdvertVisibility(data);
    }
}
