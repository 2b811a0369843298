/*
 * Runnable that calls updateUserAgent on the given cache with the given context, so the two-day
 * user-agent refresh can be handed to an executor or thread.
 */
package app.adtask;

import android.content.Context;

/**
 * 更新 UserAgent 的任务
 */
public final class UserAgentTask implements Runnable {

    public final UserAgentCache userAgentCache;
    public final Context appContext;

    public UserAgentTask(UserAgentCache userAgentCache, Context appContext) {
        this.userAgentCache = userAgentCache;
        this.appContext = appContext;
    }


    @Override
    public final void run() {
        userAgentCache.updateUserAgent(appContext);
    }

}
