package app.download;

public abstract class DownloadManager {
    public static final DownloadCache instance = new DownloadCache();
}
