package com.calbevik.common.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calbevik.common.CApplication;

public class ToastUtil {

    /**
     * 短提示，任意线程都可调用
     */
    public static void showShortToast(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
