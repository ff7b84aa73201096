/*
 * Turns gyroscope angular speed into a parallax shift. Each event's rate is multiplied by the time
 * since the previous event and added to two running angles, which are clamped and scaled into a
 * translation of the view. start registers the listener and resets the timestamp; stop unregisters
 * it. Between those calls, the last timestamp and the two angles are the only state.
 */
package com.melrilio.autotradercloud.user.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

/**
 * Moves a background view a little as the phone turns (gyroscope), within a given distance.
 * start() and stop() follow the page's resume and pause.
 */
public class GyroScopeViewHelper implements SensorEventListener {
    /**
     * Sensor timestamps are in nanoseconds; this factor turns a difference between them into
     * seconds.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;

    private final View mView;
    private final float mMaxOffset;
    private final SensorManager mSensorManager;
    private final Sensor mGyroscope;
    private long mLastTimestamp;
    private float mAngleX;
    private float mAngleY;

    /**
     * @param maxOffset the largest shift in px, reached at a turn of about 0.5 rad
     */
    public GyroScopeViewHelper(Context context, View view, float maxOffset) {
        mView = view;
        mMaxOffset = maxOffset;
        // Without a context or a gyroscope these stay null and start does nothing, so the view
        // simply stays still.
        mSensorManager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mGyroscope = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    }

    public void start() {
        if (mSensorManager != null && mGyroscope != null) {
            // Resetting to 0 makes the first event after a restart only record its time, so the
            // paused gap is not integrated as one large turn.
            mLastTimestamp = 0;
            mSensorManager.registerListener(this, mGyroscope, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mLastTimestamp != 0) {
            // Example: events 20,000,000 ns apart give a dt of 0.02 s, so a rate of 1 rad/s on
            // axis 0 adds 0.02 rad to mAngleX.
            float dt = (event.timestamp - mLastTimestamp) * NS2S;
            mAngleX = clamp(mAngleX + event.values[0] * dt);
            mAngleY = clamp(mAngleY + event.values[1] * dt);
            if (mView != null) {
                // Rotation about the y axis moves the view sideways and rotation about the x axis
                // moves it vertically. At the 0.5 rad clamp the shift equals mMaxOffset; for
                // example, 0.25 rad with a 40 px maximum gives 20 px.
                mView.setTranslationX(mAngleY / 0.5f * mMaxOffset);
                mView.setTranslationY(mAngleX / 0.5f * mMaxOffset);
            }
        }
        mLastTimestamp = event.timestamp;
    }

    private static float clamp(float angle) {
        // Bounding the angles keeps the view within mMaxOffset and stops drift from piling up, so
        // turning back moves the view at once instead of first unwinding excess angle.
        return Math.max(-0.5f, Math.min(0.5f, angle));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
