/*
 * Grows a screen rectangle according to a scale factor, reading the screen size once and caching
 * it in DeviceInfo's shared static fields.
 */
package app.adtask;

import android.content.Context;
import android.graphics.Rect;

import com.valnolix.ads.core.ValnoLixAdSdk;

// 按倍率调整矩形区域
public abstract class RectUtils {
    /**
     * 根据倍率调整区域：倍率为2时以中心放大1.2倍，倍率为3时横向铺满屏幕并向下延伸至屏幕底部，其他倍率保持原区域
     * @param rect 原区域
     * @param scale 倍率
     * @return 调整后的区域，倍率不大于1或区域为空时返回原区域
     */
    public static Rect scaleRect(Rect rect, float scale) {
        if (scale <= 1 || rect == null)
            return rect;
        int rectWidth = rect.right - rect.left;
        if (rectWidth <= 0)
            return rect;
        int width = rect.width();
        int height = rect.height();
        int x = rect.centerX();
        int y = rect.centerY();
        Context context = ValnoLixAdSdk.getAppContext();
        // The screen height is looked up once and kept in DeviceInfo.screenHeight. It is read for
        // every scale above 1, not only for 3.
        if (DeviceInfo.screenHeight == 0) {
            DeviceInfo.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        int screenHeight = DeviceInfo.screenHeight;

        int left = rect.left;
        int right = rect.right;
        int top = rect.top;
        int bottom = rect.bottom;

        // Scales are matched exactly, so 1.5 or 2.5 return a copy of the original. For scale 2,
        // (100,100,200,150) has centre (150,125) and grows to 120x60, giving (90,95,210,155).
        if (scale == 2) {
            width = Math.round(width * 1.2f);
            height = Math.round(height * 1.2f);
            left = x - (width / 2);
            right = x + (width / 2);
            top = y - (height / 2);
            bottom = y + (height / 2);
        } else if (scale == 3) {
            // The top edge is kept from the original rectangle. The screen width is cached in
            // DeviceInfo.screenWidth, in the same way as the height.
            Context widthContext = ValnoLixAdSdk.getAppContext();
            if (DeviceInfo.screenWidth == 0) {
                DeviceInfo.screenWidth = widthContext.getResources().getDisplayMetrics().widthPixels;
            }
            right = DeviceInfo.screenWidth;
            left = 0;
            bottom = screenHeight;
        }

        return new Rect(left, top, right, bottom);
    }
}
