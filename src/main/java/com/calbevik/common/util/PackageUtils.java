package com.calbevik.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 版本名称
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
