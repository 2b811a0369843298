/*
 * Static entry point that creates one TrackingDispatcher on the first init and hands each valid
 * tracking URL to its executor as a TrackingRequest. track does nothing until init has run with a
 * non-null context.
 */
package tracking;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.adtask.TextUtils2;
import app.log.Logger;

public final class TrackingManager {
	public static final AtomicBoolean initialized = new AtomicBoolean(false);
	public static volatile TrackingManager instance;
	public static TrackingDispatcher dispatcher;

	public static void init(Context context) {
		if (context == null) {
			Log.e("TrackingManager", "Context cannot be null");
			return;
		}
		// compareAndSet lets only the first call with a context proceed, so later calls never
		// replace the dispatcher.
		if (initialized.compareAndSet(false, true)) {
			synchronized (TrackingManager.class) {
				if (instance == null)
					instance = new TrackingManager(context);
			}
		}
	}

	public static void track(List urls, TrackingEvent event) {
		if (!initialized.get()) {
			Log.e("TrackingManager", "TrackingManager not initialized");
			return;
		}
		if ((urls == null) || (urls.isEmpty()) || (event == null)) {
			Log.w("TrackingManager", "Invalid tracking parameters: urls=" + urls + ", event=" + event);
			return;
		}
		for (String url : (List<String>) urls)
			if ((!TextUtils2.isNullOrEmpty(url)) && (!TextUtils2.isNullOrEmpty(url)) && ((url.startsWith("http")) || (url.startsWith("https")))) {
				// Reading the static field once makes the null check, the shutdown check and the
				// submit all use the same dispatcher.
				TrackingDispatcher current = dispatcher;
				if (current != null) {
					if (current.shutdown.get()) {
						Logger.info("TrackingRequest is shutdown");
					} else {
	          current.executor.submit(new TrackingRequest(current, url, event));
					}
				}
			}
	}
	
	public TrackingManager(Context context) {
		Context applicationContext = context.getApplicationContext();
		dispatcher = new TrackingDispatcher(applicationContext);
	}
}
