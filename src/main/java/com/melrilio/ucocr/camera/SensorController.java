/*
 * Watches the accelerometer and asks for one focus each time the phone has moved and then settled.
 * Each reading is compared with the one before it, and a large jump marks movement. The first
 * small change more than half a second after the last jump fires onFocus. onStart() clears the
 * state and registers the listener, and onStop() unregisters it. With no accelerometer, both do
 * nothing.
 */
package com.melrilio.ucocr.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 重力传感器对焦：手机移动后重新静止时回调一次对焦
 */
public class SensorController implements SensorEventListener {

    private static final float MOVE_THRESHOLD = 1.4f;
    private static final long STATIC_DELAY_MS = 500L;

    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    private CameraFocusListener mCameraFocusListener;
    private float mLastX, mLastY, mLastZ;
    private boolean mHasLast;
    private boolean mMoving;
    private long mLastMoveTime;

    public interface CameraFocusListener {
        void onFocus();
    }

    public SensorController(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public void setCameraFocusListener(CameraFocusListener listener) {
        mCameraFocusListener = listener;
    }

    public void onStart() {
        // Clearing mHasLast makes the first reading after a restart serve only as a baseline, so a
        // value left from before cannot look like a jump.
        mHasLast = false;
        mMoving = false;
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onStop() {
        if (mSensor != null) {
            mSensorManager.unregisterListener(this, mSensor);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0], y = event.values[1], z = event.values[2];
        long now = System.currentTimeMillis();
        if (mHasLast) {
            // Straight-line distance between two successive readings. For example, a change of (1,
            // 1, 0.5) gives 1.5, which is above the 1.4 threshold and counts as movement, while
            // (0.5, 0.5, 0.5) gives about 0.87 and does not.
            double delta = Math.sqrt((x - mLastX) * (x - mLastX) + (y - mLastY) * (y - mLastY) + (z - mLastZ) * (z - mLastZ));
            if (delta > MOVE_THRESHOLD) {
                mMoving = true;
                mLastMoveTime = now;
            } else if (mMoving && now - mLastMoveTime > STATIC_DELAY_MS) {
                mMoving = false;
                if (mCameraFocusListener != null) {
                    mCameraFocusListener.onFocus();
                }
            }
        }
        mLastX = x;
        mLastY = y;
        mLastZ = z;
        mHasLast = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
