/*
 * Holds a shared fast-out-slow-in interpolator and an integer linear interpolation helper; lerp(0,
 * 100, 0.25f) gives 0 + round(25.0) = 25.
 */
package com.melrilio.autotradercloud.widget.tabfilterbar;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Interpolator;

public class AnimationUtils {
    public static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();

    public static int lerp(int startValue, int endValue, float fraction) {
        return startValue + Math.round(fraction * (endValue - startValue));
    }
}
