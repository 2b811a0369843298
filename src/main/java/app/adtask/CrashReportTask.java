/*
 * Formats a throwable's stack trace, posts it as a JSON crash report and then writes a local crash
 * log. It runs on the thread that CrashHandler.reportCrash starts. The shared latch is released
 * only at the very end, so the waiting handler resumes after both the upload and the log write.
 */
package app.adtask;

import android.os.Looper;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import com.valnolix.ads.core.AdSettings;

import ads.params.ContentType;
import ads.params.PostRequest;
import app.log.CrashLogger;
import app.log.Logger;

/**
 * 崩溃报告任务
 */
public final class CrashReportTask implements Runnable {
    public final CrashHandler crashHandler;
    public final Throwable throwable;
    public final CountDownLatch latch;

    @Override
    public final void run() {
        StringWriter stringWriter = new StringWriter();
        String stackTrace;
        try {
            PrintWriter printWriter = new PrintWriter(stringWriter);
            // The top-level trace is printed first; the loop then prints the full trace of each
            // cause in turn, following getCause until it returns null.
            throwable.printStackTrace(printWriter);
            Throwable cause = throwable;
            while ((cause = cause.getCause()) != null) {
                cause.printStackTrace(printWriter);
            }
            stackTrace = stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // An empty trace skips the upload below but still writes the local log.
            stackTrace = "";
        }
        try {
            if (!TextUtils.isEmpty(stackTrace)) {
                JSONObject report = crashHandler.buildReport(stackTrace);
                String response;
                // With no server URL configured, nothing is posted and the logged response is
                // null.
                if (TextUtils2.isNullOrEmpty(AdSettings.getServerUrl())) {
                    response = null;
                } else {
                    try {
                        // Posts the JSON report to the server URL plus "/crash" with a 5000 ms
                        // timeout, then releases the connection. The response body is never read.
                        PostRequest postRequest = new PostRequest(AdSettings.getServerUrl() + "/crash", 5000);
                        postRequest.addContent(ContentType.JSON, report.toString());
                        HttpURLConnection conn = postRequest.openConnection(true);
                        postRequest.release(conn);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The response is "" after any post attempt, whether it succeeded or failed.
                    response = "";
                }
                Logger.debug("Crash report response: " + response);
            }
        } catch (Exception e) {
            Logger.error("Error reporting crash " + e);
        }

        // Double-checked lazy creation of the shared CrashLogger, so concurrent crash threads
        // build only one.
        if (CrashLogger.instance == null) {
            synchronized (CrashLogger.class) {
                if (CrashLogger.instance == null) {
                    CrashLogger.instance = new CrashLogger();
                }
            }
        }
        CrashLogger crashLogger = CrashLogger.instance;
        // 主线程上不做耗时处理，转到新线程
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // When this runs on the main looper's thread, the log write is moved to a new thread.
            new Thread(new app.log.CrashReportTask(crashLogger, throwable)).start();
        } else {
            crashLogger.writeCrashLog(throwable);
        }
        // Released last; if anything above throws outside its try block, this is skipped and the
        // handler's wait ends at its one-second limit.
        latch.countDown();
    }

    public CrashReportTask(CrashHandler crashHandler, Throwable throwable, CountDownLatch latch) {
        this.crashHandler = crashHandler;
        this.throwable = throwable;
        this.latch = latch;
    }
}
