/*
 * Detects shaking from accelerometer samples. start registers this listener at the fastest sensor
 * rate, and each sample is classed as accelerating or not and counted in a window of up to half a
 * second. Once the window spans at least a quarter second, holds four or more samples and is
 * mostly accelerating, the listener is told and counting restarts. stop unregisters, and both
 * methods use mAccelerometer being non-null as the running flag.
 */
package com.valredor.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：加速度超过阈值的采样在短时间内占多数时，回调 Listener.hearShake()
 */
public class ShakeDetector implements SensorEventListener {

    public interface Listener {
        void hearShake();
    }

    /** 加速度阈值（m/s^2 的平方） */
    private static final int ACCELERATION_THRESHOLD = 13;
    /** 统计窗口（纳秒） */
    private static final long WINDOW_NS = 500000000L;
    private static final long MIN_WINDOW_NS = 250000000L;

    private final Listener mListener;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;

    private long mWindowStart;
    private int mSampleCount;
    private int mAcceleratingCount;

    public ShakeDetector(Listener listener) {
        mListener = listener;
    }

    public boolean start(SensorManager sensorManager) {
        // Already running, so a second start does not register the listener twice.
        if (mAccelerometer != null) {
            return true;
        }
        if (sensorManager == null) {
            return false;
        }
        mAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (mAccelerometer != null) {
            mSensorManager = sensorManager;
            sensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_FASTEST);
        }
        // False when the device has no accelerometer, which leaves the detector stopped.
        return mAccelerometer != null;
    }

    public void stop() {
        if (mAccelerometer != null) {
            mSensorManager.unregisterListener(this, mAccelerometer);
            mSensorManager = null;
            mAccelerometer = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float ax = event.values[0];
        float ay = event.values[1];
        float az = event.values[2];
        // Gravity alone gives a magnitude near 9.8, under the threshold of 13, so only extra
        // motion counts as accelerating.
        double magnitude = Math.sqrt(ax * ax + ay * ay + az * az);
        boolean accelerating = magnitude > ACCELERATION_THRESHOLD;

        long timestamp = event.timestamp;
        // A fresh window opens on the first sample after a reset, or once the current window is
        // older than 500 ms.
        if (mSampleCount == 0 || timestamp - mWindowStart > WINDOW_NS) {
            mWindowStart = timestamp;
            mSampleCount = 0;
            mAcceleratingCount = 0;
        }
        mSampleCount++;
        if (accelerating) {
            mAcceleratingCount++;
        }
        if (timestamp - mWindowStart >= MIN_WINDOW_NS && mSampleCount >= 4
                && mAcceleratingCount >= (mSampleCount >> 1) + (mSampleCount >> 2)) {
            mSampleCount = 0;
            mAcceleratingCount = 0;
            mListener.hearShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
