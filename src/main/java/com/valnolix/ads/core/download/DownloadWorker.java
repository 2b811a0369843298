package com.valnolix.ads.core.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.core.content.FileProvider;

import com.valnolix.ads.R;
import com.valnolix.ads.core.ValnoLixAdSdk;

import app.log.Logger;

import ads.params.GetRequest;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import tracking.TrackingManager;

import tracking.event.EmptyTrackingEvent;

import app.adtask.InstallTracker;
import app.adtask.AppUtils;
import app.adtask.DeviceInfo;
import app.adtask.InstallPolicy;
import app.adtask.NetworkInfo2;
import app.adtask.TextUtils2;

/**
 * Downloads queued tasks one at a time on a single handler thread, shows progress in one shared
 * notification and gives each finished task its own "tap to install" notification.
 */
public class DownloadWorker {
    private final static String TAG = "DownloadWorker";
    private final static String NOTIFICATION_CHANNEL = "com.valnolix.ads";
    private final static String ACTION_RECEIVER_INSTALL = "com.valnolix.ads.INSTALL_APK_START";
    /**
     * retryTime is incremented before this check, so if it starts at 0 the tenth failure is the
     * last and nothing is requeued after it.
     */
    private final static int MAX_RETRY_TIME = 10;
    private final static int BUFFER_SIZE = 1024 * 16;

    private final static int MESSAGE_INIT = 100;
    private final static int MESSAGE_DOWNLOAD_URL = 101;
    /**
     * 1000 * 60 * 60 * 24 * 3 = 259,200,000 ms, or three days.
     */
    private final static long FILE_EXPIRE_TIME = 1000L * 60 * 60 * 24 * 3;
    private final static int NOTIFICATION_ID = 1;
    /**
     * Per-task notification ids start at 10, so they stay apart from the shared progress
     * notification, which uses id 1.
     */
    private final static AtomicInteger BASE_INCREASED_NOTIFICATION_ID = new AtomicInteger(10);

    private final HandlerThread handlerThread;
    private final Handler handler;
    private final Queue<DownloadInfo> taskList = new LinkedBlockingQueue<>();
    private final Map<String, DownloadInfo> taskCache  = new ConcurrentHashMap<>();
    private final NotificationManager manager;
    private DownloadInfo currentDownloadInfo;
    private String notificationTitle = null;
    private final Context context = ValnoLixAdSdk.getAppContext();

    private DownloadWorker() {
        try {
            InstallTracker.init(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All init and download messages run on this one thread, so downloads are strictly
        // sequential and this thread is the only one that writes the files.
        handlerThread = new HandlerThread("DownloadWorker");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_INIT:
                        Logger.debug("Init start.");
                        synchronized (taskList) {
                            prepareSdkDownloadDirectory();

                            try {
                                IntentFilter filter = new IntentFilter(ACTION_RECEIVER_INSTALL);
                                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                                context.registerReceiver(new InstallReceiver(), filter);
                            } catch (Exception e) {
                                Logger.error("Failed registerReceiver InstallReceiver");
                                e.printStackTrace();
                            }

                            try {
                                // ACTION_PACKAGE_ADDED carries a package: data URI, and a filter
                                // with no data scheme does not match intents that carry data, so
                                // this filter needs the scheme.
                                IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                                filter.addDataScheme("package");
                                context.registerReceiver(new InstallSuccessReceiver(), filter);
                            } catch (Exception e) {
                                Logger.error("Failed registerReceiver InstallSuccessReceiver");
                                e.printStackTrace();
                            }
                            // Init drops any task queued before this message ran, so the queue and
                            // cache start empty.
                            taskList.clear();
                            taskCache.clear();
                            currentDownloadInfo = null;
                        }

                        Logger.debug("Init ok. " + taskList.size());
                        break;

                    case MESSAGE_DOWNLOAD_URL:
                        Logger.debug("Start work.");
                        handleMessageDownload();
                        Logger.debug("Queue clear.");
                        break;
                }
                super.handleMessage(msg);
            }
        };

        // Posted before any download message can be sent from this instance, so the directory
        // purge and receiver registration run first on the handler thread.
        handler.sendEmptyMessage(MESSAGE_INIT);
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void installApk(Context context, File file) {
        Logger.debug("Install apk " + file.getAbsolutePath());
        context.startActivity(buildInstallApkIntent(context, file));
    }

    public List<DownloadInfo> findDownloadInfoByPackageName(String packageName) {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo info : taskCache.values()) {
            String infoPackageName = info.packageName;
            // Resolves the package name from the downloaded archive on first lookup and stores it
            // on the task. An empty string is stored when the archive cannot be parsed, and it
            // never equals a non-empty package name.
            if (TextUtils2.isNullOrEmpty(infoPackageName)) {
                PackageInfo archiveInfo = context.getPackageManager().getPackageArchiveInfo(info.downloadFile,
                        PackageManager.GET_ACTIVITIES);
                if (archiveInfo != null) {
                    infoPackageName = archiveInfo.applicationInfo.packageName;
                } else {
                    infoPackageName = "";
                }
                info.packageName = infoPackageName;
            }
            if (TextUtils.equals(packageName, infoPackageName)) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Runs on the handler thread and drains the whole queue. Every task ends in either
     * onTaskSuccess or onTaskFailed, and both clear currentDownloadInfo.
     */
    public void handleMessageDownload() {
        InputStream input = null;
        RandomAccessFile accessFile = null;
        FileChannel fileChannel = null;

        while ((currentDownloadInfo = poll()) != null) {
            File tempFile = new File(currentDownloadInfo.cacheFile);
            File saveFile = new File(currentDownloadInfo.downloadFile);
            // An earlier finished download is reused without network access. Touching its
            // modification time keeps the three-day purge in prepareSdkDownloadDirectory from
            // deleting it.
            if (saveFile.exists()) {
                long modifyTime = System.currentTimeMillis();
                Logger.debug("Set modify time " + saveFile.getName() + ":" + modifyTime);
                saveFile.setLastModified(modifyTime);
                currentDownloadInfo.onDownloadStart();
                currentDownloadInfo.onDownloaded();
                onTaskSuccess();
                continue;
            }
            buildNotificationTitle(true);

            // Blocks this thread until some network is active, checking every 10 s. Queued tasks
            // wait behind it, and a Throwable thrown here only leads to another check.
            while (true) {
                try {
                    updateNotification(notificationTitle, "", -1, -1);
                    if (NetworkInfo2.connectivityManager.getActiveNetworkInfo() != null) {
                        break;
                    } else {
                        Logger.debug("Wait network connection: " + currentDownloadInfo.url);
                        Thread.sleep(10000);
                    }
                } catch (Throwable throwable) {
                    // keep waiting
                }
            }

            GetRequest httpRequest = new GetRequest(currentDownloadInfo.url,
                    (int) DateUtils.SECOND_IN_MILLIS * 10);
            httpRequest.setHeader("User-Agent", DeviceInfo.getUserAgent(context));
            currentDownloadInfo.onDownloadStart();
            try {
                // Resumes from the partial file. For example, a 1,048,576-byte temp file sends
                // "bytes=1048576-".
                if (tempFile.exists()) {
                    long range = tempFile.length();
                    Logger.debug("Start download: " + currentDownloadInfo.url + "; tempFile: " + tempFile.getName() + "; range: " + range);
                    httpRequest.setHeader("range", "bytes=" + range + "-");
                } else {
                    Logger.debug("Start download: " + currentDownloadInfo.url + "; tempFile: " + tempFile.getName());
                    try {
                        if (!tempFile.createNewFile()) {
                            Logger.error("Failed in download(Failed in create file)."
                                    + " url: " + currentDownloadInfo.url + "; file: " + tempFile.getAbsolutePath());
                            onTaskFailed();
                            continue;
                        }
                    } catch (IOException e) {
                        Logger.error("Failed in download(Exception in create file)."
                                + " url: " + currentDownloadInfo.url + "; file: " + tempFile.getAbsolutePath());
                        e.printStackTrace();
                        onTaskFailed();
                        continue;
                    }
                }

                buildNotificationTitle(false);
                updateNotification(notificationTitle, "", -1, -1);
                HttpURLConnection httpURLConnection = httpRequest.openConnection(false);
                try {
                    int code = httpURLConnection.getResponseCode();

                    // 200 means the server sent the whole file, so writing starts again at offset
                    // 0.
                    if (code == HttpURLConnection.HTTP_OK) {
                        accessFile = new RandomAccessFile(tempFile, "rw");
                        fileChannel = accessFile.getChannel();
                        final long originSize = 0;
                        fileChannel.position(0);
                        long contentLength;
                        try {
                            contentLength = Long.parseLong(httpURLConnection.getHeaderField("Content-Length"));
                        } catch (NumberFormatException e) {
                            contentLength = -1;
                        }
                        input = httpURLConnection.getInputStream();
                        int length;
                        byte[] bytes = new byte[BUFFER_SIZE];
                        long progressTime = 0;
                        int writeSize = 0;
                        int writeTime = 0;

                        while ((length = input.read(bytes)) != -1) {
                            fileChannel.write(ByteBuffer.wrap(bytes, 0, length));
                            writeSize += length;
                            writeTime++;
                            // Logs once every 200 reads, which is about every 3.2 MB when every
                            // read fills the 16 KB buffer.
                            if (writeTime >= 200) {
                                writeTime = 0;
                                Logger.infoWithTag(TAG, "Download: " + (writeSize / 1024) + "KBs");
                            }

                            long currentTime = System.currentTimeMillis();
                            // Progress goes to the notification at most once a second, in KB. A
                            // negative contentLength makes the max negative.
                            if (progressTime + 1000 <= currentTime) {
                                updateNotification(notificationTitle, "", (int) ((writeSize + originSize) / 1024), (int) (contentLength / 1024));
                                progressTime = currentTime;
                            }
                        }
                    } else if (code == HttpURLConnection.HTTP_PARTIAL) {
                        accessFile = new RandomAccessFile(tempFile, "rw");
                        fileChannel = accessFile.getChannel();
                        final long originSize = tempFile.length();
                        fileChannel.position(originSize);
                        long contentLength = getSizeFromRange(httpURLConnection.getHeaderField("content-range"));

                        input = httpURLConnection.getInputStream();
                        int length;
                        byte[] bytes = new byte[BUFFER_SIZE];
                        long progressTime = 0;
                        int writeSize = 0;
                        int writeTime = 0;

                        while ((length = input.read(bytes)) != -1) {
                            fileChannel.write(ByteBuffer.wrap(bytes, 0, length));
                            writeSize += length;
                            writeTime++;
                            if (writeTime >= 200) {
                                writeTime = 0;
                                Logger.infoWithTag(TAG, "Download: " + (writeSize / 1024) + "KBs");
                            }

                            long currentTime = System.currentTimeMillis();
                            if (progressTime + 1000 <= currentTime) {
                                updateNotification(notificationTitle, "", (int) ((writeSize + originSize) / 1024), (int) (contentLength / 1024));
                                progressTime = currentTime;
                            }
                        }
                    } else {
                        Logger.error("Failed in download(Response code)."
                                + " url: " + currentDownloadInfo.url + "; code: " + code);
                        onTaskFailed();
                        // The continue still runs this finally block and the outer one, so the
                        // connection and file handles are closed.
                        continue;
                    }
                } catch (Exception e) {
                    throw e;
                } finally {
                    try {
                        if (input != null) {
                            input.close();
                        }
                        // The error stream is non-null only for error responses. It is closed so
                        // the connection is not left holding it.
                        if (httpURLConnection.getErrorStream() != null) {
                            httpURLConnection.getErrorStream().close();
                        }
                        httpURLConnection.disconnect();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Closed here so the file is no longer held open before the rename. The outer
                // finally closes them again, which has no effect on a Closeable that is already
                // closed.
                closeQuietly(fileChannel);
                closeQuietly(accessFile);
                cancelNotification(NOTIFICATION_ID);

                // renameTo does not reliably replace an existing target, so any stale file is
                // removed first.
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                if (tempFile.renameTo(saveFile)) {
                    Logger.debug("Download OK. " + currentDownloadInfo.url + " to " + currentDownloadInfo.downloadFile);
                    currentDownloadInfo.onDownloaded();
                    onTaskSuccess();
                } else {
                    Logger.error("Failed in download(Rename). url: " + currentDownloadInfo.url);
                    onTaskFailed();
                }

            } catch (Exception e) {
                Logger.error("Failed in download(Exception). url: " + currentDownloadInfo.url);
                e.printStackTrace();
                onTaskFailed();

            } finally {
                closeQuietly(fileChannel);
                closeQuietly(accessFile);
                cancelNotification(NOTIFICATION_ID);
            }
        }

        Logger.debug("Queue is empty.");
    }


    public void reportInstallSuccess(String packageName) {
        for (DownloadInfo info : findDownloadInfoByPackageName(packageName)) {
            info.onInstallSucc();
        }
    }

    public Notification updateNotification(String title, String describe, int progress, int max) {
        return updateNotification(title, describe, progress, max, NOTIFICATION_ID, null, true);
    }

    public static void installApk(DownloadInfo info) {
        info.onInstallStart();
        File file = new File(info.downloadFile);
        installApk(ValnoLixAdSdk.getAppContext(), file);
    }

    /**
     * A progress of -1 means no progress bar or KB text, and a max of -1 leaves out the "/max"
     * part. clear controls whether tapping dismisses the notification.
     */
    public Notification updateNotification(String title, String describe, int progress, int max, int notificationId, PendingIntent intent, boolean clear) {

        Notification.Builder builder = new Notification.Builder(context);

        // Since API 26 a notification needs a channel. Creating the same channel again only
        // updates it, so doing it on every call is harmless.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel
                    = new NotificationChannel(NOTIFICATION_CHANNEL, "下载进度通知", NotificationManager.IMPORTANCE_HIGH);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
            builder.setChannelId(NOTIFICATION_CHANNEL);
        }

        if (progress != -1) {
            describe += " " + progress + (max == -1 ? "" : ("/" + max)) + "KB";
            builder.setProgress(max, progress, false);
        }

        if (null != intent) {
            builder.setContentIntent(intent);
        }

        builder.setContentTitle(title)
                .setContentText(describe)
                .setAutoCancel(clear)
                .setWhen(System.currentTimeMillis())
                .setOnlyAlertOnce(true)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(context.getApplicationInfo().icon);

        Notification notification = builder.build();
        manager.notify(notificationId, notification);
        return notification;
    }

    public Notification updateNotification(String title, String describe, int notificationId, PendingIntent intent, boolean clear) {
        return updateNotification(title, describe, -1, -1, notificationId, intent, clear);
    }

    private static Intent buildInstallApkIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        Uri apkUri = FileProvider.getUriForFile(context,
                context.getPackageName() + ".ValnoLixFileProvider",
                file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        return intent;
    }

    /**
     * The count covers the queued tasks plus the current one. With two queued, the title shows 3.
     */
    private void buildNotificationTitle(boolean wait) {
        DownloadInfo info = currentDownloadInfo;
        if (null == info) {
            return;
        }

        if (taskList.isEmpty()) {
            notificationTitle = wait ? context.getString(R.string.valnolix_notification_title_wait, info.getDisplayName()) :
                    context.getString(R.string.valnolix_notification_title, info.getDisplayName());
        } else {
            notificationTitle = wait ? context.getString(R.string.valnolix_notification_title_more_wait, info.getDisplayName(), taskList.size() + 1)
                    : context.getString(R.string.valnolix_notification_title_more, info.getDisplayName(), taskList.size() + 1);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * The directory is under the app-specific external files area and is created on demand.
     */
    public static File getDownloadDirectory() {
        File file = new File(ValnoLixAdSdk.getAppContext()
                .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "valnolix_sdk");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static DownloadWorker getInstance() {
        return DownloadWorker.InstanceHolder.instance;
    }

    /**
     * Returns null if the folder is missing, and listFiles also returns null on an I/O error.
     */
    public static File[] getLocalApkFiles() {
        File folder = DownloadWorker.getDownloadDirectory();

        if (folder.exists()) {
            return folder.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".apk");
                }
            });
        } else {
            return null;
        }
    }

    private long getSizeFromRange(String contentRange) {
        if (contentRange == null) {
            return -1;
        } else {
            String range = contentRange.substring(contentRange.lastIndexOf('/') + 1).trim();
            try {
                return Long.parseLong(range);
            } catch (NumberFormatException ignored) {
            }
            return -1;
        }
    }

    private void onNewTask() {
    }

    /**
     * currentDownloadInfo is cleared before requeueing, so the task is not treated as current
     * while it sits in the queue.
     */
    private void onTaskFailed() {
        DownloadInfo downloadInfo = currentDownloadInfo;
        currentDownloadInfo = null;
        retry(downloadInfo);
    }

    private void onTaskSuccess() {

        Intent intent = new Intent(context, InstallReceiver.class);
        intent.putExtra("key", currentDownloadInfo.key);

        intent.setAction(ACTION_RECEIVER_INSTALL);
        intent.setPackage(context.getPackageName());
        PendingIntent pendingIntent;
        // On API 31 and later a PendingIntent must declare whether it is mutable. The request code
        // is the task's own notificationId, so each task keeps a separate PendingIntent, and the
        // "key" extra lets InstallReceiver find the task.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.R) {
            pendingIntent = PendingIntent.getBroadcast(context, currentDownloadInfo.notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, currentDownloadInfo.notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        // This uses the task's own id and autoCancel false, so the completed notification stays
        // visible after the shared progress notification is cancelled.
        updateNotification(currentDownloadInfo.displayName, "下载已完成，点击安装", currentDownloadInfo.notificationId, pendingIntent, false);
        if (InstallPolicy.isSilentInstallAllowed(context)) {
            installApk(currentDownloadInfo);
        }

        currentDownloadInfo = null;
    }

    private DownloadInfo poll() {
        synchronized (taskList) {
            return taskList.poll();
        }
    }

    public static void prepareSdkDownloadDirectory() {
        File downloadDir = getDownloadDirectory();
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        Logger.debug("directory prepared.");

        final long time = System.currentTimeMillis();
        File[] files = downloadDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Deletes entries not modified for more than three days, which covers both stale
                // partial downloads and old APKs.
                return pathname.lastModified() + FILE_EXPIRE_TIME < time;
            }
        });

        if (files != null) {
            for (File file : files)
            {
                file.delete();
            }
        }
    }

    /**
     * Must be called on a task that is no longer current. When retries run out, the failure gets a
     * fresh notification id and the task leaves the cache, so install lookups no longer find it.
     */
    private void retry(DownloadInfo info) {
        if (++info.retryTime < MAX_RETRY_TIME) {
            synchronized (taskList) {
                taskList.offer(info);
                // Removing the pending message first keeps at most one download message queued,
                // because one run of the loop drains everything.
                handler.removeMessages(MESSAGE_DOWNLOAD_URL);
                handler.sendEmptyMessage(MESSAGE_DOWNLOAD_URL);
            }
            Logger.debug("Retry. url: " + info.downloadFile);
        } else {
            updateNotification(info.displayName, "下载失败", BASE_INCREASED_NOTIFICATION_ID.getAndIncrement(), null, true);
            Logger.error("Stop retry. url: " + info.downloadFile);
            taskCache.remove(info.key);
        }
    }

    public void cancelNotification(int id) {
        if (null == manager) {
            return;
        }
        manager.cancel(id);
    }

    /**
     * Each task gets its own notification id when it is queued. The key is used to find the task
     * again later, so a second task with the same key replaces the first in the cache but both
     * stay queued.
     */
    public void download(DownloadInfo info) {
        synchronized (taskList) {
            info.notificationId = BASE_INCREASED_NOTIFICATION_ID.getAndIncrement();
            taskList.offer(info);
            taskCache.put(info.key, info);

            buildNotificationTitle(false);
            onNewTask();
            Logger.debug("New download. size: " + taskList.size() + "\r\n" + info);
            handler.removeMessages(MESSAGE_DOWNLOAD_URL);
            handler.sendEmptyMessage(MESSAGE_DOWNLOAD_URL);
        }
    }

    /**
     * ConcurrentHashMap throws NullPointerException for a null key. That exception is caught here,
     * so a null key gives null.
     */
    public DownloadInfo findDownloadInfo(String key) {
        try {
            if (taskCache.containsKey(key)) {
                return taskCache.get(key);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM's class
     * initialization makes the construction thread-safe.
     */
    public static final class InstanceHolder {
        static final DownloadWorker instance = new DownloadWorker();

        private InstanceHolder() {
        }
    }

    public static class InstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }

            // Handles the tap on a completed-download notification. The filter also lists
            // ACTION_PACKAGE_ADDED without a data scheme, and this method ignores that action.
            if (ACTION_RECEIVER_INSTALL.equals(intent.getAction())) {
                String key = intent.getStringExtra("key");
                DownloadInfo info = DownloadWorker.getInstance().findDownloadInfo(key);
                if (info != null) {
                    info.onInstallStart();
                    AppUtils.installApk(context, info.downloadFile);
                }
            }
        }
    }

    public static class InstallSuccessReceiver extends BroadcastReceiver {
        public InstallSuccessReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }

            String action = intent.getAction();
            Logger.debug("InstallSuccessReceiver." + action);
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                String packageName = intent.getData().getSchemeSpecificPart();

                DownloadWorker.getInstance().reportInstallSuccess(packageName);
            }
        }
    }

}
