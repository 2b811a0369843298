package app.adtask;

import android.content.Context;

/**
 * dp 转 px
 */
public abstract class DpUtils {
    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
