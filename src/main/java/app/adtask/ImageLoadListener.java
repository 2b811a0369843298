/*
 * Callbacks for an image load: a decoded bitmap, a failure, or the raw bytes of a GIF.
 */
package app.adtask;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    void onSuccess(Bitmap bitmap);
    void onError(Exception e);
    void onGif(byte[] gifData);
}
