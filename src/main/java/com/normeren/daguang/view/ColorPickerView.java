package com.normeren.daguang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 色环拾色器：角度为色相，到圆心的距离为饱和度
 */
public class ColorPickerView extends View {

    private static final int[] HUE_COLORS = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};

    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX, centerY, radius;
    private float thumbX, thumbY;
    private int curRGBColor = Color.WHITE;
    private IColorListener iColorListener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        thumbPaint.setColor(Color.BLACK);
    }

    public void setIColorListener(IColorListener iColorListener) {
        this.iColorListener = iColorListener;
    }

    /**
     * 最后一次触摸处的颜色
     */
    public int getCurRGBColor() {
        return curRGBColor;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        radius = Math.min(w, h) / 2f - thumbPaint.getStrokeWidth() * 4;
        thumbX = centerX;
        thumbY = centerY;
        huePaint.setShader(new SweepGradient(centerX, centerY, HUE_COLORS, null));
        saturationPaint.setShader(new RadialGradient(centerX, centerY, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, huePaint);
        canvas.drawCircle(centerX, centerY, radius, saturationPaint);
        canvas.drawCircle(thumbX, thumbY, thumbPaint.getStrokeWidth() * 4, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        float dx = event.getX() - centerX;
        float dy = event.getY() - centerY;
        float distance = (float) Math.hypot(dx, dy);
        if (distance > radius) {
            dx = dx * radius / distance;
            dy = dy * radius / distance;
            distance = radius;
        }
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        curRGBColor = Color.HSVToColor(new float[]{hue, distance / radius, 1f});
        thumbX = centerX + dx;
        thumbY = centerY + dy;
        invalidate();
        if (iColorListener != null) {
            iColorListener.color();
        }
        return true;
    }

    public interface IColorListener {
        void color();
    }
}
