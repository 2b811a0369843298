package com.valnolix.ads.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.params.DeviceInfoProvider;
import ads.params.ErrorCode;
import ads.params.HttpTask;
import ads.request.InitTask;
import ads.request.TaskCallback;
import app.adtask.CrashHandler;
import app.adtask.DeviceInfo;
import app.adtask.ImageLoader;
import app.adtask.InstallTracker;
import app.adtask.LocationProvider;
import app.adtask.UserAgentCache;
import app.adtask.UserAgentTask;
import net.syrovel.NetworkMonitor;
import tracking.TrackingManager;

/**
 * SDK 入口：保存应用上下文和初始化状态
 */
public class ValnoLixAdSdk {
    static volatile Context appContext;
    static volatile boolean initComplete;

    /**
     * 初始化：宿主先在 AdSettings 上设置服务地址和隐私开关、设备信息
     */
    public static void init(Context context, String appId, String token, boolean debug) {
        appContext = context.getApplicationContext();
        initComplete = false;
        AdSettings.appId = appId;
        AdSettings.token = token;
        AdSettings.debug = debug;

        DeviceInfo.instance = new DeviceInfo(appContext);
        TrackingManager.init(appContext);
        ImageLoader.init(appContext);
        // 构造时设置 NetworkInfo2.connectivityManager
        NetworkMonitor.getInstance(appContext);
        // WebView 只能在主线程创建
        new Handler(Looper.getMainLooper()).post(new UserAgentTask(UserAgentCache.getInstance(), appContext));
        CrashHandler.instance.appContext = appContext;
        if (Thread.getDefaultUncaughtExceptionHandler() != CrashHandler.instance) {
            CrashHandler.instance.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance);
        }
        LocationProvider.getInstance().requestLocation();
        // 应用商店下载的安装上报
        InstallTracker.init(appContext);

        DeviceInfoProvider.getInstance(appContext).enqueue(new InitTask(new TaskCallback() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                initComplete = true;
            }

            @Override
            public void onException(HttpTask task, ErrorCode code) {
            }
        }));
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isInitComplete() {
        return initComplete;
    }
}
