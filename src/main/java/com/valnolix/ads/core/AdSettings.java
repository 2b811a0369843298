package com.valnolix.ads.core;

import java.util.List;

/**
 * SDK 设置：应用信息、调试开关，以及宿主给定的隐私开关和设备信息
 */
public class AdSettings {
    static String appId;
    static String token;
    static boolean debug;
    static boolean personalRecommend = true;

    // 广告服务地址，如 https://host，宿主在 init 前设置
    public static String serverUrl;

    public static boolean isCanUseReadPhoneState;
    public static boolean isCanUseWifiState;
    public static boolean isCanUseMacAddress;
    public static boolean isCanUseAndroidId;
    public static boolean isCanUseLocation;
    public static boolean isCanUseOaid;

    public static String oaid;
    public static String oaidMd5;
    public static String imei;
    public static String imeiMd5;
    public static String mac;
    public static String androidId;
    public static List<String> applist;
    public static ValnoLixLocation location;

    public static String getAppId() {
        return appId;
    }

    public static String getToken() {
        return token;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean needPersonalRecommend() {
        return personalRecommend;
    }
}
