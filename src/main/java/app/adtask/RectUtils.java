package app.adtask;

import android.content.Context;
import android.graphics.Rect;

import com.valnolix.ads.core.ValnoLixAdSdk;

// 按倍率调整矩形区域
public abstract class RectUtils {
    /**
     * 根据倍率调整区域：倍率为2时以中心放大1.2倍，倍率为3时横向铺满屏幕并向下延伸至屏幕底部，其他倍率保持原区域
     * @param rect 原区域
     * @param ss   倍率
     * @return 调整后的区域，倍率不大于1或区域为空时返回原区域
     */
    public static Rect scaleRect(Rect rect, float ss) {
        if (ss <= 1 || rect == null)
            return rect;
        int of = rect.right - rect.left;
        if (of <= 0)
            return rect;
        int nf = rect.width();
        int ns = rect.height();
        int x = rect.centerX();
        int y = rect.centerY();
        Context context = ValnoLixAdSdk.getAppContext();
        if (DeviceInfo.screenHeight == 0) {
            DeviceInfo.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        int hi = DeviceInfo.screenHeight;

        int left = rect.left;
        int right = rect.right;
        int top = rect.top;
        int bottom = rect.bottom;

        if (ss == 2) {
            nf = Math.round((float) nf * 1.2f);
            ns = Math.round((float) ns * 1.2f);
            left = x - (nf / 2);
            right = x + (nf / 2);
            top = y - (ns / 2);
            bottom = y + (ns / 2);
        } else if (ss == 3) {
            Context widthContext = ValnoLixAdSdk.getAppContext();
            if (DeviceInfo.screenWidth == 0) {
                DeviceInfo.screenWidth = widthContext.getResources().getDisplayMetrics().widthPixels;
            }
            right = DeviceInfo.screenWidth;
            left = 0;
            bottom = hi;
        }

        return new Rect(left, top, right, bottom);
    }
}
