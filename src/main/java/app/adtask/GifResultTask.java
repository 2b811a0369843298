/*
 * Delivers raw GIF bytes to an image callback when run; with a null callback it does nothing.
 */
package app.adtask;

public final class GifResultTask implements Runnable {
    public final ImageLoadListener callback;
    public final byte[] gifData;

    public GifResultTask(ImageLoadListener imageCallback, byte[] result) {
        this.callback = imageCallback;
        this.gifData = result;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onGif(gifData);
        }
    }
}
