package app.adtask;

public interface SensorCallback {
    void callback(double Data, float x, float y, float z);
}
