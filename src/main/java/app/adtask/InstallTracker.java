package app.adtask;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;

import java.util.List;

/**
 * 应用商店下载安装的上报状态，由 PackageInstallReceiver 在应用安装后上报
 */
public abstract class InstallTracker {
    public static String packageName;
    public static List<String> endDownloadTrackers;
    public static List<String> startInstallTrackers;
    public static List<String> endInstallTrackers;
    public static String reqId = "";
    public static Pair<Integer, Integer> clickPair;
    private static Context registeredContext;

    // 注册应用安装广播，同一个 Context 只注册一次
    public static void init(Context context) {
        if (registeredContext == context) return;
        registeredContext = context;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(new PackageInstallReceiver(), filter);
    }
}
