/*
 * Receives each sensor reading as its three axis values plus their combined magnitude.
 */
package app.adtask;

public interface SensorCallback {
    void callback(double shakeValue, float x, float y, float z);
}
