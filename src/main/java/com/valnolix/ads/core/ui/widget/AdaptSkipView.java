/*
 * A single-line, centered text view on a rounded translucent background that shrinks its text to
 * fit its measured size. On each size or text change, adjustTextSizeToFitArea works out the free
 * area, and findOptimalTextSize binary-searches pixel sizes from 20 up to the size the view had at
 * construction, asking textSizeCalculator whether each one fits. Results are cached per text
 * length, and every size change clears that cache.
 */
package com.valnolix.ads.core.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdaptSkipView extends TextView {

  /**
   * isAutoTextSizeEnabled only turns true at the end of setupTextMeasurementTools, so a resize or
   * text callback before that returns early and never touches the still-null paint and rects.
   */
  private boolean isAutoTextSizeEnabled, isSizeCacheEnabled;

  private float baseTextSize, minTextSize;

  /**
   * Maps text length to a fitted pixel size; 0 means no entry, so texts of equal length share one
   * size.
   */
  private SparseIntArray textSizeCache;

  private RectF contentAreaRect, textBoundsRect;

  private TextPaint textMeasurementPaint;

  /**
   * Pixels taken off the available height before fitting, set through updateViewConfiguration.
   */
  private int timeSkipValue;

  /**
   * Sizes the measuring paint, builds a box at the origin from the text width and the font's line
   * spacing, and returns -1 when that box lies inside bounds and 1 otherwise.
   */
  private final TextSizeCalculator textSizeCalculator = (textSize, bounds) -> {
    this.textMeasurementPaint.setTextSize(textSize);
    final String currentText = this.getText().toString();

    this.textBoundsRect.bottom = this.textMeasurementPaint.getFontSpacing();
    this.textBoundsRect.right = this.textMeasurementPaint.measureText(currentText);
    this.textBoundsRect.offsetTo(0, 0);

    return bounds.contains(this.textBoundsRect) ? TextSizeCalculator.FIT_RESULT_TOO_SMALL : TextSizeCalculator.FIT_RESULT_TOO_LARGE;
  };

  public AdaptSkipView(Context context) {
    super(context);
    initializeView(context);
  }

  public AdaptSkipView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initializeView(context);
  }

  public AdaptSkipView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initializeView(context);
  }

  private void adjustTextSizeToFitArea() {
    if (!isAutoTextSizeEnabled) {
      return;
    }
    final int compoundPaddingHeight = getCompoundPaddingTop() + getCompoundPaddingBottom();

    final int compoundPaddingWidth = getCompoundPaddingLeft() + getCompoundPaddingRight();
    final float horizontalPadding = convertDpToPixel(getContext(), 8);
    // Width left for text is the measured width less compound padding and a further 8dp; e.g.
    // 200px wide, 20px padding and density 2 give 200 - 20 - 16 = 164.
    int displayableTextWidth = (int) (getMeasuredWidth() - compoundPaddingWidth - horizontalPadding);

    final int textDisplayHeight = getMeasuredHeight() - compoundPaddingHeight - timeSkipValue;

    contentAreaRect.right = displayableTextWidth;
    contentAreaRect.bottom = textDisplayHeight;

    // The upper bound is the text size captured at construction, so the sizes set here never lower
    // later limits.
    final float proposedTextSize = findOptimalTextSize((int) minTextSize, (int) baseTextSize, contentAreaRect);
    setTextSize(TypedValue.COMPLEX_UNIT_PX, proposedTextSize);
  }

  private float findOptimalTextSize(final int minimalTextSize, final int maximalTextSize, final RectF areaDimensions) {
    final int textLength = this.getText().toString().length();
    int calculatedTextSize = 0;

    if (this.isSizeCacheEnabled) {
      final int cachedSize = this.textSizeCache.get(textLength);
      if (cachedSize != 0) {
        calculatedTextSize = cachedSize;
      }
    }

    if (calculatedTextSize == 0) {
      calculatedTextSize = this.performBinarySearch(minimalTextSize, maximalTextSize, areaDimensions);

      if (this.isSizeCacheEnabled) {
        this.textSizeCache.put(textLength, calculatedTextSize);
      }
    }

    return calculatedTextSize;
  }

  @SuppressLint("RtlHardcoded")
  private void setupLayoutParameters() {
    // Apply layout gravity
    this.setGravity(Gravity.CENTER);

    // Apply TextView constraints
    this.setLines(1);
    this.setMaxLines(1);

    this.setTextColor(Color.BLACK);

    this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT));
  }

  private void initializeView(final Context viewContext) {
    this.minTextSize = 20;
    this.textBoundsRect = new RectF();

    this.isSizeCacheEnabled = true;

    configureViewAppearance(viewContext, false);
    setupTextMeasurementTools();
    setupLayoutParameters();
  }

  private static float convertDpToPixel(Context context, float dp) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return dp * metrics.density;
  }

  public interface TextSizeCalculator {

    int FIT_RESULT_TOO_LARGE = 1;
    int FIT_RESULT_TOO_SMALL = -1;

    int calculateFitResult(int textSize, RectF bounds);

  }

  /**
   * Rebuilds the background with or without its border and stores the height reduction; it is only
   * used at the next size or text change, since no refit runs here.
   */
  public void updateViewConfiguration(final boolean disableBorder, final int timeSkipValue) {
    configureViewAppearance(this.getContext(), disableBorder);

    this.timeSkipValue = timeSkipValue;
  }

  private int performBinarySearch(
      final int searchStart,
      final int searchEnd,
      final RectF bounds
  ) {
    int lastBestFit = searchStart;
    int low = searchStart;
    int high = searchEnd;
    int midValue;

    // E.g. searching 20 to 40 when 30 is the largest fit: 30 fits (low 31), 35 fails (high 34), 32
    // fails (high 31), 31 fails (high 30), and 30 is returned. If searchEnd is below searchStart
    // the loop never runs and searchStart is returned.
    while (low <= high) {
      midValue = (low + high) >>> 1;

      final int comparisonResult = this.textSizeCalculator.calculateFitResult(midValue, bounds);
      if (comparisonResult < 0) {
        lastBestFit = low;
        low = midValue + 1;
      } else {
        high = midValue - 1;
        lastBestFit = high;
      }
    }

    return lastBestFit;
  }

  /**
   * The background is a translucent black fill with a 45dp corner radius and a 1px gray stroke
   * unless disableBorder; each call replaces it wholesale.
   */
  private void configureViewAppearance(final Context viewContext, final boolean disableBorder) {
    final int borderColor = Color.parseColor("#C0C0C0");
    final int desiredBackgroundColor = Color.parseColor("#80000000");
    final float desiredCornerRadius = convertDpToPixel(viewContext, 45);

    final GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(desiredBackgroundColor);
    if (!disableBorder) {
      drawable.setStroke(1, borderColor);
    }
    drawable.setCornerRadius(desiredCornerRadius);

    this.setBackground(drawable);
  }

  private void setupTextMeasurementTools() {
    this.textMeasurementPaint = new TextPaint();
    this.textMeasurementPaint.set(this.getPaint());

    this.baseTextSize = this.getTextSize();
    this.contentAreaRect = new RectF();

    this.textSizeCache = new SparseIntArray();
    this.isAutoTextSizeEnabled = true;
  }

  @Override
  public void onSizeChanged(final int newWidth, final int newHeight, final int oldWidth, final int oldHeight) {
    // The cache is cleared before refitting because its sizes were found for the old area; the
    // null check covers a call that arrives before setupTextMeasurementTools has created it.
    if (textSizeCache != null) {
      textSizeCache.clear();
    }

    super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

    if (newWidth != oldWidth || newHeight != oldHeight) {
      adjustTextSizeToFitArea();
    }
  }

  @Override
  public void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    adjustTextSizeToFitArea();
  }

}
