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
    for (int i1 = Math.max(nThreadsRequest, maxCount); i < i1; i++) {
      this.workers.add(new WorkerThread(this));
    }
  }
  
  public final void enqueue(AdTask adTask) {
	  TaskDispatcher localTaskDispatcher = adTask.callback;
	  if (localTaskDispatcher != null) {
		  TaskCallback taskCallback = localTaskDispatcher.task.listener;
		  if (taskCallback != null) {
			  taskCallback.onStart(adTask);
		  }
	  }

	  synchronized (this.pendingTasks) {
		  this.pendingTasks.add(0, adTask);
	  }

	  synchronized (this.workers) {
		  int size = this.workers.size();
		  int i = 0;
		  for (; i < size; i++) {
			  WorkerThread localWorkerThread = (WorkerThread)this.workers.get(i);
			  if (!localWorkerThread.busy) {
				  localWorkerThread.busy = true;
				  localWorkerThread.start();
				  break;
			  }
		  }
	  }
  }
}
