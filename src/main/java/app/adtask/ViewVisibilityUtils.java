/*
 * Measures how much of a view is on screen. isTwoThirdsVisible compares the view's globally
 * visible rectangle with its full size, and getVisibilityStatus runs ordered checks (shown, on
 * screen, screen on, two thirds visible) and returns a numeric code for the first that fails, or
 * 504 when all pass.
 */
package app.adtask;

import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.View;

public abstract class ViewVisibilityUtils {
    /**
     * Example: a 300 by 200 view has area 60000; a visible rect of 300 by 140 is 42000, ratio 0.7,
     * true; 300 by 130 is 39000, ratio 0.65, false. Hidden views, empty rects and areas of 0 or 1
     * give false.
     */
    public static boolean isTwoThirdsVisible(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }

        try {
            Rect visibilityRect = new Rect();

            if (view.getGlobalVisibleRect(visibilityRect) && !visibilityRect.isEmpty()) {
                int viewArea = view.getWidth() * view.getHeight();
                if (viewArea <= 1) {
                    return false;
                }

                int visibleArea = visibilityRect.width() * visibilityRect.height();
                if (visibleArea <= 1) {
                    return false;
                }

                float visibleRatio = (float) visibleArea / viewArea;
                return visibleRatio >= (2.0f / 3.0f); // 66.67%
            }

            return false;
        } catch (Exception e) {
            android.util.Log.e("ViewUtils", "Error checking two-thirds visibility", e);
            return false;
        }
    }

    /**
     * Order decides the code when several checks fail: a hidden view on a dark screen returns 500,
     * not 503.
     */
    public static int getVisibilityStatus(View view) {
        if (view == null) {
            android.util.Log.w("ViewUtils", "View is null");
            return 501; // view为空
        }

        try {
            // 1. 检查View的可见性
            if (!view.isShown()) {
                return 500; // View已隐藏
            }

            // 2. 检查是否在可视区域内
            try {
                Rect visibilityRect = new Rect();
                boolean isPartiallyVisible = view.getGlobalVisibleRect(visibilityRect);
                if (!isPartiallyVisible) {
                    return 502; // 超出可视区域
                }
            } catch (Exception e) {
                android.util.Log.e("ViewUtils", "Error checking partial visibility", e);
                return 502; // 异常情况，认为超出可视区域
            }

            // 3. 检查屏幕是否点亮
            if (view.getContext() != null) {
                try {
                    PowerManager pm = (PowerManager) view.getContext()
                            .getSystemService(Context.POWER_SERVICE);
                    if (pm == null || !pm.isScreenOn()) {
                        return 503; // 屏幕熄灭
                    }
                } catch (Exception e) {
                    // A failure reading the screen state is only logged, and the checks move on to
                    // the visible ratio.
                    android.util.Log.e("ViewUtils", "Error checking screen state", e);
                }
            } else {
                return 503; // context为空
            }

            // 4. 检查view可见比例
            if (!isTwoThirdsVisible(view)) {
                return 505; // 被遮挡（小于2/3可见）
            }

            // 所有检查通过
            return 504;

        } catch (Exception e) {
            android.util.Log.e("ViewUtils", "Error checking view visibility", e);
            return 500; // 发生异常
        }
    }
}
