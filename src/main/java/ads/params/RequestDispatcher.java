/*
 * Queues ad tasks for a pool of worker threads. enqueue notifies the task's listener, puts the
 * task at the front of pendingTasks and starts the first idle worker; workers drain the shared
 * list and replace themselves when it is empty. Each list is guarded by synchronizing on the list
 * itself.
 */
package ads.params;

import android.content.Context;

import java.util.ArrayList;

import ads.request.AdTask;
import ads.request.TaskCallback;
import ads.request.TaskDispatcher;
import net.syrovel.NetworkMonitor;

public final class RequestDispatcher
{
  public final Context context;
  public final NetworkMonitor networkMonitor;
  public final ArrayList pendingTasks = new ArrayList();
  public final ArrayList workers = new ArrayList();
  
  public RequestDispatcher(Context context)
  {
    this.context = context;
    networkMonitor = NetworkMonitor.getInstance(this.context);
    int i = 0;
    int nThreadsRequest = 5;
    int maxCount = 2;
    // Math.max(5, 2) gives 5 workers.
    for (int count = Math.max(nThreadsRequest, maxCount); i < count; i++) {
      this.workers.add(new WorkerThread(this));
    }
  }
  
  public final void enqueue(AdTask adTask) {
	  TaskDispatcher callback = adTask.callback;
	  if (callback != null) {
		  TaskCallback taskCallback = callback.task.listener;
		  if (taskCallback != null) {
			  taskCallback.onStart(adTask);
		  }
	  }

	  synchronized (this.pendingTasks) {
		  // Workers also take index 0, so the newest task is taken first.
		  this.pendingTasks.add(0, adTask);
	  }

	  synchronized (this.workers) {
		  int size = this.workers.size();
		  int i = 0;
		  for (; i < size; i++) {
			  WorkerThread worker = (WorkerThread)this.workers.get(i);
			  // busy is set before start so a later enqueue will not start the same thread again.
			  // If every worker is busy, the task waits in the list for a running worker to reach
			  // it.
			  if (!worker.busy) {
				  worker.busy = true;
				  worker.start();
				  break;
			  }
		  }
	  }
  }
}
