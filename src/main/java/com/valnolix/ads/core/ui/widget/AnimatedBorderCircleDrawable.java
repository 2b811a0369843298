/*
 * A pulsing circle: a translucent black disc fitted to the bounds, plus a white ring that starts
 * at the disc's edge, grows to 1.5 times its radius and fades out, repeating every 1050ms. The
 * animator writes currentRadius and the ring alpha and then invalidates, while draw only reads
 * them, so the pulse shows only after start().
 */
package com.valnolix.ads.core.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

public class AnimatedBorderCircleDrawable extends Drawable implements Animatable {

  private static final long ANIM_DURATION = 1050L;
  
  private static final int BORDER_WIDTH_DP = 1;

  private ValueAnimator animator;

  private int borderWidthPx;
  private int maxRadius;

  /**
   * Stays 0 until the first animation frame.
   */
  private float currentRadius;
  
  private final Paint fillPaint;
  private final Paint borderPaint;

  public AnimatedBorderCircleDrawable(Context context) {
    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(Color.parseColor("#80000000"));

    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setColor(Color.WHITE);

    borderWidthPx =
        (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            BORDER_WIDTH_DP,
            context.getResources().getDisplayMetrics()
        );
    borderPaint.setStrokeWidth(borderWidthPx);

    setupAnimator();
  }

  private void setupAnimator() {
    animator = ValueAnimator.ofFloat(0, 1f);

    animator.setDuration(ANIM_DURATION);
    // Runs until stop(); each repeat restarts at t 0 with full alpha.
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setInterpolator(new LinearInterpolator());
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float t = (float) animation.getAnimatedValue();
        borderPaint.setAlpha((int) (255 * (1 - t)));
        // E.g. with maxRadius 37 at t 0.5 the radius is 37 + 0.5 × 0.5 × 37 = 46.25, and the alpha
        // is 127.
        currentRadius = maxRadius + 0.5f * t * maxRadius;
        invalidateSelf();
      }
    });

  }

  @Override
  public void draw(Canvas canvas) {
    Rect drawBound = getBounds();
    float cx = drawBound.exactCenterX();
    float cy = drawBound.exactCenterY();
    // The disc always uses maxRadius and never pulses; only the ring moves.
    canvas.drawCircle(cx, cy, maxRadius, fillPaint);
    canvas.drawCircle(cx, cy, currentRadius, borderPaint);
  }

  @Override
  public void setAlpha(int alpha) {}

  @Override
  public void setColorFilter(ColorFilter colorFilter) {}

  @Override
  public int getOpacity() {
    return PixelFormat.UNKNOWN;
  }

  @Override
  public boolean isRunning() {
    return false;
  }

  @Override
  public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    // Leaves room for the stroke: bounds of 100×80 with a 3px border give (80 - 6) / 2 = 37.
    maxRadius = (Math.min(bounds.width(), bounds.height()) - 2 * borderWidthPx) / 2;
  }

  @Override
  public void start() {
    // 只有当前不处于播放状态时才进行播放
    if (!animator.isRunning()) {
      animator.start();
    }
  }

  @Override
  public void stop() {
    if (animator.isRunning()) {
      animator.cancel();
      // removeAllListeners drops only lifecycle listeners, not the update listener from
      // setupAnimator, so a later start() animates again.
      animator.removeAllListeners();
    }
  }

}
