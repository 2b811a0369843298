/*
 * Uncaught-exception handler, used as a single shared instance. It sends a crash report on a
 * helper thread, waits at most one second for it, then passes the exception to the previously
 * installed handler. buildReport assembles the JSON body: device fields, app identity and the
 * stack-trace text.
 */
package app.adtask;

import android.content.Context;
import android.os.Build;

import com.valnolix.ads.core.AdSettings;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.Logger;

/**
 * 崩溃处理器
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * The handler that is chained after reporting; when it is null, nothing further is called.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Used by buildReport to look up the package name and the version name.
     */
    public Context appContext;
    public static final CrashHandler instance = new CrashHandler();

    public final JSONObject buildReport(String errorStr) throws JSONException {
        JSONObject deviceJson = new JSONObject();
        deviceJson.put("osVersion", Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
        deviceJson.put("vendor", Build.MANUFACTURER);
        deviceJson.put("model", Build.MODEL);
        JSONObject result = new JSONObject();
        result.put("appId", AdSettings.getAppId());
        result.put("packageName", AppUtils.getAppPackage(appContext));
        result.put("versionName", AppUtils.getCachedVersionName(appContext));
        result.put("sdkVersion", "1.1.0.1");
        result.put("device", deviceJson);
        result.put("crashMessage", errorStr);
        return result;
    }

    public final void reportCrash(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        // CrashReportTask counts this latch down when it finishes, which lets the wait below end
        // early.
        CountDownLatch latch = new CountDownLatch(1);
        new Thread(new CrashReportTask(this, throwable, latch)).start();
        try {
            // The wait is capped at one second, and its boolean result is ignored, so a slow
            // upload never holds up the chained handler longer than that.
            latch.await(1L, TimeUnit.SECONDS);
        } catch (Throwable th) {
            Logger.error("Interrupted while handling crash " + th);
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // Reporting failures are caught and logged so that the default handler below still runs.
        try {
            reportCrash(throwable);
        } catch (Exception ex) {
            Logger.error("Error handling exception " + ex);
        }
        Thread.UncaughtExceptionHandler handler = this.defaultHandler;
        if (handler != null) {
            handler.uncaughtException(thread, throwable);
        }
    }
}
