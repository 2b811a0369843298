/*
 * On each broadcast, recomputes and stores the monitor's network code and notifies listeners only
 * if it changed.
 */
package net.syrovel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    public final NetworkMonitor monitor;

    public NetworkChangeReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int lastNetworkType = this.monitor.networkType;
        this.monitor.networkType = this.monitor.getNetworkType();

        int type = this.monitor.networkType;
        if (type != lastNetworkType) {
            synchronized (this.monitor.listeners) {
                // Listeners run on a clone taken under the list's lock, so one that adds or
                // removes listeners does not disturb this pass, and an exception from one does not
                // stop the rest.
                List<NetworkMonitor.NetworkChangeListener> listeners = (List<NetworkMonitor.NetworkChangeListener>) this.monitor.listeners.clone();

                for (NetworkMonitor.NetworkChangeListener listener : listeners) {
                    try {
                        listener.changeNetworkType(type);
                    } catch (Exception e) {
                        // listener failures are ignored
                    }
                }
            }
        }
    }
}
