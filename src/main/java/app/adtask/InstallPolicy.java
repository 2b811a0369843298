package app.adtask;

import android.content.Context;
import android.os.Build;

/**
 * 下载完成后能否直接拉起安装
 */
public abstract class InstallPolicy {
    public static boolean isSilentInstallAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }
}
