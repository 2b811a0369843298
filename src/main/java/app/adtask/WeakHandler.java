/*
 * A Handler that reaches its target through a weak reference, so a pending message does not keep
 * the target alive. Messages are dropped once the target is collected or reports itself invalid.
 */
package app.adtask;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用Handler
 */
public final class WeakHandler extends Handler {
    public final WeakReference<ValidatingHandler> reference;

    @Override
    public final void handleMessage(Message message) {
        // A cleared reference gives null here, and the message is discarded.
        ValidatingHandler handler = reference != null ? reference.get() : null;
        if (handler != null && handler.isValid()) {
            handler.handleMessage(message);
        }
    }

    public WeakHandler(Looper looper, ValidatingHandler handler) {
        super(looper);
        this.reference = new WeakReference<>(handler);
    }

    /**
     * Uses Handler's no-argument constructor, which binds to the current thread's Looper and
     * throws on a thread without one.
     */
    public WeakHandler(ValidatingHandler handler) {
        this.reference = new WeakReference<>(handler);
    }
}
