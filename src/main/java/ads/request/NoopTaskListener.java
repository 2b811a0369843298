/*
 * Implements TaskCallback with empty methods, for callers that need a non-null listener but ignore
 * every event.
 */
package ads.request;

import ads.params.ErrorCode;
import ads.params.HttpTask;

public final class NoopTaskListener implements TaskCallback {

	@Override
	public final void onStart(HttpTask task) {
		/* no-op */
	}

	@Override
	public final void onSuccess(HttpTask task) {
		/* no-op */
	}

	@Override
	public final void onException(HttpTask task, ErrorCode code) {
		/* no-op */
	}
}
