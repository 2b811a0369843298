/*
 * Manages a linear-acceleration sensor subscription and routes its readings to a caller's
 * SensorCallback through one SensorEventForwarder. The constructor looks up the sensor, register
 * stores the callback and subscribes, and unregister clears the callback and unsubscribes.
 */
package app.adtask;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.valnolix.ads.core.ValnoLixAdSdk;

import app.log.Logger;

public final class SensorTracker {
    public final SensorEventForwarder sensorListener = new SensorEventForwarder(this);
    public SensorCallback callback;
    public Sensor sensor;
    public SensorManager sensorManager;

    public final void initSensor() {
        // "sensor" is the value of Context.SENSOR_SERVICE.
        this.sensorManager = (SensorManager) ValnoLixAdSdk.getAppContext().getSystemService("sensor");
        if (this.sensorManager != null) {
            // TYPE_LINEAR_ACCELERATION excludes gravity. getDefaultSensor returns null on devices
            // without this sensor, and register then only stores the callback.
            this.sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        }
    }

    public final void register(SensorCallback callback) {
        this.callback = callback;
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager != null) {
            if (this.sensor != null) {
                try {
                    // 50000 is the sampling period in microseconds, which is about 20 readings per
                    // second.
                    sensorManager.registerListener(this.sensorListener, this.sensor, 50000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Logged even when no registration happened.
        Logger.debug("register sensor ");
    }

    public SensorTracker() {
        this.initSensor();
    }

    public final void unregister() {
        this.callback = null;
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager != null) {
            try {
                sensorManager.unregisterListener(this.sensorListener);
                // Clearing the manager means a later register only stores the callback; initSensor
                // must run again before events resume.
                this.sensorManager = null;
                Logger.debug("unregister sensor ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
