/*
 * A splash-screen layout that replaces the shake prompt with a tappable bottom bar, called the hot
 * region, which reads "tap for details" beside a hand. initView adds the base image, the bar, a
 * skip countdown and an ad label in that order, so later views draw on top. withAnimation chooses
 * between an animated border with a ripple hand and a static background with a static hand icon.
 * The countdown forwards taps to the config's skip listener and the end of its count to the close
 * listener. getHotRegionView returns the bar only after initView, and getShakeView is always null.
 */
package com.valnolix.ads.core.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnolix.ads.R;
import com.valnolix.ads.core.ValnoLixAssets;

import app.adtask.DpUtils;

public class SplashRegionLayout extends BaseSplashLayout {

    /**
     * Builds a region-style splash using the settings gathered on the shared base builder.
     */
    public static class Builder extends BaseSplashLayout.Builder {
        @Override
        public SplashRegionLayout build(Context context) {
            return new SplashRegionLayout(context, this);
        }
    }

    public SplashRegionLayout(Context context) {
        super(context);
    }

    public SplashRegionLayout(Context context, Builder b) {
        super(context, b);
    }

    @Override
    public View getHotRegionView() {
        return hotRegionView;
    }

    @Override
    public ShakeView getShakeView() {
        // This variant has no shake prompt, so callers must handle null.
        return null;
    }

    private View hotRegionView;
    /**
     * Set only when withAnimation is true. The region border is stopped in onDetachedFromWindow.
     */
    private AnimatedBorderRegionDrawable regionDrawable;

    /**
     * The hand column is 42dp wide and spans the bar's height, placed 12dp to the right of the
     * caption. The RIGHT_OF rule needs the caption, carrying REGION_TEXT_ID, to be a sibling in
     * the same RelativeLayout.
     */
    private View createHands() {
        RelativeLayout.LayoutParams handsLayout = new RelativeLayout.LayoutParams(DpUtils.dp(getContext(), 42f), RelativeLayout.LayoutParams.MATCH_PARENT);
        handsLayout.addRule(RelativeLayout.RIGHT_OF, REGION_TEXT_ID);
        handsLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        handsLayout.leftMargin = DpUtils.dp(getContext(), 12f);
        View view;
        if (withAnimation) {
            RippleHandView rippleHandView = new RippleHandView(getContext());
            view = rippleHandView;
            view.setLayoutParams(handsLayout);
            // The ripple starts as soon as the view is built, before it is attached.
            rippleHandView.startAnimation();
        } else {
            view = new ImageView(getContext());
            ((ImageView) view).setImageBitmap(ValnoLixAssets.getAsset2Bitmap(getContext(), "valnolix/ic_hand.png"));
            view.setLayoutParams(handsLayout);
        }
        return view;
    }

    /**
     * Used only to anchor the hand's RIGHT_OF rule, so it must be unique among the bar's children.
     */
    private static final int REGION_TEXT_ID = 1002;

    private TextView createRegionText() {
        TextView textView = new TextView(getContext());
        RelativeLayout.LayoutParams regionText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        regionText.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setId(REGION_TEXT_ID);
        textView.setLayoutParams(regionText);
        textView.setText("点击查看详情");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Always 0, so the bottom margins below reduce to their dp values.
     */
    private int getBottomLogoHeight() {
        return 0;
    }

    /**
     * 初始化热区
     */
    private void addRegionLayout() {
        RelativeLayout regionLayout = new RelativeLayout(getContext());
        // Lets the bar's children draw beyond its own bounds.
        regionLayout.setClipChildren(false);
        // The bar is 70dp tall and fills the width less 25dp on each side. It is pinned to the
        // bottom, 77.5dp up.
        FrameLayout.LayoutParams layoutRegionParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtils.dp(getContext(), 70f));
        layoutRegionParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        layoutRegionParams.leftMargin = DpUtils.dp(getContext(), 25f);
        layoutRegionParams.rightMargin = DpUtils.dp(getContext(), 25f);
        layoutRegionParams.bottomMargin = DpUtils.dp(getContext(), 77.5f) + getBottomLogoHeight();

        if (withAnimation) {
            regionDrawable = new AnimatedBorderRegionDrawable(getContext());
            regionLayout.setBackground(regionDrawable);
            regionDrawable.start();
        } else {
            regionLayout.setBackgroundResource(R.drawable.valnolix_region_bg_80);
        }
        // The caption is added before the hands, matching the sibling id the hands' rule points
        // at.
        regionLayout.addView(createRegionText());
        regionLayout.addView(createHands());
        addView(regionLayout, layoutRegionParams);
        // Stored last, so getHotRegionView returns null until the bar is fully built and added.
        this.hotRegionView = regionLayout;
    }

    /**
     * 跳过
     */
    private void addSkipView() {
        // countdownView is the field shared with the base layout.
        countdownView = new CountdownView(getContext());
        countdownView.setTextColor(Color.parseColor("#FFFFFFFF"));
        countdownView.setTextSize(SKIP_TEXT_SP);
        countdownView.setBgColor(Color.parseColor("#80000000"));
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing if the config or its skip listener is missing.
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
        // Bottom-right corner, 20dp in from both edges.
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        layoutParams.rightMargin = DpUtils.dp(getContext(), 20f);
        layoutParams.bottomMargin = DpUtils.dp(getContext(), 20f) + getBottomLogoHeight();
        addView(countdownView, layoutParams);
    }

    @Override
    public void initView() {
        setClipChildren(false);
        // Adding order is drawing order: the image at the back, then the bar, the countdown and
        // the ad label in front.
        addImageView();
        addRegionLayout();
        addSkipView();
        addAdvertisementView();
    }

    private void addAdvertisementView() {
        View advertisementView = new AdvertisementView.Builder()
                .setHeight(31)
                .setCreativeId(creativeId)
                .build(getContext());
        // The cast requires AdvertisementView.Builder to have set FrameLayout.LayoutParams; any
        // other params type throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) advertisementView.getLayoutParams();
        // Bottom-left, using the same 20dp margins as the countdown so the two line up on opposite
        // sides.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.leftMargin = DpUtils.dp(getContext(), 20f);
        layoutParams.bottomMargin = DpUtils.dp(getContext(), 20f) + getBottomLogoHeight();
        advertisementView.setLayoutParams(layoutParams);
        addView(advertisementView);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // regionDrawable is null when built without animation, hence the check.
        if (regionDrawable != null) {
            regionDrawable.stop();
        }
    }
}
