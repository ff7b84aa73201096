/*
 * Treats an advert as visible when both rectangles exist and the outer rectangle intersects the
 * inner one.
 */
package com.calbedor.advertsdk.common.visibility;

public class AdvertCommonAlgorithm implements AdvertVisibilityAlgorithm {
    @Override
    public boolean isAdvertVisibility(AdvertVisibilityAlgorithmData data) {
        return data.getInRect() != null && data.getOutRect() != null && data.getOutRect().intersect(data.getInRect());
    }
}
