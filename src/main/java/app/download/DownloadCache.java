package app.download;

import android.os.Environment;

import com.valnolix.ads.core.ValnoLixAdSdk;

import java.util.concurrent.ConcurrentHashMap;

public final class DownloadCache {
    public final ConcurrentHashMap tasks = new ConcurrentHashMap<>();
    public final DownloadExecutor executor = new DownloadExecutor();
    public final String downloadDir = ValnoLixAdSdk.getAppContext()
            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            .getAbsolutePath() + "/valnolix_download";

    public DownloadCache() {
    }

    public static DownloadCache getInstance() {
        return DownloadManager.instance;
    }

    public final String getDownloadDir() {
        return downloadDir;
    }

    public final DownloadExecutor getExecutor() {
        return executor;
    }
}
