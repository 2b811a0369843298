/*
 * Holds one RequestDispatcher, created lazily under the class lock from AppUtils.getSafeContext
 * and replaced whenever the stored instance's context is null.
 */
package ads.params;

import android.content.Context;

import app.adtask.AppUtils;

public abstract class DeviceInfoProvider {
    public static RequestDispatcher instance = null;

    public static synchronized RequestDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new RequestDispatcher(AppUtils.getSafeContext(context));
        } else {
            if (instance.context == null) {
                instance = new RequestDispatcher(AppUtils.getSafeContext(context));
            }
        }
        return instance;
    }
}
