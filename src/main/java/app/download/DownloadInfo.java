package app.download;

import android.os.SystemClock;

public final class DownloadInfo {
    public String id;
    public String url;
    public String fileName;
    public String filePath;
    public long startedAt;
    public long totalSize;
    public int state;

    {
        SystemClock.elapsedRealtime();
        totalSize = -1;
        System.currentTimeMillis();
    }
}
