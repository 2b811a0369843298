/*
 * Switches the status bar to dark icons on a live activity. Two vendor-specific reflection
 * branches each run in their own try, so a failure logs a warning and the method moves on. The
 * last step always sets the standard light-status-bar flag on the decor view. A null or finishing
 * activity is skipped with a warning.
 */
package app.adtask;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;

public abstract class StatusBarUtil {

    public static void setStatusBarDarkMode(Activity activity){
        if(activity == null || activity.isFinishing()){
            Log.w("ValnoLixStatusBarUtil", "Activity is null or finishing, skip setStatusBarMode");
        }else{
            String manufacturer = Build.MANUFACTURER;
            if ("".equalsIgnoreCase(manufacturer)) {
                try {
                    Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    // Reads a static int flag through reflection and passes it as both the value
                    // and the mask to the window's setExtraFlags.
                    int darkModeFlag = layoutParamsClass.getField(
                            "EXTRA_FLAG_STATUS_BAR_DARK_MODE"
                    ).getInt(layoutParamsClass);

                    // 使用 getClass() 获取运行时类型
                    Class<?> windowClass = activity.getWindow().getClass();
                    java.lang.reflect.Method setExtraFlagsMethod = windowClass.getMethod(
                            "setExtraFlags", int.class, int.class
                    );
                    setExtraFlagsMethod.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
                } catch (Exception e) {
                    Log.w("ValnoLixStatusBarUtil", "Set MIUI dark mode failed: " + e.getMessage());
                }
            }

            manufacturer = Build.MANUFACTURER;
            if("".equalsIgnoreCase(manufacturer)){
                try{
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("");
                    darkFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);
                    // Reads a static flag bit, ORs it into an int field of the current layout
                    // params and applies the params again.
                    int bit = darkFlag.getInt(null);
                    int value = meizuFlags.getInt(lp);
                    value |= bit;
                    meizuFlags.setInt(lp, value);
                    activity.getWindow().setAttributes(lp);
                }catch (Exception e){
                    Log.w("ValnoLixStatusBarUtil", "Set Flyme dark mode failed: " + e.getMessage());
                }
            }

            // setSystemUiVisibility replaces the whole flag set, so any other system UI flags set
            // earlier on this view are cleared.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
        }

    }

}
