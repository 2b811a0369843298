/*
 * An LRU cache of bitmaps keyed by string that weighs each entry in kilobytes, so the maxSize
 * passed to the constructor must also be in kilobytes.
 */
package app.adtask;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmap LRU 缓存
 */
public final class BitmapLruCache extends LruCache<String, Bitmap> {

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(String key, Bitmap value) {
        // Example: a 1080x1920 ARGB_8888 bitmap holds 8,294,400 bytes and counts as 8100 units.
        return value.getByteCount() / 1024;
    }
}
