/*
 * Delivers a loaded bitmap to an image callback when run, turning a null or recycled bitmap into
 * onError with a RuntimeException. A null callback makes it a no-op.
 */
package app.adtask;

import android.graphics.Bitmap;

public final class SuccessNotifier implements Runnable {

    public final Bitmap bitmap;
    public final ImageLoadListener callback;

    public SuccessNotifier(Bitmap bitmap,ImageLoadListener imageCallback){
        this.bitmap = bitmap;
        this.callback = imageCallback;
    }

    @Override
    public final void run() {
        if(bitmap == null || bitmap.isRecycled()){
            if(callback!=null){
                callback.onError(new RuntimeException("bitmap is null or recycled"));
            }
        }else{
            if(callback!=null){
                callback.onSuccess(bitmap);
            }
        }

    }
}
