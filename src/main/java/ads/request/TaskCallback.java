/*
 * Listener for task events; TaskDispatcher calls onSuccess only after handleResponse accepts a
 * response.
 */
package ads.request;

import ads.params.ErrorCode;
import ads.params.HttpTask;

public interface TaskCallback {

	public void onStart(HttpTask task);

	public void onSuccess(HttpTask task);

	public void onException(HttpTask task, ErrorCode code);
}
