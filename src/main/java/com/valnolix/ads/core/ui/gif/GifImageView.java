package com.valnolix.ads.core.ui.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

/**
 * 播放 GIF 字节的 ImageView，画面铺满视图
 */
public class GifImageView extends ImageView {
    private Movie movie;
    private long movieStart;
    private boolean playing;

    public GifImageView(Context context) {
        super(context);
    }

    public void setBytes(byte[] bytes) {
        movie = Movie.decodeByteArray(bytes, 0, bytes.length);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        invalidate();
    }

    public void startAnimation() {
        playing = movie != null;
        movieStart = 0;
        invalidate();
    }

    public void clear() {
        playing = false;
        movie = null;
        setImageDrawable(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!playing || movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((now - movieStart) % duration));
        canvas.save();
        canvas.scale(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        postInvalidateOnAnimation();
    }
}
