/*
 * Draws a translucent black rounded rectangle just inside its bounds, plus a white outline that
 * starts at that rectangle and spreads outward while fading, repeating every 1050ms. The animator
 * updates currentScale and the outline alpha, then invalidates; draw reads both and builds the
 * outline rectangle afresh from baseRect on each frame. baseRect stays empty until onBoundsChange
 * runs, and the outline only moves after start().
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
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

/**
 * <pre>
 *      desc   : 动画遮罩
 * </pre>
 */
public class AnimatedBorderRegionDrawable extends Drawable implements Animatable {

  private static final long ANIM_DURATION = 1050L;

  private static final int BORDER_WIDTH_DP = 1;
  private static final int CORNER_RADIUS_DP = 100;

  private ValueAnimator animator;

  private int borderWidthPx;
  private final int cornerRadiusPx;

  private RectF baseRect = new RectF();

  private final Paint fillPaint;
  private final Paint borderPaint;

  public AnimatedBorderRegionDrawable(Context context) {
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
    cornerRadiusPx =
        (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            CORNER_RADIUS_DP,
            context.getResources().getDisplayMetrics()
        );
    borderPaint.setStrokeWidth(borderWidthPx);

    setupAnimator();
  }

  private void setupAnimator() {
    animator = ValueAnimator.ofFloat(0, 1f);

    animator.setDuration(ANIM_DURATION);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setInterpolator(new LinearInterpolator());
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float t = (float) animation.getAnimatedValue();
        borderPaint.setAlpha((int) (255 * (1 - t)));
        // The scale runs from 1 to 21 over each cycle; at t 0.5 it is 11.
        currentScale = 1 + 20 * t;
        invalidateSelf();
      }
    });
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
  public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    // Inset by the border width on every side, e.g. bounds 0,0,300,100 with a 3px border give
    // 3,3,297,97.
    baseRect.set(
        bounds.left + borderWidthPx,
        bounds.top + borderWidthPx,
        bounds.right - borderWidthPx,
        bounds.bottom - borderWidthPx
    );
  }

  /**
   * Stays 0 until the first frame, and until then the outline matches baseRect with square
   * corners.
   */
  private float currentScale;
  @Override
  public void draw(Canvas canvas) {
    canvas.drawRoundRect(baseRect, cornerRadiusPx, cornerRadiusPx, fillPaint);

    RectF animRect = new RectF(baseRect);
    // The outline grows outward by border width times scale on each side, and its corner radius
    // scales too: a 3px border at scale 11 pushes it out 33px, with radius cornerRadiusPx × 11.
    animRect.inset(-borderWidthPx * currentScale, -borderWidthPx * currentScale);
    canvas.drawRoundRect(animRect, cornerRadiusPx * currentScale, cornerRadiusPx * currentScale, borderPaint);
  }

  @Override
  public boolean isRunning() {
    return false;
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
      // removeAllListeners leaves the update listener in place, so calling start() again resumes
      // the animation.
      animator.removeAllListeners();
    }
  }

}
