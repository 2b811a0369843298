package com.valnolix.ads.core;

import android.content.Context;

/**
 * SDK 入口：保存应用上下文和初始化状态
 */
public class ValnoLixAdSdk {
    static volatile Context appContext;
    static volatile boolean initComplete;

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isInitComplete() {
        return initComplete;
    }
}
