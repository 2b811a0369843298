/*
 * Routes a task's outcome to its current listener. Errors are printed and forwarded as
 * onException, while a response reaches onSuccess only when handleResponse returns true. A null
 * listener drops events silently.
 */
package ads.request;

import ads.params.ErrorCode;
import ads.params.HttpResponse;
import ads.params.HttpTask;

public final class TaskDispatcher {

	public final AdTask task;
 	
	public TaskDispatcher(AdTask task) {
		this.task = task;
	}

	public final void notifyError(final HttpTask httpTask, final ErrorCode code, final Exception e) {
		if (e != null) {
			e.printStackTrace();
		}
		
		if (task.listener != null) {
			task.listener.onException(httpTask, code);
		}
	}
	
	public final void notifySuccess(final HttpTask httpTask, final HttpResponse response) {
		if (task.handleResponse(response)) {
			if (task.listener != null) {
				task.listener.onSuccess(httpTask);
			}
		}
	}
}
