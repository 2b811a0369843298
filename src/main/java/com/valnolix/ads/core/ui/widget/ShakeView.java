/*
 * A square "shake" prompt: a hand icon above a bold white two-line caption, stacked vertically and
 * centred. show() makes it visible and starts two animations together: an endless rocking rotation
 * of the hand and an animated circular border, which replaces the XML background. hide(), and
 * detaching from the window, cancel the rocking, return the hand to a normal layer and stop the
 * border drawable. Animator work always runs on the main thread, either directly or posted through
 * the view's queue. updateSizeByScreen() picks one of two size sets and needs layout params
 * already attached.
 */
package com.valnolix.ads.core.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnolix.ads.R;
import com.valnolix.ads.core.ValnoLixAssets;

import app.adtask.DpUtils;

public class ShakeView extends LinearLayout {

    private ImageView mHandView;
    private TextView mTextView;
    /**
     * The caption has two lines. The span offsets in updateSizeByScreen depend on its layout:
     * characters 0–3 are the first line, index 3 is the newline, and 4–8 are the second line.
     */
    private final String TITLE = "摇一摇\n查看详情";

    public ShakeView(Context context) {
        this(context, null);
    }

    public ShakeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The animator and the layer type must be changed on the UI thread, so a call from another
     * thread is posted to this view's queue. Resetting the layer type releases the hardware layer
     * that startAnimation turned on for the rotation.
     */
    private void cancelFingerAnim() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (mHandAnim == null || mHandView == null) {
                return;
            }
            mHandAnim.cancel();
            mHandView.setLayerType(View.LAYER_TYPE_NONE, null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mHandAnim == null || mHandView == null) {
                        return;
                    }
                    mHandAnim.cancel();
                    mHandView.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            });
        }
    }

    /**
     * Runs once, from the constructor. The hand is 37.5dp square and the text sits 2dp below it.
     * The background resource set here is replaced by the animated drawable when startAnimation
     * runs.
     */
    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.valnolix_shake_bg_80);
        mHandView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(DpUtils.dp(getContext(), 37.5f), DpUtils.dp(getContext(), 37.5f));
        mHandView.setImageBitmap(ValnoLixAssets.getAsset2Bitmap(getContext(), "valnolix/ic_shake.png"));
        addView(mHandView, params);
        mTextView = new TextView(getContext());
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DpUtils.dp(getContext(), 2f);
        mTextView.setText(TITLE);
        mTextView.setTextSize(14f);
        mTextView.setTypeface(Typeface.DEFAULT_BOLD);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setGravity(Gravity.CENTER);
        addView(mTextView, textParams);
    }

    /**
     * Works before any animation has run, because both the hand animator and the border drawable
     * are checked for null.
     */
    public void hide() {
        setVisibility(GONE);
        cancelFingerAnim();
        if (circleDrawable != null) {
            circleDrawable.stop();
        }
    }

    /**
     * Detaching hides the view, so the endless animator and the border drawable do not keep
     * running for a view that is no longer in a window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hide();
    }

    /**
     * A repeated call while visible does nothing, so a running animation is not restarted. A
     * freshly built view is already VISIBLE, so on first use startAnimation must be called
     * directly.
     */
    public void show() {
        if (getVisibility() == VISIBLE) {
            return;
        }
        setVisibility(VISIBLE);
        startAnimation();
    }

    /**
     * Null until the posted runnable in startAnimation first runs.
     */
    private ObjectAnimator mHandAnim;
    private AnimatedBorderCircleDrawable circleDrawable;

    /**
     * The hand setup is posted so that it runs after pending layout, which lets getWidth/getHeight
     * give the real size for the pivot. The runnable first cancels any earlier animator, so
     * repeated calls leave a single rotation running.
     */
    public void startAnimation() {
        circleDrawable = new AnimatedBorderCircleDrawable(getContext());
        setBackground(circleDrawable);
        post(new Runnable() {
            @Override
            public void run() {
                cancelFingerAnim();
                if (mHandView == null) {
                    return;
                }
                //硬件加速
                mHandView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // Keyframes 0 → 25 → -25 → 25 → 0 degrees are spread evenly over 1050 ms, giving
                // four swings of about 262.5 ms each.
                mHandAnim = ObjectAnimator.ofFloat(mHandView, View.ROTATION, 0.0f, 25.0f, -25.0f, 25.0f, 0.0f);
                mHandAnim.setRepeatCount(ValueAnimator.INFINITE);
                mHandAnim.setDuration(1050);
                // Pivot at the centre, so the icon rocks in place instead of swinging around its
                // corner.
                mHandView.setPivotX(mHandView.getWidth() / 2f);
                mHandView.setPivotY(mHandView.getHeight() / 2f);
                mHandAnim.setStartDelay(200);
                mHandAnim.start();
                // The border is started in the same runnable, so the border and the hand begin
                // together.
                circleDrawable.start();
            }
        });
    }


    /**
     * The existing layout params of this view and of the hand are changed in place, so this view
     * must already have params. Large screens get a 122dp box, a 56dp hand and 14/12 sp text;
     * otherwise 98dp, 45dp and 12/10 sp.
     */
    public void updateSizeByScreen(boolean isLargeScreen) {
        if (mHandView == null || mTextView == null) {
            return;
        }
        if (isLargeScreen) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = DpUtils.dp(getContext(), 122f);
            layoutParams.height = DpUtils.dp(getContext(), 122f);

            ViewGroup.LayoutParams handParams = mHandView.getLayoutParams();
            handParams.width = DpUtils.dp(getContext(), 56f);
            handParams.height = DpUtils.dp(getContext(), 56f);

            SpannableString spannableString = new SpannableString(TITLE);
            // AbsoluteSizeSpan takes pixels, so sp is converted by hand and rounded. For example,
            // scaledDensity 3 gives 3*14 + 0.5 = 42.5, which becomes 42 px. The newline at index 3
            // stays outside both spans.
            spannableString.setSpan(new AbsoluteSizeSpan((int) (getContext().getResources().getDisplayMetrics().scaledDensity * 14 + 0.5f)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan((int) (getContext().getResources().getDisplayMetrics().scaledDensity * 12 + 0.5f)), 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextView.setText(spannableString);
        } else {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = DpUtils.dp(getContext(), 98f);
            layoutParams.height = DpUtils.dp(getContext(), 98f);

            ViewGroup.LayoutParams handParams = mHandView.getLayoutParams();
            handParams.width = DpUtils.dp(getContext(), 45f);
            handParams.height = DpUtils.dp(getContext(), 45f);

            SpannableString spannableString = new SpannableString(TITLE);
            spannableString.setSpan(new AbsoluteSizeSpan((int) (getContext().getResources().getDisplayMetrics().scaledDensity * 12 + 0.5f)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan((int) (getContext().getResources().getDisplayMetrics().scaledDensity * 10 + 0.5f)), 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextView.setText(spannableString);
        }
    }

}
