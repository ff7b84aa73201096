/*
 * Each method maps elapsed time within the duration to a point on the curve, easing toward the
 * end, from the start, or at both ends.
 */
package com.calbedor.usedcar.photo.tag.imagezoom.easing;

/**
 * An easing curve: the value at time, going from start by end (a change) over duration.
 */
public interface Easing {
    double easeOut(double time, double start, double end, double duration);

    double easeIn(double time, double start, double end, double duration);

    double easeInOut(double time, double start, double end, double duration);
}
