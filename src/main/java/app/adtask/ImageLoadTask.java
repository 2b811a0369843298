/*
 * Loads one image URL for a listener on a worker thread, trying the disk cache first and the
 * network second. A disk hit is decoded with a sample size fitted to the target view and put in
 * the loader's shared memory cache. A download is read fully into memory and handed over raw if it
 * is a GIF. Otherwise it is decoded, cached in memory and written to disk by BitmapCacheWriter.
 * Results reach the listener through Runnables posted to the main looper, and errors reach it
 * through ImageLoader.postError.
 */
package app.adtask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.crypto.HashUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

public final class ImageLoadTask implements Runnable {
    public final ImageLoader loader;
    public final String url;
    /**
     * Held weakly and read only in loadFromDisk, where it is cast to ImageView to size the decode.
     */
    public final WeakReference<View> targetView;
    public final ImageLoadListener listener;
    /**
     * Set to true so that the next run uses only the disk cache. run resets it to false when it
     * ends, so it affects a single run.
     */
    public volatile boolean skipNetwork;

    public ImageLoadTask(ImageLoader loader, String url, WeakReference<View> targetView, ImageLoadListener listener) {
        this.loader = loader;
        this.url = url;
        this.targetView = targetView;
        this.listener = listener;
    }

    /**
     * Returns the cached file decoded, or null when the file is missing, empty or cannot be
     * decoded. The first decode reads only the bounds; the second decodes the pixels.
     */
    public final Bitmap loadFromDisk() {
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
        File localFile = new File(cacheDir, fileName);
        if (localFile.exists() && localFile.length() > 0L) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localFile.getAbsolutePath(), options);

            // With no live target view, sampling is skipped, and inSampleSize keeps its default of
            // 0, which BitmapFactory treats as full size.
            ImageView imageView = (ImageView) targetView.get();
            if (imageView != null) {
                int viewWidth = imageView.getWidth();
                int viewHeight = imageView.getHeight();
                // Used when the view has not been laid out yet (zero width or height), so the
                // image is decoded at half size.
                int inSampleSize = 2;

                if (viewWidth != 0 && viewHeight != 0) {
                    int imgWidth = options.outWidth;
                    int imgHeight = options.outHeight;
                    if (imgHeight > viewHeight || imgWidth > viewWidth) {
                        int halfHeight = imgHeight / 2;
                        int halfWidth = imgWidth / 2;
                        inSampleSize = 1;
                        // Finds the largest power of two that keeps both halved dimensions at
                        // least the view size. For a 2000x1000 image in a 400x300 view, the halves
                        // are 1000x500. The loop passes at 1 and 2 and fails at 4 (250 < 300),
                        // leaving 4, so the decode is 500x250.
                        while (halfHeight / inSampleSize >= viewHeight && halfWidth / inSampleSize >= viewWidth) {
                            inSampleSize *= 2;
                        }
                    } else {
                        inSampleSize = 1;
                    }
                }

                options.inSampleSize = inSampleSize;
            }

            options.inJustDecodeBounds = false;
            // 缓存中的位图已交给视图显示：解码为不可变位图，之后的解码不会复用并改写它
            options.inMutable = false;

            Bitmap reusableBitmap = null;
            // Searches a snapshot of the shared memory cache for the first mutable bitmap whose
            // size equals the file's full bounds and whose config matches inPreferredConfig. If
            // one is found, the decode writes into that bitmap's memory instead of allocating new
            // memory.
            Iterator<Bitmap> iterator = this.loader.memoryCache.snapshot().values().iterator();

            while (iterator.hasNext()) {
                Bitmap candidate = iterator.next();
                if (candidate.isMutable()
                        && candidate.getWidth() == options.outWidth
                        && candidate.getHeight() == options.outHeight
                        && candidate.getConfig() == options.inPreferredConfig) {
                    reusableBitmap = candidate;
                    break;
                }
            }

            options.inBitmap = reusableBitmap;
            Bitmap decodedBitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath(), options);

            if (decodedBitmap != null) {
                // Stored under the same URL hash that decodeStream checks, so decodeStream for
                // this URL returns this bitmap without reading the stream.
                this.loader.memoryCache.put(HashUtil.md5(this.url), decodedBitmap);
                return decodedBitmap;
            }
        }

        return null;
    }

    /**
     * Downloads with GET, a 10 s connect timeout and a 15 s read timeout, following redirects.
     * Only status 200 is decoded. Any other status is reported through ImageLoader.postError, and
     * the method then returns normally. Exceptions from connecting or decoding propagate to run.
     */
    public final void loadFromNetwork() throws IOException {
        InputStream inputStream = null;
        HttpURLConnection connection = null;

        try {
            URL imageUrl = new URL(this.url);
            connection = (HttpURLConnection) imageUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setInstanceFollowRedirects(true);
            connection.connect();

            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                decodeStream(inputStream);
            } else {
                ImageLoader.postError(new IOException("ImageLoader HTTP error: " + responseCode), listener);
            }
        } finally {
            // The stream and the connection are released on every path, including when
            // decodeStream throws.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public final void run() {
        // A null, empty or any-case "null" URL is ignored without notifying the listener.
        if (TextUtils2.isNullOrEmpty(url)) {
            return;
        }

        try {
            Bitmap diskBitmap = loadFromDisk();
            // A disk hit is delivered only when the bitmap is not recycled and a listener exists.
            // A disk hit with a null listener still falls through to the network.
            if (diskBitmap != null && !diskBitmap.isRecycled() && this.listener != null) {
                SuccessNotifier notifier = new SuccessNotifier(diskBitmap, this.listener);
                new Handler(Looper.getMainLooper()).post(notifier);
                return;
            }

            if (!this.skipNetwork) {
                loadFromNetwork();
            }
        } catch (Exception exception) {
            // Any exception from the disk or network step is reported once through postError
            // instead of escaping the worker thread.
            ImageLoader.postError(exception, listener);
        }

        this.skipNetwork = false;
    }

    /**
     * Variant with no target view: the empty reference makes loadFromDisk skip sampling.
     */
    public ImageLoadTask(ImageLoader loader, String url, ImageLoadListener listener) {
        this.loader = loader;
        this.url = url;
        this.targetView = new WeakReference(null);
        this.listener = listener;
    }

    public final void decodeStream(InputStream inputStream) throws IOException {
        // If the memory cache already holds this URL, that bitmap is delivered and the stream is
        // left unread.
        Bitmap cachedBitmap = this.loader.memoryCache.get(HashUtil.md5(this.url));
        if (cachedBitmap != null) {
            new Handler(Looper.getMainLooper()).post(new SuccessNotifier(cachedBitmap, this.listener));
            return;
        }

        ByteArrayOutputStream outputStream = null;
        byte[] imageData = null;

        try {
            // The whole body is buffered in 4 KB chunks because the bytes are needed both for the
            // GIF check and for decodeByteArray.
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int bytesRead;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            imageData = outputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }
        }

        // A read failure is only printed above and leaves imageData null, which becomes this
        // IOException.
        if (imageData == null) {
            throw new IOException("Failed to read image stream");
        }

        // GIF87a / GIF89a header
        if (imageData.length >= 6 && imageData[0] == 0x47 && imageData[1] == 0x49
                && imageData[2] == 0x46 && imageData[3] == 0x38) {
            byte formatByte = imageData[4];
            if ((formatByte == 0x39 || formatByte == 0x37) && imageData[5] == 0x61) {
                // GIFs skip bitmap decoding and both caches; the listener receives the raw bytes
                // on the main thread.
                GifResultTask notifier = new GifResultTask(listener, imageData);
                new Handler(Looper.getMainLooper()).post(notifier);
                return;
            }
        }

        // An empty or undecodable body makes decodeByteArray return null, which ends in the
        // IOException below.
        Bitmap decodedBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        if (decodedBitmap != null) {
            this.loader.memoryCache.put(HashUtil.md5(this.url), decodedBitmap);
            // The disk write runs on its own thread so that it does not delay the success
            // callback.
            new Thread(new BitmapCacheWriter(this, decodedBitmap)).start();

            SuccessNotifier notifier = new SuccessNotifier(decodedBitmap, listener);
            new Handler(Looper.getMainLooper()).post(notifier);
        } else {
            throw new IOException("Failed to decode image stream");
        }
    }
}
