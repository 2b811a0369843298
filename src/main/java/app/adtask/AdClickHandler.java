/*
 * Turns a tap on an ad into one action, trying four routes in order and stopping at the first that
 * starts: the ad's deeplink, an in-app web page for its landing page, the app store page for its
 * package, then a direct APK download. A local flag carries the outcome from each step to the
 * next. Each route fires its own tracker lists through TrackingManager. The store route also
 * writes the package, request id, tap size and install tracker lists into InstallTracker's static
 * fields, which PackageInstallReceiver reads when a matching package is later installed.
 */
package app.adtask;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.valnolix.ads.core.modle.AppInformation;
import com.valnolix.ads.core.modle.ValnoLixAd;
import com.valnolix.ads.core.ui.ValnoLixWebActivity;

import com.valnolix.ads.core.download.DownloadInfo;
import com.valnolix.ads.core.download.DownloadWorker;
import app.log.Logger;
import tracking.TrackingEvent;
import tracking.TrackingManager;
import tracking.event.AutoInitTrackingEvent;
import tracking.event.CreativeTrackingEvent;
import tracking.event.TouchTrackingEvent;

import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public abstract class AdClickHandler {

    // 点击处理顺序：deeplink -> 落地页 -> 应用商店 -> 直接下载
    public static void handleClick(final Context appContext, final ValnoLixAd nativeAd, final TouchTrackingEvent tracking) {
        // A null context or ad returns before any tracker fires, so nothing at all is reported for
        // that tap.
        if (appContext == null || nativeAd == null) {
            return;
        }
        // The click trackers fire first, on every tap that gets past the null check, whichever
        // route later succeeds and even if none does.
        TrackingManager.track(nativeAd.getClickTrack(), tracking);
        boolean clickHandled = false;

        // The tap's width and height go into one pair so every later event reports the same size,
        // including those fired afterwards by DeepLinkOpenTask and PackageInstallReceiver.
        Pair<Integer, Integer> clickPair = new Pair<>(tracking.width, tracking.height);

        if (!TextUtils2.isNullOrEmpty(nativeAd.getBasicInfo().getDeeplinkUrl())) {
            String deeplinkUrl = nativeAd.getBasicInfo().getDeeplinkUrl();
            boolean deeplinkOpened;
            try {
                Intent deeplinkIntent = new Intent();
                deeplinkIntent.setAction("android.intent.action.VIEW");
                deeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                deeplinkIntent.setData(Uri.parse(deeplinkUrl));
                // Any exception from startActivity, typically ActivityNotFoundException when no
                // installed app handles the URI, counts as a failed deeplink; NEW_TASK is needed
                // because the context may not be an Activity.
                appContext.startActivity(deeplinkIntent);
                deeplinkOpened = true;
            } catch (Exception e) {
                Logger.info("deeplink fail, because target app not installed");
                deeplinkOpened = false;
            }
            // A started deeplink only means some app accepted the intent; success is judged later
            // by DeepLinkOpenTask, which checks on a background thread whether this app left the
            // foreground.
            if (deeplinkOpened) {
                // 后台检查跳转后本应用是否退到后台，以上报 deeplink 成功
                BaseTask openTask = new DeepLinkOpenTask(appContext, nativeAd, clickPair);
                try {
                    // If the executor refuses the task, the exception is only printed, no success
                    // tracker fires, and the click still counts as handled.
                    openTask.execute(new Void[0]);
                } catch (RejectedExecutionException e) {
                    e.printStackTrace();
                }
                clickHandled = true;
            } else {
                // On failure the deeplink_fail trackers fire and the flag stays false, so the
                // landing page is tried next. Example: a deeplink whose app is missing plus a
                // non-empty landing page ends with the fail tracker and the web activity open.
                TrackingEvent te = new CreativeTrackingEvent(nativeAd.getReqId(), "deeplink_fail");
                te.width = clickPair.first;
                te.height = clickPair.second;
                TrackingManager.track(nativeAd.getDpl_fail(), te);
            }
        }

        // The landing page opens in the SDK's own web activity; the extras pass the URL, the ad
        // type as text, the creative id under the key slotId, and the app package.
        if (!clickHandled && !TextUtils2.isNullOrEmpty(nativeAd.getLandingPage())) {
            Intent intent = new Intent(appContext, ValnoLixWebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("webUrl", nativeAd.getLandingPage());
            intent.putExtra("adType", String.valueOf(nativeAd.getBasicInfo().getAdType()));
            intent.putExtra("slotId", nativeAd.getBasicInfo().getCreativeId());
            nativeAd.getAppInfo().parseProperties();
            intent.putExtra("replacePkg", nativeAd.getAppInfo().getPacket());
            try {
                appContext.startActivity(intent);
                clickHandled = true;
            } catch (Exception e) {
                Logger.debug("go landingPage fail");
            }
        }

        // 先进应用商店
        if (!clickHandled) {
            // Only ActivityNotFoundException is caught here; an empty package skips the store step
            // entirely and leaves the flag false for the download step.
            try {
                nativeAd.getAppInfo().parseProperties();
                String packageName = nativeAd.getAppInfo().getPacket();
                if (!TextUtils2.isNullOrEmpty(packageName)) {
                    List<String> endDownloadList = nativeAd.getEndDownload();
                    List<String> startInstallList = nativeAd.getStartInstall();
                    List<String> endInstallList = nativeAd.getEndInstall();
                    String reqId = nativeAd.getReqId();

                    // These static fields are the only link to PackageInstallReceiver: they hold
                    // the latest store click, and a newer store click overwrites them before an
                    // earlier install arrives.
                    InstallTracker.packageName = packageName;
                    InstallTracker.endDownloadTrackers = endDownloadList;
                    InstallTracker.startInstallTrackers = startInstallList;
                    InstallTracker.endInstallTrackers = endInstallList;
                    InstallTracker.reqId = reqId;
                    InstallTracker.clickPair = clickPair;

                    TrackingEvent e = new AutoInitTrackingEvent(nativeAd.getReqId());
                    e.width = clickPair.first;
                    e.height = clickPair.second;
                    // The start-download trackers fire as the store is about to open, before any
                    // download has begun.
                    TrackingManager.track(nativeAd.getStartDownload(), e);

                    // The market scheme URI asks an installed store app to show this package's
                    // details page.
                    Uri uri = Uri.parse("market://details?id=" + packageName);
                    Intent marketIntent = new Intent("android.intent.action.VIEW", uri);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(marketIntent);
                    clickHandled = true;
                }

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        // The last route runs only when no earlier one started; it needs a non-empty download URL
        // and hands the whole ad to DownloadWorker together with its download directory.
        if (!clickHandled) {
            if (!TextUtils2.isNullOrEmpty(nativeAd.getBasicInfo().getDownloadUrl())) {
                AppInformation appInformation = nativeAd.getAppInformation();

                String downloadUrl = nativeAd.getBasicInfo().getDownloadUrl();
                String appName = "";
                String packageName = "";
                if (appInformation != null) {
                    appName = appInformation.getAppDesc();
                }
                if (appInformation != null) {
                    packageName = appInformation.getAppPackageName();
                }

                String adSlotId = nativeAd.getBasicInfo().getCreativeId();
                if (!TextUtils.isEmpty(downloadUrl)) { // 检查下载地址

                    DownloadWorker.getInstance().download(new DownloadInfo(DownloadWorker.getDownloadDirectory(), nativeAd));
                }
            }
        }
    }
}
