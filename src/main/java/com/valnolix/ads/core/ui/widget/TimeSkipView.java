/*
 * A single-line, centred TextView on a translucent, strongly rounded background that shrinks its
 * font so the text fits its width. Each text change or size change calls adjustTextSize. It
 * binary-searches pixel sizes between minTextSize and the size the view started with, and tests
 * each size with fitChecker on a separate TextPaint. Results are cached by text length, and the
 * cache is cleared when the view's size changes. setData switches the grey border on or off.
 */
package com.valnolix.ads.core.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.adtask.DpUtils;

public class TimeSkipView extends TextView {

    public TimeSkipView(Context context) {
        super(context);
        init(context);
    }

    public TimeSkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeSkipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * A copy of the view's paint, so trial sizes during the search never change the paint used for
     * drawing.
     */
    private TextPaint textPaint;
    /**
     * Upper bound for the search: the text size captured in init, before any shrinking.
     */
    private float textSize;
    /**
     * adjustTextSize returns early until init has created the paint, rects and cache, because text
     * and size callbacks can arrive before that.
     */
    private boolean ready;
    /**
     * Lower bound of the search, in pixels.
     */
    private float minTextSize;
    private boolean cacheEnabled;
    /**
     * Maps text length to a fitted pixel size. SparseIntArray returns 0 for a missing key, so 0 is
     * treated as "not cached".
     */
    private SparseIntArray textSizeCache;
    private int skipTime;
    private int availableWidth;
    private RectF availableRect;
    private RectF contentRect;

    /**
     * Called by every constructor after super, with ready set last. The initial background
     * includes the border.
     */
    public void init(Context context) {
        minTextSize = 20f;
        contentRect = new RectF();
        cacheEnabled = true;
        //居中
        setGravity(Gravity.CENTER);
        setLines(1);
        setMaxLines(1);
        setTextColor(Color.BLACK);
        applyBackground(context, false);

        textPaint = new TextPaint();
        textPaint.set(getPaint());
        textSize = getTextSize();
        availableRect = new RectF();
        textSizeCache = new SparseIntArray();
        ready = true;
        // Defaults to wrap-content and right alignment when the parent is a FrameLayout.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT));
    }

    /**
     * 尺寸变化时清空字号缓存，并重新计算字号。
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cleared before anything else, so sizes fitted to the old bounds are never reused.
        if (textSizeCache != null) {
            textSizeCache.clear();
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a real change in dimensions triggers a new fit.
        if (w != oldw || h != oldh) {
            adjustTextSize();
        }
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start,
                              final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        adjustTextSize();
    }

    private void adjustTextSize() {
        adjustTextSize(getText().toString());
    }

    /**
     * Rebuilds the background so the border can be dropped.
     */
    public void setData(boolean withoutStroke, int skipTime) {
        applyBackground(getContext(), withoutStroke);
        this.skipTime = skipTime;
    }

    private void applyBackground(Context context, boolean withoutStroke) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#80000000"));
        if (!withoutStroke) {
            gd.setStroke(1, Color.parseColor("#C0C0C0"));
        }

        float density = context.getResources().getDisplayMetrics().density;
        // 45dp converted to pixels and rounded; density 2 gives 90.5, which becomes 90 px. This is
        // larger than half of a small view's height, so the ends come out fully round.
        int radius = (int) (45 * density + 0.5f);
        gd.setCornerRadius(radius);
        setBackgroundDrawable(gd);
    }

    private void adjustTextSize(String text) {
        if (!ready) {
            return;
        }

        int startSize = (int) minTextSize;
        // The fit box is the content area; width also loses an extra 8dp margin.
        int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        availableWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight() - DpUtils.dp(getContext(), 8f);
        availableRect.right = availableWidth;
        availableRect.bottom = heightLimit;

        // Searches pixel sizes from 20 up to the original size. If the original size is below 20,
        // the loop never runs and 20 is returned.
        int textSize = textSizeToFit(startSize, (int) this.textSize, fitChecker, availableRect);
        // Pixel units, because the search measured with the paint in pixels. Changing only the
        // size does not call onTextChanged again.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                textSize);
    }

    private int textSizeToFit(int start, int end, final SizeTester sizeTester,
                              final RectF availableSpace) {
        if (!cacheEnabled) {
            return binarySearch(start, end, sizeTester, availableSpace);
        }

        String text = getText().toString();
        // Texts of equal length share a cached size; for example, any two 3-character strings get
        // the same result.
        int key = (text == null) ? 0 : text.length();
        int size = textSizeCache.get(key);
        boolean hasSize = size != 0;
        if (!hasSize) {
            size = binarySearch(start, end, sizeTester, availableSpace);
            textSizeCache.put(key, size);
        }

        return size;
    }

    /**
     * Narrows [start, end] by halving. A mid that fits moves lo above it, a mid that is too big
     * moves hi below it, and lastBest follows the bound that moved last. A result of 0 would
     * return mid at once, but fitChecker never gives 0, so the loop runs until lo passes hi.
     */
    private static int binarySearch(int start, int end,
                                    final SizeTester sizeTester, final RectF availableSpace) {
        int lastBest = start;
        int lo = start;
        int hi = end;
        int mid;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint non-negative even if lo + hi overflows an int.
            mid = (lo + hi) >>> 1;
            int midValCmp = sizeTester.compareSize(mid, availableSpace);
            if (midValCmp < 0) {
                lastBest = lo;
                lo = mid + 1;
            } else if (midValCmp > 0) {
                hi = mid - 1;
                lastBest = hi;
            } else {
                return mid;
            }
        }
        return lastBest;
    }

    /**
     * Builds a one-line box at origin 0,0 whose height is the font spacing and whose width is the
     * measured text width. It returns -1 if that box fits inside the available rect, otherwise 1.
     * availableRect keeps left/top at 0, since only right/bottom are set.
     */
    private final SizeTester fitChecker = new SizeTester() {

        @Override
        public int compareSize(final int size, RectF availableSpace) {
            textPaint.setTextSize(size);

            String text = getText().toString();
            contentRect.bottom = textPaint.getFontSpacing();
            contentRect.right = textPaint.measureText(text);
            contentRect.offsetTo(0, 0);
            if (availableSpace.contains(contentRect)) {
                return -1;
            }
            return 1;
        }
    };

    /**
     * Contract: negative means the size fits, positive means it is too big, and 0 means an exact
     * fit.
     */
    public interface SizeTester {
        int compareSize(final int size, RectF availableSpace);
    }
}
