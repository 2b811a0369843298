/*
 * Saves a decoded bitmap as a PNG in the app cache directory. The file name is the hash of the
 * task's URL, which is the same name ImageLoadTask.loadFromDisk looks for.
 */
package app.adtask;

import android.content.Context;
import android.graphics.Bitmap;

import app.crypto.HashUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapCacheWriter implements Runnable {
    public final ImageLoadTask task;
    public final Bitmap bitmap;

    public BitmapCacheWriter(ImageLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        FileOutputStream fileOutputStream = null;

        String url = this.task.url;
        String fileName = HashUtil.md5(url);
        Context context = ImageLoader.appContext;
        File cacheDir;
        if (context != null) {
            try {
                cacheDir = context.getCacheDir();
            } catch (Exception e) {
                cacheDir = null;
            }
        } else {
            cacheDir = null;
        }
        // With no context or cache directory, cacheDir is null, and File(null, name) resolves the
        // name against the process working directory.
        File file = new File(cacheDir, fileName);
        try {
            fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect and the bitmap is written at
            // full size.
            this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
