package ads.params;

import android.content.Context;

import app.adtask.AppUtils;

public abstract class DeviceInfoProvider {
    public static ContextHolder instance = null;

    public static synchronized ContextHolder getInstance(Context context) {
        if (instance == null) {
            instance = new ContextHolder(AppUtils.getSafeContext(context));
        } else {
            Context ctx = instance.context;
            if (ctx == null) {
                instance = new ContextHolder(AppUtils.getSafeContext(context));
            }
        }
        return instance;
    }
}
