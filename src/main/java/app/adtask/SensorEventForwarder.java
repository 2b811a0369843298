/*
 * Passes SensorManager events to whichever SensorCallback is currently stored on its
 * SensorTracker, and drops events while none is set.
 */
package app.adtask;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class SensorEventForwarder implements SensorEventListener {
    public final SensorTracker tracker;

    public SensorEventForwarder(SensorTracker sensorTracker) {
        this.tracker = sensorTracker;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // Checking the tracker's callback on every event lets unregister silence the forwarder by
        // clearing that field.
        if (tracker.callback != null) {
            float[] v = sensorEvent.values;
            float x = v[0];
            float y = v[1];
            float z = v[2];
            // Magnitude of the acceleration vector, sqrt(x*x + y*y + z*z); for example, (3, 4, 0)
            // gives 5.0.
            double shakeValue = Math.sqrt(z * z + (y * y + x * x));
            tracker.callback.callback(shakeValue, x, y, z);
        }
    }
}
