/*
 * Runs in the background after a deeplink launch to judge whether the target app really came to
 * the front, and fires the ad's deeplink_success trackers if so. It polls the running processes
 * for up to five seconds until this app's process is no longer foreground, then waits two seconds
 * and checks once more. If the app is back in the foreground by then, or never leaves it during
 * the window, nothing is reported.
 */
package app.adtask;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;

import com.valnolix.ads.core.modle.ValnoLixAd;

import java.util.List;

import tracking.TrackingEvent;
import tracking.TrackingManager;
import tracking.event.CreativeTrackingEvent;

public final class DeepLinkOpenTask
        extends BaseTask {
    /**
     * Context, ad and tap size are fixed at construction; the tap size fills in the success event.
     */
    public final Context context;
    public final ValnoLixAd ad;
    public final Pair<Integer, Integer> clickPair;

    public DeepLinkOpenTask(Context context, ValnoLixAd ad, Pair<Integer, Integer> clickPair) {
        this.context = context;
        this.ad = ad;
        this.clickPair = clickPair;
    }

    @Override
    public final void doInBackground() {
        // uptimeMillis keeps the five-second window unaffected by wall-clock changes.
        long startTime = SystemClock.uptimeMillis();
        // 5秒超时
        waitLoop:
        while (SystemClock.uptimeMillis() - startTime <= 5 * 1000) {
            // 判断App是否位于前台
            String packageName = context.getPackageName();
            List<ActivityManager.RunningAppProcessInfo> processes =
                    ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
            // A null process list retries at once, without sleeping.
            if (processes == null) {
                continue;
            }
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // While this app is still foreground the outer loop restarts immediately, so
                // checks repeat back to back until it leaves or five seconds pass.
                if (info.processName.equals(packageName) && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    continue waitLoop;
                }
            }

            // app位于后台，等待后再次确认
            try {
                // The two-second pause filters out a brief switch away; an interrupt only ends the
                // pause early.
                Thread.sleep(2 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            String packageNameAfterWait = context.getPackageName();
            List<ActivityManager.RunningAppProcessInfo> processesAfterWait =
                    ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
            if (processesAfterWait != null) {
                for (ActivityManager.RunningAppProcessInfo info : processesAfterWait) {
                    if (info.processName.equals(packageNameAfterWait) && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return;
                    }
                }
                // 仍在后台，说明跳转成功，上报deeplink_success tracker
                TrackingEvent event = new CreativeTrackingEvent(ad.getReqId(), "deeplink_success");
                event.width = clickPair.first;
                event.height = clickPair.second;
                TrackingManager.track(ad.getDpl_success(), event);
            }
            // Only one background sighting is evaluated; the task ends here whatever the second
            // check found.
            return;
        }
    }
}
