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
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        SensorTracker sensorTracker = this.tracker;
        if (sensorTracker.callback != null) {
            float[] v = sensorEvent.values;
            float x = v[0];
            float y = v[1];
            float z = v[2];
            double sqrt = Math.sqrt(z * z + (y * y + x * x));
            sensorTracker.callback.callback(sqrt, x, y, z);
        }
    }
}
