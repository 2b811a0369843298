package app.adtask;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程上的监控Handler
 */
public abstract class MonitorHandler extends Handler {
    public MonitorHandler() {
        super(Looper.getMainLooper());
    }
}
