/*
 * Reacts to package-added broadcasts by finishing the install reporting begun by a store click.
 * When the added package matches InstallTracker.packageName, it fires the end-download and
 * start-install trackers, then the end-install trackers unless the broadcast carries a failure
 * status. It then resets the InstallTracker fields so the same click is not reported twice. The
 * three report methods read those static fields and expect them to be filled.
 */
package app.adtask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.text.TextUtils;

import app.log.Logger;
import tracking.TrackingEvent;
import tracking.TrackingManager;
import tracking.event.DefaultTrackingEvent;
import tracking.event.EmptyTrackingEvent;
import tracking.event.PlainTrackingEvent;

// 应用安装广播回调
public final class PackageInstallReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            // Only ACTION_PACKAGE_ADDED with a data URI is handled; the package name is the URI's
            // scheme-specific part.
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) && intent.getData() != null) {
                String packageName = intent.getData().getSchemeSpecificPart();

                Logger.info("onReceive:  app_added  " + packageName);

                // Without the extra, the default 0 equals PackageInstaller.STATUS_SUCCESS, so a
                // plain add broadcast follows the success path.
                int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, 0);

                if (InstallTracker.packageName != null &&
                        TextUtils.equals(packageName, InstallTracker.packageName)) {
                    // Download end and install start are both reported on the add broadcast, one
                    // right after the other.
                    reportDownloadFinished(); // 上报下载完成
                    reportInstallStart(); // 上报开始安装
                    if (status == PackageInstaller.STATUS_FAILURE) {
                        android.util.Log.e("AppStoreUtil", "install fail ");
                    } else {
                        android.util.Log.e("AppStoreUtil", "install success ");
                        reportInstallEnd();
                    }

                    // Resetting the fields ends the match, so a later reinstall of the same
                    // package reports nothing until another store click fills them; any exception
                    // here is caught by the outer handler.
                    InstallTracker.packageName = null;
                    InstallTracker.endDownloadTrackers.clear();
                    InstallTracker.startInstallTrackers.clear();
                    InstallTracker.endInstallTrackers.clear();
                    InstallTracker.reqId = "";
                    InstallTracker.clickPair = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Requires InstallTracker.clickPair to be non-null, as do the other two report methods;
     * onReceive calls them only after a package match.
     */
    public static void reportDownloadFinished() {
        TrackingEvent e = new DefaultTrackingEvent(InstallTracker.reqId);
        e.width = InstallTracker.clickPair.first;
        e.height = InstallTracker.clickPair.second;
        TrackingManager.track(InstallTracker.endDownloadTrackers, e);

        Logger.infoWithTag("AppStoreUtil", "onDownloaded: 下载完成");
    }

    public static void reportInstallEnd() {
        TrackingEvent e = new EmptyTrackingEvent(InstallTracker.reqId);
        e.width = InstallTracker.clickPair.first;
        e.height = InstallTracker.clickPair.second;
        TrackingManager.track(InstallTracker.endInstallTrackers, e);
    }

    public static void reportInstallStart() {
        TrackingEvent e = new PlainTrackingEvent(InstallTracker.reqId);
        e.width = InstallTracker.clickPair.first;
        e.height = InstallTracker.clickPair.second;
        TrackingManager.track(InstallTracker.startInstallTrackers, e);
    }

}
