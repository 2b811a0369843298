/*
 * A splash-screen layout that shows a ShakeView prompt centred near the bottom, with the ad label
 * at the top-left and the skip countdown at the top-right. Both top views are pushed below the
 * status bar. When withAnimation is set, the prompt's animation is started as it is built,
 * restarted whenever the layout is attached, and hidden on detach. The countdown wiring is the
 * same as in the region variant: a tap goes to the skip listener and the end of the count goes to
 * the close listener. getHotRegionView is always null here.
 */
package com.valnolix.ads.core.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.adtask.DpUtils;

public class SplashShakeLayout extends BaseSplashLayout {

    public static class Builder extends BaseSplashLayout.Builder {
        @Override
        public SplashShakeLayout build(Context context) {
            return new SplashShakeLayout(context, this);
        }
    }

    public SplashShakeLayout(Context context) {
        super(context);
    }

    public SplashShakeLayout(Context context, Builder b) {
        super(context, b);
    }

    @Override
    public View getHotRegionView() {
        // This variant has no tappable region, only the shake prompt.
        return null;
    }

    @Override
    public ShakeView getShakeView() {
        return shakeView;
    }

    /**
     * The prompt is 110dp square, centred, and 82dp above the bottom. Calling startAnimation here
     * and again on attach is harmless, because it cancels the earlier hand animator before
     * starting a new one.
     */
    private void addShakeView() {
        ShakeView shakeView = new ShakeView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DpUtils.dp(getContext(), 110f),
                DpUtils.dp(getContext(), 110f));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = DpUtils.dp(getContext(), 82f);
        shakeView.setLayoutParams(layoutParams);
        addView(shakeView);
        if (withAnimation) {
            shakeView.startAnimation();
        }
        // Assigned after the view is added, so getShakeView returns null until initView has run.
        this.shakeView = shakeView;
    }

    /**
     * 跳过
     */
    private void addSkipView() {
        countdownView = new CountdownView(getContext());
        countdownView.setTextColor(Color.parseColor("#FFFFFFFF"));
        countdownView.setTextSize(SKIP_TEXT_SP);
        countdownView.setBgColor(Color.parseColor("#80000000"));
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adConfig != null && adConfig.getSkipListener() != null) {
                    adConfig.getSkipListener().onSkip();
                }
            }
        });
        countdownView.setCountdownListener(new CountdownView.CountdownListener() {
            @Override
            public void callback(int time, boolean isEnd) {
                //isEnd 是否计倒计结束
                if (isEnd && adConfig != null && adConfig.getCloseListener() != null) {
                    adConfig.getCloseListener().onClose();
                }
            }
        });
        countdownView.start();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only a horizontal gravity is given, so FrameLayout places the view at the top.
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.rightMargin = DpUtils.dp(getContext(), 20f);
        int statusBarHeight = 0;
        Context context = getContext();
        if (context != null) {
            Resources resources = context.getResources();
            // The status bar height is read from the framework dimen by name. If the id is not
            // found the height stays 0 and the margin falls back to 11dp.
            int statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(statusBarHeightId);
            }
        }
        // For example, a 72 px status bar gives a top margin of 11dp converted to pixels plus 72
        // px.
        layoutParams.topMargin = DpUtils.dp(getContext(), 11f) + statusBarHeight;
        addView(countdownView, layoutParams);
    }


    @Override
    public void initView() {
        // The skip countdown is added last, so it draws above the image, prompt and ad label.
        setClipChildren(false);
        addImageView();
        addShakeView();
        addAdvertisementView();
        addSkipView();
    }

    private ShakeView shakeView;

    private void addAdvertisementView() {
        View advertisementView = new AdvertisementView.Builder()
                .setHeight(31)
                .setCreativeId(creativeId)
                .build(getContext());
        // The cast requires the builder to supply FrameLayout.LayoutParams. With no gravity set,
        // the label sits top-left, level with the countdown.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) advertisementView.getLayoutParams();
        layoutParams.leftMargin = DpUtils.dp(getContext(), 20f);
        int statusBarHeight = 0;
        Context context = getContext();
        if (context != null) {
            Resources resources = context.getResources();
            int statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(statusBarHeightId);
            }
        }
        layoutParams.topMargin = DpUtils.dp(getContext(), 11f) + statusBarHeight;
        advertisementView.setLayoutParams(layoutParams);
        addView(advertisementView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-attaching after a detach restarts the animation that hide() stopped.
        if (shakeView != null && withAnimation) {
            shakeView.startAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // hide() cancels the hand rotation, stops the border and sets the prompt to GONE.
        if (shakeView != null && withAnimation) {
            shakeView.hide();
        }
    }
}
