package com.normeren.daguang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 横向色相条，拖动选择颜色
 */
public class ColorBarView extends View {

    //色相范围：红 -> 黄 -> 绿 -> 青 -> 蓝 -> 品红
    private static final float MAX_HUE = 300f;
    private static final int[] BAR_COLORS = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private float thumbRadius;
    private float position; //滑块位置 0~1
    private OnColorChangeListener onColorChangeListener;

    public ColorBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    /**
     * 滑块移动到该颜色的色相处
     */
    public void setCurrentColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        position = Math.min(hsv[0] / MAX_HUE, 1f);
        invalidate();
    }

    private int getColor() {
        return Color.HSVToColor(new float[]{position * MAX_HUE, 1f, 1f});
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        thumbRadius = h / 2f - thumbPaint.getStrokeWidth();
        barRect.set(thumbRadius, h / 4f, w - thumbRadius, h * 3 / 4f);
        barPaint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0, BAR_COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(barRect, barRect.height() / 2, barRect.height() / 2, barPaint);
        canvas.drawCircle(barRect.left + position * barRect.width(), getHeight() / 2f, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        position = Math.max(0f, Math.min(1f, (event.getX() - barRect.left) / barRect.width()));
        invalidate();
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChange(getColor());
        }
        return true;
    }

    public interface OnColorChangeListener {
        void onColorChange(int color);
    }
}
