/*
 * Turns readings of the device's default proximity sensor into near/far callbacks for one
 * listener, held from registerProximity until unregisterProximity. On a device without the sensor,
 * registering only stores the listener and no callback ever arrives.
 */
package com.ti2.okitoki.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ti2.mvp.proto.common.Log;

/**
 * Reports whether something (an ear) is near the proximity sensor, while registered.
 */
public class ProximityManager implements SensorEventListener {
    public static final String TAG = ProximityManager.class.getSimpleName();

    public interface Listener {
        void onChanged(boolean exist);
    }

    private final SensorManager sensorManager;
    private final Sensor sensor;
    /**
     * Can be cleared on another thread, so onSensorChanged reads it once into a local variable.
     */
    private Listener listener;

    public ProximityManager(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Null when there is no sensor service or no proximity sensor; the register and unregister
        // methods check for this.
        this.sensor = (sensorManager != null) ? sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) : null;
    }

    /**
     * Without a proximity sensor nothing is reported.
     */
    public void registerProximity(Listener listener) {
        this.listener = listener;
        if (sensor == null) {
            Log.w(TAG, "registerProximity() - no proximity sensor");
            return;
        }
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unregisterProximity() {
        if (sensor != null) {
            sensorManager.unregisterListener(this);
        }
        // Cleared after unregistering, so an event already queued is dropped by the null check in
        // onSensorChanged.
        this.listener = null;
    }

    /**
     * Near when the distance is below the sensor's range (binary sensors report 0 or their range).
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        Listener l = listener;
        if (l == null || event.values == null || event.values.length == 0) {
            return;
        }
        // sensor is non-null here because events arrive only after registering. With a range of
        // 5.0, a reading of 0 gives true and a reading of 5.0 gives false.
        boolean exist = event.values[0] < sensor.getMaximumRange();
        l.onChanged(exist);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
