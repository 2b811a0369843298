/*
 * Runnable that passes one stored exception to a listener's onError when it runs, and does nothing
 * if the listener is null.
 */
package app.adtask;

public final class ErrorDispatcher implements Runnable {
    public final ImageLoadListener listener;
    public final Exception error;

    public ErrorDispatcher(ImageLoadListener listener, Exception error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
