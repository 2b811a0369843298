package app.adtask;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * Activity生命周期回调处理器
 */
public final class LifecycleCallbacks extends LifecycleCallbacks2  {

    public final ImageLoader registry;

    public LifecycleCallbacks(ImageLoader registry) {
        super(0);
        this.registry = registry;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        synchronized(registry.activityTasks) {
            List refs =(List)  registry.activityTasks.remove(activity);
            if (refs != null) {
                Iterator iterator = refs.iterator();

                while(iterator.hasNext()) {
                    WeakReference reference = (WeakReference)iterator.next();
                    ImageLoadTask task = (ImageLoadTask)reference.get();
                    if (task != null) {
                        task.skipNetwork = true;
                    }
                }
            }

        }
    }
}
