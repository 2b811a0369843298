package com.valnolix.ads.core.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import app.adtask.DpUtils;

/**
 * 开屏的跳过按钮：每秒倒数一次，倒数结束时回调
 */
public class CountdownView extends TextView {

    public interface CountdownListener {
        void callback(int time, boolean isEnd);
    }

    private static final int COUNTDOWN_SECONDS = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownListener countdownListener;
    private int time;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            time--;
            showTime();
            if (countdownListener != null) {
                countdownListener.callback(time, time <= 0);
            }
            if (time > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padH = DpUtils.dp(context, 12f);
        int padV = DpUtils.dp(context, 5f);
        setPadding(padH, padV, padH, padV);
    }

    public void setBgColor(int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(DpUtils.dp(getContext(), 45f));
        setBackground(gd);
    }

    public void setCountdownListener(CountdownListener listener) {
        this.countdownListener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        time = COUNTDOWN_SECONDS;
        showTime();
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    private void showTime() {
        setText("跳过 " + Math.max(time, 0));
    }
}
