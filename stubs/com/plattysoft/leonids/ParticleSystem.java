/*
 * Stand-in for the Leonids particle system (com.plattysoft.leonids), which no registry serves.
 * It is a renderer: this plain replacement keeps the emitter's settings and the particles it was
 * asked to emit, and draws nothing.
 */
package com.plattysoft.leonids;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class ParticleSystem {

    private final ViewGroup mParentView;
    private final int mMaxParticles;
    private final Drawable mDrawable;
    private final long mTimeToLive;

    private float mSpeedMin;
    private float mSpeedMax;
    private int mMinAngle;
    private int mMaxAngle;
    private float mRotationSpeedMin;
    private float mRotationSpeedMax;
    private float mAcceleration;
    private int mAccelerationAngle;
    private int mEmitted;

    public ParticleSystem(ViewGroup parentView, int maxParticles, Drawable drawable, long timeToLive) {
        mParentView = parentView;
        mMaxParticles = maxParticles;
        mDrawable = drawable;
        mTimeToLive = timeToLive;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        mSpeedMin = speedMin;
        mSpeedMax = speedMax;
        mMinAngle = minAngle;
        mMaxAngle = maxAngle;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        mRotationSpeedMin = minRotationSpeed;
        mRotationSpeedMax = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        mAcceleration = acceleration;
        mAccelerationAngle = angle;
        return this;
    }

    /**
     * Emits particlesPerSecond particles a second from the point, up to the maximum; nothing is
     * drawn.
     */
    public void emit(int emitterX, int emitterY, int particlesPerSecond) {
        // Adds the rate once per call, capped at maxParticles; Leonids instead keeps emitting at
        // this rate on a timer until told to stop.
        mEmitted = Math.min(mMaxParticles, mEmitted + particlesPerSecond);
    }

    /**
     * Emits the particles once from the middle of the view; nothing is drawn.
     */
    public void oneShot(View emitter, int numParticles) {
        mEmitted = Math.min(mMaxParticles, mEmitted + numParticles);
    }
}
