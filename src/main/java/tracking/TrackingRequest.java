/*
 * Runnable that builds and sends one tracking URL, retrying on failure and recording the outcome
 * in the dispatcher's failedRequests map.
 */
package tracking;

import app.log.Logger;

public final class TrackingRequest implements Runnable {
	public final TrackingDispatcher dispatcher;
	public final String url;
	public final TrackingEvent event;

	@Override
	public void run() {
		try {
			String builtUrl = this.dispatcher.buildUrl(this.url, this.event);
			this.dispatcher.send(builtUrl);
			// A success clears any earlier failure stored under the same raw URL.
			if (this.dispatcher.failedRequests.containsKey(this.url))
				this.dispatcher.failedRequests.remove(this.url);
			return;
		} catch (Exception e) {
			// Retry up to three times, one second apart, before remembering the request as failed.
			int attempt = 0;
			while (attempt < 3) {
				try {
					Thread.sleep(1000L);
					// The URL is rebuilt on each retry, so macros such as the UUID change; at
					// worst four sends are made over about three seconds.
					this.dispatcher.send(this.dispatcher.buildUrl(this.url, this.event));
					this.dispatcher.failedRequests.remove(this.url);
					Logger.info("Retry success for: " + this.url);
					return;
				} catch (Exception retryError) {
					attempt++;
					Logger.warn("Retry " + attempt + " failed for: " + this.url);
				}
			}
			this.dispatcher.failedRequests.put(this.url, this.event);
		}
	}

	public TrackingRequest(TrackingDispatcher dispatcher, String url, TrackingEvent event) {
		this.dispatcher = dispatcher;
		this.url = url;
		this.event = event;
	}
}
