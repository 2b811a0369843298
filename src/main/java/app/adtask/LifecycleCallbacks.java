/*
 * When an activity is destroyed, the image loader's task list for that activity is detached and
 * each task still alive is told to skip its network step.
 */
package app.adtask;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * Activity生命周期回调处理器
 */
public final class LifecycleCallbacks extends ActivityLifecycleAdapter  {

    public final ImageLoader loader;

    public LifecycleCallbacks(ImageLoader loader) {
        super(0);
        this.loader = loader;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // The lock on the map is held while the entry is removed, so other code that uses the same
        // lock never sees the list half-processed.
        synchronized(loader.activityTasks) {
            List<WeakReference<ImageLoadTask>> refs = loader.activityTasks.remove(activity);
            if (refs != null) {
                Iterator<WeakReference<ImageLoadTask>> iterator = refs.iterator();

                while(iterator.hasNext()) {
                    WeakReference<ImageLoadTask> reference = iterator.next();
                    ImageLoadTask task = reference.get();
                    // Tasks already garbage-collected leave cleared references, which are skipped.
                    if (task != null) {
                        task.skipNetwork = true;
                    }
                }
            }

        }
    }
}
