package app.adtask;

import android.net.ConnectivityManager;

import com.valnolix.ads.core.ValnoLixAdSdk;

import net.syrovel.NetworkMonitor;

/**
 * 网络状态：系统的 ConnectivityManager（由 NetworkMonitor 设置）和当前网络类型
 */
public abstract class NetworkInfo2 {
    public static ConnectivityManager connectivityManager;

    // 1 无网络，2 2G/未知，3 3G，4 4G，5 wifi
    public static String getNetworkType() {
        return String.valueOf(NetworkMonitor.getInstance(ValnoLixAdSdk.getAppContext()).getNetworkType());
    }
}
