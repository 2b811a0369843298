package com.calbevik.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbevik.common.CApplication;

public class SPUtils {

    private static final String FILE_NAME = "share_data";

    /**
     * 读取保存的布尔数据，默认值不是 Boolean 时原样返回
     */
    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = CApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        return defaultObject;
    }
}
