/*
 * Groups app and package helpers: probing which deeplink schemes installed apps can handle,
 * reading this app's label and version, reading another package's version, and starting an APK
 * install. The scheme probe is rate limited by a timestamp kept in the valnolix_sp preferences and
 * publishes its result in the static installedSchemes list. The app name and version name are
 * cached in static fields after the first non-empty lookup, so later calls skip the package
 * manager.
 */
package app.adtask;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.valnolix.ads.core.ValnoLixAdSdk;

import app.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public abstract class AppUtils {

    /**
     * Cached label of this app; an empty value is not reused, so lookups repeat until a non-empty
     * label is found.
     */
    public static String cachedAppName;
    /**
     * Schemes found to be handled by some installed app during the latest probe; each probe
     * replaces the whole list rather than adding to it.
     */
    public static ArrayList<String> installedSchemes = new ArrayList<>();
    public static String cachedVersionName = "";

    // scheme 检测，批量检查已安装应用是否支持 deeplink
    public static void checkInstalledSchemes(String[] schemes, long interval) {
        // The class lock serializes probes, so a second caller waits and then sees the timestamp
        // written by the first.
        synchronized (AppUtils.class) {
            Context ctx = ValnoLixAdSdk.getAppContext();
            if (ctx == null || schemes == null || schemes.length == 0) {
                return;
            }

            // An interval of 0 means use the stored install_chk_inr value, which itself defaults
            // to 0, in which case the probe runs on every call.
            if (interval == 0) {
                interval = ctx.getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE)
                        .getLong("install_chk_inr", 0);
            }

            // 距上次检查未超过间隔则跳过
            long lastCheckTime = ctx.getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE)
                    .getLong("install_chk_inr_last_time", 0);
            // Example: with an interval of 600000 ms, a last probe 120000 ms ago skips, while one
            // 700000 ms ago runs.
            if ((System.currentTimeMillis() - lastCheckTime) < interval) {
                Logger.info("scheme checked interval less than " + interval + ", skip");
                return;
            }

            ArrayList installedList = new ArrayList();

            StringBuffer installedSchemeStr = new StringBuffer();

            for (int i = 0; i < schemes.length; i++) {
                String scheme = schemes[i];
                installedSchemeStr.append(scheme).append(",");

                Context appContext = ValnoLixAdSdk.getAppContext();
                if (!TextUtils2.isNullOrEmpty(scheme.trim())) {
                    // Only entries containing :// are probed; blank entries and bare names are
                    // skipped.
                    if (!scheme.trim().contains("://")) continue;
                    boolean installed;
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(scheme));
                        // A non-empty match list means some installed app would open the URI;
                        // nothing is actually launched.
                        installed = !appContext.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
                    } catch (Exception e) {
                        e.printStackTrace();
                        installed = false;
                    }
                    if (installed) {
                        Logger.info("app had installed: " + scheme);
                    }
                    if (installed)
                        installedList.add(scheme);
                }
            }

            String installSchemesString = installedSchemeStr.toString();
            SharedPreferences sp = ctx.getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("install_scheme_list", installSchemesString);
            editor.commit();

            // The new list is published only after the preferences write and replaces the previous
            // probe's list.
            installedSchemes = installedList;

            // The timestamp is stored last, so the interval counts from the end of this probe.
            long ts = System.currentTimeMillis();
            sp = ctx.getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE);
            SharedPreferences.Editor timeEditor = sp.edit();
            timeEditor.putLong("install_chk_inr_last_time", ts);
            timeEditor.commit();
        }
    }

    /**
     * Tries the label under the Chinese locale, then the English one when that is null or empty;
     * the result is stored in cachedAppName but reused only when non-empty.
     */
    public static String getAppName(Context context) {
        if (!TextUtils2.isNullOrEmpty(cachedAppName)) {
            return cachedAppName;
        }

        String name = "";
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String appNameISO = loadAppLabel(context, packageManager, applicationInfo, Locale.CHINA);
        if (TextUtils2.isNullOrEmpty(appNameISO)) {
            name = loadAppLabel(context, packageManager, applicationInfo, Locale.ENGLISH);
        } else {
            name = appNameISO;
        }

        // 缓存结果
        cachedAppName = name;

        return name;
    }

    /**
     * From Android N the APK path is shared through a FileProvider whose authority is this package
     * name plus .ValnoLixFileProvider, with read permission granted to the installer, since file
     * URIs cannot be handed to other apps there; older versions use a plain file URI. Any failure
     * is printed and swallowed.
     */
    public static void installApk(Context context, String path) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Uri uri;

            if (DeviceInfo.getSdkVersion() >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".ValnoLixFileProvider", new File(path));
            } else {
                uri = Uri.fromFile(new File(path));
            }

            intent.setDataAndType(uri, "application/vnd.android.package-archive");

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Null falls back to the SDK's stored application context; otherwise the application context
     * is preferred when one exists.
     */
    public static Context getSafeContext(Context context) {
        if (context == null) {
            return ValnoLixAdSdk.getAppContext();
        }
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Returns null for null inputs or an unknown package, otherwise a label or an empty string.
     * With a label resource, the label is read from resources reconfigured to the given locale; an
     * empty result or a missing resource falls back to the package manager's default label.
     */
    public static String loadAppLabel(Context context, PackageManager packageManager,
                                      ApplicationInfo applicationInfo, Locale locale) {
        if (context == null || packageManager == null || applicationInfo == null) {
            return null;
        }

        try {
            if (applicationInfo.labelRes != 0) {
                Configuration config = new Configuration();
                config.locale = locale;
                Resources appResources = packageManager.getResourcesForApplication(applicationInfo);
                appResources.updateConfiguration(config, context.getResources().getDisplayMetrics());

                String label = appResources.getString(applicationInfo.labelRes);
                if (!TextUtils2.isNullOrEmpty(label)) {
                    return label;
                } else {
                    CharSequence appNameSeq = packageManager.getApplicationLabel(applicationInfo);
                    return appNameSeq != null ? appNameSeq.toString() : "";
                }
            } else {
                CharSequence appNameSeq = packageManager.getApplicationLabel(applicationInfo);
                return appNameSeq != null ? appNameSeq.toString() : "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (Resources.NotFoundException e) {
            CharSequence appNameSeq = packageManager.getApplicationLabel(applicationInfo);
            return appNameSeq != null ? appNameSeq.toString() : "";
        }
    }

    /**
     * Returns an installed package's versionName as text, or an empty string for an empty name, a
     * missing package or any failure.
     */
    public static String getPackageVersion(Context context, String packageName) {
        try {
            PackageInfo packageInfo = null;

            if (!TextUtils2.isNullOrEmpty(packageName)) {
                try {
                    Context safeContext = getSafeContext(context);
                    if (safeContext != null) {
                        packageInfo = safeContext.getPackageManager().getPackageInfo(packageName, 0);
                    }
                } catch (Exception ignored) {
                }
            }

            if (packageInfo != null) {
                return String.valueOf(packageInfo.versionName);
            }
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Any failure, such as a null context, yields an empty string.
     */
    public static String getAppPackage(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            return applicationInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Caches the first non-empty version name; if this app's package is not found, Unknown is
     * returned and nothing is cached, so the next call tries again.
     */
    public static String getCachedVersionName(Context context) {
        if (!TextUtils2.isNullOrEmpty(cachedVersionName)) {
            return cachedVersionName;
        }

        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "Unknown";
        }

        // 缓存结果
        cachedVersionName = versionName;

        return versionName;
    }
}
