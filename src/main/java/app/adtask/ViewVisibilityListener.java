/*
 * Watches a view's layout and scroll events and tells a callback when at least two thirds of the
 * view become visible. Checks are throttled to one per 500 ms and use
 * ViewVisibilityUtils.isTwoThirdsVisible. The view and callback are held weakly, and the listener
 * releases itself once either is collected, on any error, or right after reporting visibility.
 * Because visible starts false and release follows the first true, the callback only ever receives
 * true, and at most once.
 */
package app.adtask;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

// 视图可见性监听器
public final class ViewVisibilityListener
        implements ViewTreeObserver.OnGlobalLayoutListener,
        ViewTreeObserver.OnScrollChangedListener {
    /**
     * Weak references keep this listener from holding the view or callback alive.
     */
    public final WeakReference<View> viewRef;
    public final WeakReference<VisibilityCallback> callbackRef;
    public boolean visible = false;
    /**
     * Starts at 0, so the first event is never throttled.
     */
    public long lastCheckTime = 0;
    public boolean released = false;

    public ViewVisibilityListener(View view, VisibilityCallback callback) {
        viewRef = new WeakReference<>(view);
        callbackRef = new WeakReference<>(callback);
    }

    /**
     * Repeated calls return at once; only the first detaches. The observer is touched only while
     * alive, and both references are cleared even if removal throws.
     */
    public final void release() {
        android.util.Log.d("ViewVisibleListener", "do release");
        if (released) return;
        released = true;
        try {
            View view = viewRef.get();
            if (view != null) {
                ViewTreeObserver observer = view.getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.removeOnScrollChangedListener(this);
                    observer.removeOnGlobalLayoutListener(this);
                }
            }
        } catch (Exception e) {
            android.util.Log.e("ViewVisibleListener", "Error releasing listener", e);
        } finally {
            viewRef.clear();
            callbackRef.clear();
        }
    }

    @Override
    public final void onGlobalLayout() {
        // Layout passes run the same throttled check as scrolling.
        onScrollChanged();
    }

    @Override
    public final void onScrollChanged() {
        if (released) {
            return;
        }

        try {
            long currentTime = System.currentTimeMillis();
            // Example: events at 10000, 10300 and 10600 ms run the check at 10000 and 10600 only;
            // the skipped 10300 event does not move lastCheckTime.
            if (currentTime - lastCheckTime <= 500) {
                return;
            }

            lastCheckTime = currentTime;
            final View view = viewRef.get();
            final VisibilityCallback callback = callbackRef.get();
            // If either reference has been collected, there is nothing left to report, so the
            // listener detaches itself.
            if (view == null || callback == null) {
                release();
                return;
            }

            boolean currentVisible = ViewVisibilityUtils.isTwoThirdsVisible(view);
            // The callback runs only on a change of state, so repeated not-visible results stay
            // silent.
            if (currentVisible != visible) {
                visible = currentVisible;
                callback.onVisibilityChanged(visible);
                if (currentVisible){
                    release();
                }
            }
        } catch (Exception e) {
            android.util.Log.e("ViewVisibleListener", "Error in scroll changed listener", e);
            release();
        }
    }

}
