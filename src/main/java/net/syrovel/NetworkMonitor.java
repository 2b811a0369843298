/*
 * Tracks the device's network type as a small integer code and tells registered listeners when it
 * changes. The single instance, created on the first getInstance call, registers a
 * NetworkChangeReceiver for connectivity and Wi-Fi broadcasts. It publishes its
 * ConnectivityManager to NetworkInfo2, where the static availability check reads it.
 * getNetworkType computes the code, and the receiver stores it in networkType before notifying.
 */
package net.syrovel;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.valnolix.ads.core.ValnoLixAdSdk;

import java.util.ArrayList;

import app.adtask.DeviceInfo;
import app.adtask.NetworkInfo2;
import app.log.Logger;

public final class NetworkMonitor {
    /**
     * Double-checked locking on the class; volatile makes the built instance visible to other
     * threads, and only the first call's context is used.
     */
    public static volatile NetworkMonitor instance = null;
    public TelephonyManager telephonyManager = null;
    public Context context = null;
    public final ConnectivityManager connectivityManager;
    public final ArrayList<NetworkChangeListener> listeners = new ArrayList();
    /**
     * Starts at 1, the same code as no network, until the constructor sets the real value.
     */
    public int networkType = 1;

    public static NetworkMonitor getInstance(Context context) {

        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor(context);
                }
            }

        }
        return instance;
    }

    /**
     * Reads the static NetworkInfo2.connectivityManager; if that has not been assigned, the call
     * throws and the catch returns false.
     */
    public static boolean isNetworkAvailable() {
        boolean available = false;
        try {
            android.net.NetworkInfo networkinfo = NetworkInfo2.connectivityManager.getActiveNetworkInfo();
            if ((networkinfo != null) && networkinfo.isAvailable()) {
                available = true;
            } else {
                available = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            available = false;
        }
        return available;
    }

    public final void registerReceiver() {

        IntentFilter filter = new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE");

        filter.addAction("android.net.wifi.STATE_CHANGE");

        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");

        NetworkChangeReceiver receiver = new NetworkChangeReceiver(this);

        this.context.registerReceiver(receiver, filter);

    }

    public NetworkMonitor(Context context) {
        // A null context falls back to the SDK's app context; the application context must be
        // stored before registerReceiver, which registers through it.
        if (context == null) {
            context = ValnoLixAdSdk.getAppContext();
        }

        this.context = context.getApplicationContext();
        WifiManager wifiManager = (WifiManager) context
                .getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        telephonyManager = (TelephonyManager) (context
                .getSystemService(Context.TELEPHONY_SERVICE));
        registerReceiver();

        connectivityManager = (ConnectivityManager) (this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // Must be set before the next line, or the availability check fails and the initial code
        // is 1.
        NetworkInfo2.connectivityManager = connectivityManager;

        networkType = getNetworkType();

    }

    /**
     * Returns 1 with no network, 5 for Wi-Fi, 4 for LTE, 3 for the listed UMTS, EVDO, HSPA, eHRPD
     * and TD-SCDMA subtypes, and 2 otherwise, including unknown or unreadable subtypes; an NR
     * subtype, for example, gives 2.
     */
    public final int getNetworkType() {
        if (!isNetworkAvailable()) {
            return 1;// no network
        }

        //第一检测链接的是否为wifi
        try {
            NetworkInfo info = NetworkInfo2.connectivityManager.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 5;
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }

        //mobile network 相关的
        int netType = 0;
        try {
            // Below API 30 the subtype comes from TelephonyManager; from API 30 it is the active
            // network's subtype, read only when a mobile NetworkInfo exists, else 0.
            if (DeviceInfo.getSdkVersion() < Build.VERSION_CODES.R) {
                netType = telephonyManager.getNetworkType();
            } else {
                // API30 이상
                NetworkInfo cellnetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (cellnetInfo != null) {
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    if (info != null) {
                        netType = info.getSubtype();
                    }
                }
            }
        } catch (Exception e) {
            netType = 0;
        }
        switch (netType) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 3;

            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4; // 4(4G)

            default:
                return 2;

        }
    }

    /**
     * Called with the new code only when it differs from the previous one.
     */
    interface NetworkChangeListener {
        void changeNetworkType(int networkType);
    }
}
